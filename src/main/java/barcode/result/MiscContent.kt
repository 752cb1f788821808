/*
 * Keeps the raw text of a code whose value type has no dedicated result class.
 */
package barcode.result

data class MiscContent(
	val rawValue: String,
	val type: BarcodeValueType
) : ParsedContent {

	override fun toString(): String {
		return "Misc(rawValue=$rawValue, type=$type)"
	}
}
