/*
 * Runs one book write on a connection, chosen by kind: 0 updates, 1 inserts and returns the insert
 * result, and any other value deletes; update and delete return Unit.
 */
package app.db.page

import androidx.sqlite.SQLiteConnection
import model.Book

class BookDaoAction(
  val dao: BookDao,
  val book: Book,
  val kind: Int
) : Function1<SQLiteConnection, Any?> {
  override fun invoke(connection: SQLiteConnection): Any? {
    when (kind) {
      0 -> {
        dao.updateBookWriter.handle(connection, book)
        return Unit
      }
      1 -> {
        return dao.statementCache.insertAndReturnId(connection, book)
      }
      else -> {
        dao.deleteBookWriter.handle(connection, book)
        return Unit
      }
    }
  }
}
