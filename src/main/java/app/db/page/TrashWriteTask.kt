/*
 * Applies one SearchPageHistory write through SearchPageHistoryDao's adapters on the connection it
 * is invoked with, choosing deleteAdapter for mode 0 and updateAdapter for mode 1; unlike the
 * other task classes here, it is typed to return Unit.
 */
package app.db.page

import androidx.sqlite.SQLiteConnection
import com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory

class TrashWriteTask(
    val owner: SearchPageHistoryDao,
    val value: SearchPageHistory,
    val switchingField: Int,
) : (SQLiteConnection) -> Unit {

    override fun invoke(connection: SQLiteConnection) {
        // Any switchingField other than 0 or 1 reaches insertAdapter.insert; nothing is returned.
        when (switchingField) {
            0 -> owner.deleteAdapter.handle(connection, value)
            1 -> owner.updateAdapter.handle(connection, value)
            else -> owner.insertAdapter.insert(connection, value)
        }
    }
}
