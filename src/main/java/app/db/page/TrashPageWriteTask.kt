/*
 * Runs one write on a TrashBook for TrashBookDao as a function over a connection, so it can be
 * passed straight to performBlocking; the mode picks updateAdapter for 0, deleteAdapter for 1 and
 * insertAdapter for any other value.
 */
package app.db.page

import androidx.sqlite.SQLiteConnection
import com.valnotix.elvedex.data.db.bookshelf.entity.TrashBook

class TrashPageWriteTask(
    val owner: TrashBookDao,
    val value: TrashBook,
    val switchingField: Int,
) : (SQLiteConnection) -> Any? {

    /**
     * Modes 0 and 1 return Unit; any other value returns what insertAdapter.insertAndReturnId yields.
     */
    override fun invoke(connection: SQLiteConnection): Any? =
        when (switchingField) {
            0 -> {
                owner.updateAdapter.handle(connection, value)
                Unit
            }
            1 -> {
                owner.deleteAdapter.handle(connection, value)
                Unit
            }
            else -> owner.insertAdapter.insertAndReturnId(connection, value)
        }
}
