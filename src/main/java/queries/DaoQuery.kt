package queries

import androidx.sqlite.SQLiteConnection
import com.valnotix.elvedex.data.db.bookshelf.entity.PageTask

/**
 * Read query on the page_task table run through a DAO's database, chosen by [kind].
 * Kind 12: the tasks that were started but never finished (start_time set, done_time 0), such as
 * those cut off when the process died; MultiFunction kind 19 resets them one by one.
 */
class DaoQuery(val dao: Any?, val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        12 -> {
            val statement = connection.prepare(
                "SELECT `task_id`, `page_id`, `enqueued_time`, `start_time`, `done_time`, `params` FROM `page_task` " +
                    "WHERE `start_time` > 0 AND `done_time` = 0"
            )
            try {
                val result = ArrayList<PageTask>()
                while (statement.step()) {
                    result.add(
                        PageTask(
                            statement.getText(0), statement.getText(1), statement.getLong(2), statement.getLong(3),
                            statement.getLong(4), statement.getText(5)
                        )
                    )
                }
                result
            } finally {
                statement.close()
            }
        }
        else -> throw IllegalArgumentException("DaoQuery kind $kind")
    }
}
