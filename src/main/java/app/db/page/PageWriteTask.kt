/*
 * Writes one page on the given connection through a dao adapter: kind 0 updates it, 1 inserts it,
 * and any other kind deletes it.
 */
package app.db.page

import androidx.sqlite.SQLiteConnection
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

// Writes one page through the adapter chosen by [kind].
class PageWriteTask(val dao: PageDao, val page: Page, val kind: Int) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        when (kind) { 0 -> { dao.updateAdapter.handle(connection, page) }
        1 -> { dao.insertAdapter.insert(connection, page) }
        else -> {
            dao.deleteAdapter.handle(connection, page)
        } }
    }
}
