/*
 * Holds one contact address as text, plus an optional work or home type.
 */
package barcode.result

data class AddressInfo(val value: String?, val type: AddressType?) {

	override fun toString(): String {
		return "Address(value=$value, type=$type)"
	}
}
