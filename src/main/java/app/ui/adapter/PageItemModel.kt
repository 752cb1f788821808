// Missing interface written from the folder-thumbnail row binding (app.databinding.ItemSelectionBinding, item_book):
// the adapter behind a folder row, answering its clicks and its checked / flagged / unavailable look.
package app.ui.adapter

import model.Book

interface PageItemModel {
    fun onClick(book: Book)

    fun onLongClick(book: Book)

    /** Rows can't be used (while the list is being edited). */
    fun isUnavailable(): Boolean

    /** Rows show their check box (selection mode). */
    fun isFlagged(): Boolean

    fun isChecked(book: Book): Boolean
}
