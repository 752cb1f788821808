// Bookshelf queries that take one id or time argument, one class for all: kind picks the query.
package app.coroutines3

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import com.valnotix.elvedex.data.db.bookshelf.entity.TrashBook
import model.Book

/**
 * kind 2: the book with id [arg], or null. kind 3: the number of pages created after the time
 * [arg]. kind 4: the share of the pages of book [arg] whose OCR is done (ocr_state 2), 0 to 1.
 * kind 5: the trash_book row of trash id [arg], or null. kind 6: the trash row of trash id [arg],
 * or null. Statements are closed by use.
 */
class PageCountFunction(val arg: Long, val kind: Int) : (SQLiteConnection) -> Any? {

    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        2 -> connection.prepare("SELECT * FROM book WHERE id = ?").use { statement ->
            statement.bindLong(1, arg)
            if (statement.step()) readBook(statement, "id", "date") else null
        }
        3 -> connection.prepare("SELECT count(*) FROM page WHERE date > ?").use { statement ->
            statement.bindLong(1, arg)
            if (statement.step()) statement.getLong(0).toInt() else 0
        }
        4 -> connection.prepare(
            "SELECT CAST(SUM(CASE WHEN ocr_state = 2 THEN 1 ELSE 0 END) AS REAL) / count(*) FROM page WHERE path LIKE '/book_' || ? || '/%'"
        ).use { statement ->
            statement.bindLong(1, arg)
            // An empty book gives NULL, read as 0.
            if (statement.step() && !statement.isNull(0)) statement.getDouble(0).toFloat() else 0f
        }
        5 -> connection.prepare("SELECT * FROM trash_book WHERE trash_id = ?").use { statement ->
            statement.bindLong(1, arg)
            if (statement.step()) {
                val trashId = statement.getLong(getColumnIndexOrThrow(statement, "trash_id"))
                val innerPageCount = statement.getLong(getColumnIndexOrThrow(statement, "inner_page_count"))
                TrashBook(trashId, innerPageCount, readBook(statement, "id", "date"))
            } else {
                null
            }
        }
        else -> connection.prepare("SELECT * FROM trash WHERE trash_id = ?").use { statement ->
            statement.bindLong(1, arg)
            if (statement.step()) {
                Trash(
                    statement.getLong(getColumnIndexOrThrow(statement, "is_book")).toInt() != 0,
                    statement.getText(getColumnIndexOrThrow(statement, "trash_path")),
                    statement.getLong(getColumnIndexOrThrow(statement, "trash_id")),
                    statement.getLong(getColumnIndexOrThrow(statement, "removed_date")),
                )
            } else {
                null
            }
        }
    }

    /** The book columns of the current row; book and trash_book name them alike. */
    private fun readBook(statement: androidx.sqlite.SQLiteStatement, idColumn: String, dateColumn: String): Book = Book(
        statement.getLong(getColumnIndexOrThrow(statement, idColumn)),
        statement.getLong(getColumnIndexOrThrow(statement, dateColumn)),
        statement.getText(getColumnIndexOrThrow(statement, "title")),
        statement.getText(getColumnIndexOrThrow(statement, "cover")),
        statement.getLong(getColumnIndexOrThrow(statement, "last_access_time")),
        statement.getLong(getColumnIndexOrThrow(statement, "last_edit_time")),
        statement.getLong(getColumnIndexOrThrow(statement, "is_secure_folder")).toInt() != 0,
    )
}
