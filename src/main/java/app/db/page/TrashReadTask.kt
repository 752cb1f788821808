/*
 * Runs a single Trash write for TrashDao inside performBlocking: mode 0 hands the row to
 * converters.handle, as TrashDao.delete does, and every other mode goes to
 * trashAdapter.insertAndReturnId, as in TrashDao.insert's mode 1.
 */
package app.db.page

import androidx.sqlite.SQLiteConnection
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash

class TrashReadTask(
    val owner: TrashDao,
    val value: Trash,
    val switchingField: Int,
) : (SQLiteConnection) -> Any? {

    /**
     * Mode 0 returns Unit; every other value returns the result of trashAdapter.insertAndReturnId.
     */
    override fun invoke(connection: SQLiteConnection): Any? =
        when (switchingField) {
            0 -> {
                owner.converters.handle(connection, value)
                Unit
            }
            else -> owner.trashAdapter.insertAndReturnId(connection, value)
        }
}
