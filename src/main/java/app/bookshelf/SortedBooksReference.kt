/*
 * Sorts books by a BooksSort as a function object; one shared INSTANCE is exposed as a static
 * field.
 */
package app.bookshelf

import app.db.book.Book
import app.sorting.sortedWith
import com.valnotix.elvedex.data.type.BooksSort

class SortedBooksReference : (List<Book>, BooksSort) -> List<Book> {

    override operator fun invoke(books: List<Book>, order: BooksSort): List<Book> =
        books.sortedWith(order)

    companion object {
        @JvmField
        val INSTANCE = SortedBooksReference()
    }

}
