/*
 * Carries an SMS read from a code: the message text and the target number, both nullable.
 */
package barcode.result

data class SmsContent(
	val message: String?,
	val phoneNumber: String?
) : ParsedContent {
	override fun toString(): String {
		return "Sms(message=$message, phoneNumber=$phoneNumber)"
	}
}
