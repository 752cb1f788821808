package app.db.page

import androidx.sqlite.SQLiteConnection
import model.Trash

class TrashReadTask(
    val owner: TrashBatchDao,
    val value: Trash,
    val switchingField: Int,
) : (SQLiteConnection) -> Any? {

    /**
     * Mode 0 returns Unit; every other value returns the result of trashAdapter.h.
     */
    override fun invoke(connection: SQLiteConnection): Any? =
        when (switchingField) {
            0 -> {
                owner.converters.e(connection, value)
                Unit
            }
            else -> owner.trashAdapter.h(connection, value)
        }
}
