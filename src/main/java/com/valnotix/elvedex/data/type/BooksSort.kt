// Order of the folders on the library screen (KEY_BOOKS_SORT); the sort dialog lists them in this order.
package com.valnotix.elvedex.data.type

import androidx.annotation.Keep
import model.Book

/** Name is the folder title, created is Book.date, modified is Book.lastEditTime. */
@Keep
enum class BooksSort(val comparator: Comparator<Book>) {
    NAME_ASC(compareBy(String.CASE_INSENSITIVE_ORDER) { it.title }),
    NAME_DESC(compareByDescending(String.CASE_INSENSITIVE_ORDER) { it.title }),
    CREATED_DATE_ASC(compareBy { it.date }),
    CREATED_DATE_DESC(compareByDescending { it.date }),
    MODIFIED_DATE_ASC(compareBy { it.lastEditTime }),
    MODIFIED_DATE_DESC(compareByDescending { it.lastEditTime }),
}
