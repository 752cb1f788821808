/*
 * Reads `trash` rows whose trash_path equals path, on the connection performBlocking supplies.
 * Modes 0 and 1 run identical code and return an ArrayList<Trash>, which is empty when nothing
 * matches. Any other mode returns one Trash or null. Every branch binds the path, looks up the
 * column indexes by name before stepping, builds Trash(isBook, trashPath, trashId, removedDate)
 * from each row read, and closes the statement in finally.
 */
package app.db.page

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import java.util.ArrayList

// switchingField 0 and 1 list every trash row for the path; other values return only the oldest one.
class TrashQueryTask(
    val path: String,
    val switchingField: Int,
) : (SQLiteConnection) -> Any? {

    override fun invoke(connection: SQLiteConnection): Any? =
        when (switchingField) {
            0 -> {
                val statement = connection.prepare("SELECT * FROM trash WHERE trash_path = ?")
                try {
                    statement.bindText(1, path)
                    // getColumnIndexOrThrow throws when a column is absent from the SELECT *
                    // result, so a table lacking any of these four columns fails before any row is
                    // read.
                    val trashIdColumnIndex = getColumnIndexOrThrow(statement, "trash_id")
                    val trashPathColumnIndex = getColumnIndexOrThrow(statement, "trash_path")
                    val removedDateColumnIndex = getColumnIndexOrThrow(statement, "removed_date")
                    val isBookColumnIndex = getColumnIndexOrThrow(statement, "is_book")
                    val results = ArrayList<Trash>()
                    // step returns false once the rows run out; when no row matches it returns
                    // false at once and the list stays empty.
                    while (statement.step()) {
                        val trashId = statement.getLong(trashIdColumnIndex)
                        val trashPath = statement.getText(trashPathColumnIndex)
                        val removedDate = statement.getLong(removedDateColumnIndex)
                        // is_book is stored as an integer: 1 gives true and 0 gives false.
                        val isBook = statement.getLong(isBookColumnIndex).toInt() != 0
                        results.add(Trash(isBook, trashPath, trashId, removedDate))
                    }
                    results
                } finally {
                    // Closing in finally releases the statement even when the bind, an index
                    // lookup or a row read throws.
                    statement.close()
                }
            }
            1 -> {
                val statement = connection.prepare("SELECT * FROM trash WHERE trash_path = ?")
                try {
                    statement.bindText(1, path)
                    val trashIdColumnIndex = getColumnIndexOrThrow(statement, "trash_id")
                    val trashPathColumnIndex = getColumnIndexOrThrow(statement, "trash_path")
                    val removedDateColumnIndex = getColumnIndexOrThrow(statement, "removed_date")
                    val isBookColumnIndex = getColumnIndexOrThrow(statement, "is_book")
                    val results = ArrayList<Trash>()
                    while (statement.step()) {
                        val trashId = statement.getLong(trashIdColumnIndex)
                        val trashPath = statement.getText(trashPathColumnIndex)
                        val removedDate = statement.getLong(removedDateColumnIndex)
                        val isBook = statement.getLong(isBookColumnIndex).toInt() != 0
                        results.add(Trash(isBook, trashPath, trashId, removedDate))
                    }
                    results
                } finally {
                    statement.close()
                }
            }
            else -> {
                // Ascending order with LIMIT 1 keeps the smallest removed_date, e.g. of rows
                // removed at 300, 100 and 200, only the one at 100 is returned.
                val statement =
                    connection.prepare("SELECT * FROM trash WHERE trash_path = ? ORDER BY removed_date ASC LIMIT 1")
                try {
                    statement.bindText(1, path)
                    val trashIdColumnIndex = getColumnIndexOrThrow(statement, "trash_id")
                    val trashPathColumnIndex = getColumnIndexOrThrow(statement, "trash_path")
                    val removedDateColumnIndex = getColumnIndexOrThrow(statement, "removed_date")
                    val isBookColumnIndex = getColumnIndexOrThrow(statement, "is_book")
                    // Only one step is taken; if it finds no row, the branch yields null.
                    if (statement.step()) {
                        val trashId = statement.getLong(trashIdColumnIndex)
                        val trashPath = statement.getText(trashPathColumnIndex)
                        val removedDate = statement.getLong(removedDateColumnIndex)
                        val isBook = statement.getLong(isBookColumnIndex).toInt() != 0
                        Trash(isBook, trashPath, trashId, removedDate)
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
        }
}
