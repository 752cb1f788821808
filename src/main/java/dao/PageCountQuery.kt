// Missing query written from the backup screen (kind 2): counts the pages that lie in secure (PIN-locked) folders.
package dao

import androidx.sqlite.SQLiteConnection

class PageCountQuery(private val kind: Int) : (SQLiteConnection) -> Int {
    override fun invoke(connection: SQLiteConnection): Int {
        // A page belongs to folder <id> when its path starts with "/book_<id>/".
        val statement = connection.prepare(
            "SELECT COUNT(*) FROM `page` WHERE EXISTS (SELECT 1 FROM `book` WHERE `book`.`is_secure_folder` = 1 " +
                "AND `page`.`path` LIKE '/book_' || `book`.`id` || '/%')"
        )
        try {
            return if (statement.step()) statement.getLong(0).toInt() else 0
        } finally {
            statement.close()
        }
    }
}
