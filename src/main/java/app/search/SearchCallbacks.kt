// One page found by the OCR-text search: the page, its folder and its recognised text (the search-result row binding app.databinding.SearchResultItemViewBinding reads book and text; PageSearchAdapter calls it PageSearchResult).
package app.search

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import model.Book

data class SearchCallbacks(
    @JvmField val page: Page,
    @JvmField val book: Book?,
    @JvmField val text: String?,
) {
    /** The matching text excerpt (the search model's name for text). */
    val snippet: String? get() = text
}

typealias PageSearchResult = SearchCallbacks
