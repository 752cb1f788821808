/*
 * Wraps a Book as a scan event whose equality, hash and string form follow the wrapped book alone,
 * so targets for equal books compare equal.
 */
package app.bookshelf

import model.Book

class BookTarget(val book: Book) : ScanEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BookTarget) {
            return false
        }
        val target = other
        return if (book != target.book) false else true
    }

    override fun hashCode(): Int {
        return book.hashCode()
    }

    override fun toString(): String {
        return "BookTarget(book=" + book + ")"
    }
}
