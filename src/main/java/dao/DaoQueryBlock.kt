package dao

import androidx.sqlite.SQLiteConnection

/**
 * Counting queries of the library statistics, run through Room's performBlocking:
 * 13 pages with recognised text, 10 pages with a colour tag, 9 colour tags in use, 2 locked
 * folders.
 */
class DaoQueryBlock(private val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        val sql = when (kind) {
            13 -> "SELECT count(*) FROM page WHERE ocr_state = 2"
            10 -> "SELECT count(*) FROM page WHERE color_tag != 0"
            9 -> "SELECT count(DISTINCT color_tag) FROM page WHERE color_tag != 0"
            2 -> "SELECT count(*) FROM book WHERE is_secure_folder != 0"
            else -> return 0
        }
        val statement = connection.prepare(sql)
        try {
            return if (statement.step()) statement.getLong(0).toInt() else 0
        } finally {
            statement.close()
        }
    }
}
