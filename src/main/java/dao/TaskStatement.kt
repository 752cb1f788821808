package dao

import androidx.sqlite.SQLiteConnection
import app.common.SqlUtil
import com.valnotix.elvedex.data.db.bookshelf.entity.PageTask

/**
 * Write statement on one page_task row, chosen by [kind]; returns the number of rows changed.
 * Kind 1: puts the task back in the queue (start_time 0) so that it runs again.
 */
class TaskStatement(val dao: Any?, val task: PageTask, val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        1 -> {
            val statement = connection.prepare("UPDATE `page_task` SET `start_time` = 0 WHERE `task_id` = ?")
            try {
                statement.bindText(1, task.taskId)
                statement.step()
                SqlUtil.changes(connection)
            } finally {
                statement.close()
            }
        }
        else -> throw IllegalArgumentException("TaskStatement kind $kind")
    }
}
