/*
 * Runs one write on a PageTask for PageTaskDao on the connection it is invoked with: mode 0
 * returns what trashPageAdapter.insertAndReturnId yields, mode 1 goes to
 * trashInsertAdapter.handle, and any other mode to trashDeleteAdapter.handle.
 */
package app.db.page

import androidx.sqlite.SQLiteConnection
import com.valnotix.elvedex.data.db.bookshelf.entity.PageTask

class PageTaskDaoTask(
    val dao: PageTaskDao,
    val value: PageTask,
    val switchingField: Int,
) : (SQLiteConnection) -> Any? {

    override fun invoke(connection: SQLiteConnection): Any? =
        when (switchingField) {
            0 -> dao.trashPageAdapter.insertAndReturnId(connection, value)
            1 -> dao.trashInsertAdapter.handle(connection, value)
            else -> dao.trashDeleteAdapter.handle(connection, value)
        }
}
