/*
 * Runs one OCR task write on a connection through the task DAO's adapters: kind 0 deletes the
 * task, any other kind inserts it, and both return Unit.
 */
package app.db.page

import androidx.sqlite.SQLiteConnection
import com.valnotix.elvedex.data.db.bookshelf.entity.OcrTask

class OcrTaskDaoAction(
  val taskDao: OcrTaskDao,
  val task: OcrTask,
  val kind: Int
) : Function1<SQLiteConnection, Any?> {
  override fun invoke(connection: SQLiteConnection): Any? {
    when (kind) {
      0 -> {
        taskDao.deleteAdapter.handle(connection, task)
        return Unit
      }
      else -> {
        taskDao.insertAdapter.insert(connection, task)
        return Unit
      }
    }
  }
}
