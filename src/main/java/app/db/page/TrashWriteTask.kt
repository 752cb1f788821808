package app.db.page

import androidx.sqlite.SQLiteConnection
import model.GestureItem

class TrashWriteTask(
    val owner: GestureListener,
    val value: GestureItem,
    val switchingField: Int,
) : (SQLiteConnection) -> Unit {

    override fun invoke(connection: SQLiteConnection) {
        // Any switchingField other than 0 or 1 reaches insertAdapter.g; nothing is returned.
        when (switchingField) {
            0 -> owner.deleteAdapter.e(connection, value)
            1 -> owner.updateAdapter.e(connection, value)
            else -> owner.insertAdapter.g(connection, value)
        }
    }
}
