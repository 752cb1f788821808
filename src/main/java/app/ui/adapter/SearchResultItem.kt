// The click target of an OCR-text search-result row (app.databinding.SearchResultItemViewBinding's item): the row's result is handed to it.
package app.ui.adapter

import app.search.SearchCallbacks

fun interface SearchResultItem {
    fun onSearchItemClick(result: SearchCallbacks?)
}
