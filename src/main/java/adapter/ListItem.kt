// The click target of a search-result row binding (app.databinding.TextItemBinding's item): the row's folder is handed to it.
package adapter

import model.Book

fun interface ListItem {
    fun onItemClick(book: Book?)
}
