// Missing interface written from the folder-thumbnail row binding (app.databinding.ItemSelectionBinding, item_book):
// the adapter behind a folder row, answering its clicks and its checked / flagged / unavailable look.
package app.ui.adapter

import model.Book

interface PageItemModel {
    fun onClick(book: Book)

    fun onLongClick(book: Book)

    /** Rows show their check box instead of their page count (selection mode). */
    fun isUnavailable(): Boolean

    /** Rows are picked one at a time (rename): the check box takes its single-pick look. */
    fun isFlagged(): Boolean

    fun isChecked(book: Book): Boolean
}
