/*
 * Holds one contact email address with an optional work or home type.
 */
package barcode.result

data class EmailInfo(val value: String?, val type: EmailType?) {
	override fun toString(): String {
		return "Email(value=$value, type=$type)"
	}
}
