// A list of pages written through PageDao's adapters, as PageDao's insertAll/updateAll/deleteAll call it.
package app.db.page

import androidx.sqlite.SQLiteConnection
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/** operation 1 inserts, 2 updates and 0 deletes every page; a null list writes nothing. */
class InsertAllTask(val dao: PageDao, val pages: List<Page>?, val operation: Int) : (SQLiteConnection) -> Any? {

    override fun invoke(connection: SQLiteConnection): Any? {
        val list = pages ?: return Unit
        when (operation) {
            1 -> dao.insertAdapter.insert(connection, list)
            2 -> dao.updateAdapter.handleMultiple(connection, list)
            else -> dao.deleteAdapter.handleMultiple(connection, list)
        }
        return Unit
    }
}
