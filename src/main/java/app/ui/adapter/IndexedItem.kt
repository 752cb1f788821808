// The click target of an indexed row binding (app.databinding.IndexedItemBinding / SelectableItemBinding): the row's index is handed to it.
package app.ui.adapter

interface IndexedItem {
    fun onClick(index: Int)

    fun onLongClick(index: Int)
}
