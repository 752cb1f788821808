package app.db.page

import androidx.sqlite.SQLiteConnection
import model.TrashItem

class TrashDaoTask(
    val dao: TrashDao,
    val value: TrashItem,
    val switchingField: Int,
) : (SQLiteConnection) -> Any? {

    /**
     * Any switchingField other than 0 or 1 falls through to trashDeleteAdapter.
     */
    override fun invoke(connection: SQLiteConnection): Any? =
        when (switchingField) {
            0 -> dao.trashPageAdapter.h(connection, value)
            1 -> dao.trashInsertAdapter.e(connection, value)
            else -> dao.trashDeleteAdapter.e(connection, value)
        }
}
