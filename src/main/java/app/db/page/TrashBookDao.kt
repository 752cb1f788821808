// Room DAO of the `trash_book` table (deleted folders), built by the database.
package app.db.page

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import app.coroutines3.PageCountFunction
import app.worker.dispatch.TrashAdapter
import com.valnotix.elvedex.data.db.bookshelf.entity.TrashBook

/** Writes run through TrashPageWriteTask: 2 inserts, 0 updates and 1 deletes one row. */
class TrashBookDao(val database: RoomDatabase) {

    val insertAdapter: TrashAdapter = TrashAdapter(9)

    val updateAdapter: EntityWriter = EntityWriter(9)

    val deleteAdapter: EntityWriter = EntityWriter(8)

    /** Returns the row id, which is the trash id the row was inserted with. */
    fun insert(trashBook: TrashBook): Long =
        (performBlocking(database, false, true, TrashPageWriteTask(this, trashBook, 2)) as Number).toLong()

    fun update(trashBook: TrashBook) {
        performBlocking(database, false, true, TrashPageWriteTask(this, trashBook, 0))
    }

    fun delete(trashBook: TrashBook) {
        performBlocking(database, false, true, TrashPageWriteTask(this, trashBook, 1))
    }

    fun getByTrashId(trashId: Long): TrashBook? =
        performBlocking(database, true, false, PageCountFunction(trashId, 5)) as TrashBook?
}
