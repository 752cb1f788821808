// Maps the name database.PageFiles onto the page/folder file helpers (storage.PageFiles).
package database

import model.Book

object PageFiles {
    /** Removes the folder's directory with every page file in it. */
    @JvmStatic
    fun deleteFolder(book: Book): Boolean = storage.PageFiles.deleteFolder(book.id)
}
