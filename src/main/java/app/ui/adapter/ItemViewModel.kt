// Listener of one search-keyword history row (item_keyword_history, SearchKeywordHistoryItemBinding):
// a tap on the row searches the keyword again, the delete button removes it from the history.
package app.ui.adapter

import com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory

interface ItemViewModel {
    fun onItemClick(item: SearchPageHistory?)

    fun onDeleteClick(item: SearchPageHistory?)
}
