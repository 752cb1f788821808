/*
 * Carries a phone number read from a code, with an optional kind such as work or mobile.
 */
package barcode.result

data class PhoneInfo(
  val number: String?,
  val type: PhoneType?
) : ParsedContent {

  override fun toString(): String {
    return "Phone(number=$number, type=$type)"
  }
}
