// Room DAO of the `search_page_history` table (past search keywords), built by the database.
package app.db.page

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import app.worker.dispatch.TrashAdapter
import com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory

/** Writes run through TrashWriteTask: 2 inserts, 1 updates and 0 deletes one entry. */
class SearchPageHistoryDao(@JvmField val database: RoomDatabase) {

    val insertAdapter: TrashAdapter = TrashAdapter(7)

    val updateAdapter: EntityWriter = EntityWriter(7)

    val deleteAdapter: EntityWriter = EntityWriter(6)

    fun insert(item: SearchPageHistory) {
        performBlocking(database, false, true, TrashWriteTask(this, item, 2))
    }

    fun update(item: SearchPageHistory) {
        performBlocking(database, false, true, TrashWriteTask(this, item, 1))
    }

    fun delete(item: SearchPageHistory) {
        performBlocking(database, false, true, TrashWriteTask(this, item, 0))
    }

    /** Newest first. */
    @Suppress("UNCHECKED_CAST")
    fun getAll(): List<SearchPageHistory> =
        performBlocking(database, true, false, BookshelfQueryRunner(15)) as List<SearchPageHistory>

    fun findByKeyword(keyword: String): SearchPageHistory? =
        performBlocking(database, true, false, app.work.db.WorkQuery(keyword, 28)) as SearchPageHistory?

    fun deleteAll() {
        performBlocking(database, false, true, BookshelfQueryRunner(14))
    }
}
