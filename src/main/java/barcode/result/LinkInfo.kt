/*
 * Carries a link read from a code: its URL and an optional title.
 */
package barcode.result

data class LinkInfo(
	val url: String?,
	val title: String?
) : ParsedContent {

	override fun toString(): String {
		return "Link(url=$url, title=$title)"
	}
}
