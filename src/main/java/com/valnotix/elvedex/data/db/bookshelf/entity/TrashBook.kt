// One row of the `trash_book` table: a deleted folder with the number of pages it held.
package com.valnotix.elvedex.data.db.bookshelf.entity

import androidx.annotation.Keep
import model.Book

/** trash_id links the row to its `trash` row; the book's columns are stored flattened beside it. */
@Keep
data class TrashBook(
    var trashId: Long,
    var innerPageCount: Long,
    var book: Book,
) {
    /** The trash path its pages are listed under: the folder's own page folder. */
    fun path(): String = "/book_${book.id}/"
}
