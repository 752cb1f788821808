// BookPath: a book's folder under the books folder (book_<id>).
package com.valnotix.livedewarp.system

data class BookPath(val id: Long) {
    val name: String
        get() = BookFileUtils.bookDirName(id)
}
