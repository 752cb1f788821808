// One page written through PageDao's adapters, as PageDao's insert/update/delete call it.
package app.db.page

import androidx.sqlite.SQLiteConnection
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/** operation 2 inserts (ignoring an existing path), 1 updates and 0 deletes [page]. */
class PageDaoAction(val dao: PageDao, val page: Page, val operation: Int) :
    (SQLiteConnection) -> Any? {

    override fun invoke(connection: SQLiteConnection): Any? {
        when (operation) {
            2 -> dao.insertAdapter.insert(connection, page)
            1 -> dao.updateAdapter.handle(connection, page)
            else -> dao.deleteAdapter.handle(connection, page)
        }
        return Unit
    }
}
