/*
 * Carries the raw text of a code whose value is plain text.
 */
package barcode.result

data class TextContent(
	val value: String
) : ParsedContent {

	override fun toString(): String {
		return "Text(value=$value)"
	}
}
