/*
 * Carries an email read from a code: its recipient address, body and subject, each of them
 * nullable.
 */
package barcode.result

data class EmailMessage(
	val address: String?,
	val body: String?,
	val subject: String?
) : ParsedContent {

	override fun toString(): String {
		return "Email(address=$address, body=$body, subject=$subject)"
	}
}
