// Room DAO of the `ocr_task` table (pages sent to OCR), built by the database.
package app.db.page

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import app.worker.dispatch.TrashAdapter
import com.valnotix.elvedex.data.db.bookshelf.entity.OcrTask
import kotlinx.coroutines.flow.Flow

/** Writes run through OcrTaskDaoAction: 0 deletes and 1 inserts (or replaces) one task. */
class OcrTaskDao(val database: RoomDatabase) {

    val insertAdapter: TrashAdapter = TrashAdapter(2)

    val deleteAdapter: EntityWriter = EntityWriter(2)

    fun insert(task: OcrTask) {
        performBlocking(database, false, true, OcrTaskDaoAction(this, task, 1))
    }

    fun delete(task: OcrTask) {
        performBlocking(database, false, true, OcrTaskDaoAction(this, task, 0))
    }

    fun deleteByPageId(pageId: String) {
        performBlocking(database, false, true, app.work.db.WorkQuery(pageId, 25))
    }

    @Suppress("UNCHECKED_CAST")
    fun getAll(): List<OcrTask> =
        performBlocking(database, true, false, BookshelfQueryRunner(5)) as List<OcrTask>

    fun count(): Int = (performBlocking(database, true, false, BookshelfQueryRunner(6)) as Number).toInt()

    /** Emits the task list now and again after every change to `ocr_task`. */
    @Suppress("UNCHECKED_CAST")
    fun observeAll(): Flow<List<OcrTask>> =
        createFlow(database, false, arrayOf("ocr_task"), BookshelfQueryRunner(8)) as Flow<List<OcrTask>>
}
