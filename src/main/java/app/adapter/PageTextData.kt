/*
 * Holds one page's text, page number and optional language code; only the text can be reassigned.
 */
package app.adapter

data class PageTextData(var text: CharSequence, val pageNo: Int, val languageCode: String?)
