/*
 * Runs book reads and writes synchronously on the given Room database through performBlocking.
 * Reads pass read-only with no transaction, and writes pass a writable transaction. Write
 * callbacks are BookDaoAction objects that call back into this DAO's writer fields.
 */
package app.db.page

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import app.coroutines3.PageCountFunction
import model.Book
import app.work.db.WorkQuery
import app.worker.dispatch.TrashAdapter

class BookDao(val database: RoomDatabase) {
  val statementCache: TrashAdapter = TrashAdapter(6)

  val deleteBookWriter: EntityWriter = EntityWriter(0)

  val updateBookWriter: EntityWriter = EntityWriter(1)

  fun deleteBook(book: Book) {
    performBlocking(
        database,
        false,
        true,
        BookDaoAction(this, book, 2)
    )
  }

  /**
   * Query 4 of BookshelfQueryRunner scans every book row into a list.
   */
  fun getAllBooks(): List<Book> =
      performBlocking(
          database,
          true,
          false,
          BookshelfQueryRunner(4)
      ) as List<Book>

  fun getBookById(id: Long): Book? =
      performBlocking(
          database,
          true,
          false,
          PageCountFunction(id, 2)
      ) as Book?

  fun getBookByTitle(title: String): Book? =
      performBlocking(
          database,
          true,
          false,
          WorkQuery(title, 24)
      ) as Book?

  fun insertBook(book: Book): Long {
    val result = performBlocking(
        database,
        false,
        true,
        BookDaoAction(this, book, 1)
    )
    // The callback returns the insert result untyped, so it is widened to Long here.
    return (result as Number).toLong()
  }

  fun updateBook(book: Book) {
    performBlocking(
        database,
        false,
        true,
        BookDaoAction(this, book, 0)
    )
  }
}
