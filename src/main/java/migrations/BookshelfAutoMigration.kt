// Room auto-migrations of the bookshelf database, versions 13 to 18, one class for all steps.
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * kind picks the step: 0 (13 to 14) adds handwriting_removal_state to page and trash_page,
 * 1 (14 to 15) last_edit_time and 2 (15 to 16) is_secure_folder to book and trash_book,
 * 3 (16 to 17) pptp_state to page and trash_page, 4 (17 to 18) creates page_task. Added columns
 * are NOT NULL with the default that the open delegate's schema expects; existing rows get it.
 */
class BookshelfAutoMigration(startVersion: Int, endVersion: Int, val kind: Int) :
    Migration(startVersion, endVersion) {

    override fun migrate(connection: SQLiteConnection) {
        when (kind) {
            0 -> {
                connection.execSQL("ALTER TABLE `page` ADD COLUMN `handwriting_removal_state` TEXT NOT NULL DEFAULT 'ORIGINAL'")
                connection.execSQL("ALTER TABLE `trash_page` ADD COLUMN `handwriting_removal_state` TEXT NOT NULL DEFAULT 'ORIGINAL'")
            }
            1 -> {
                connection.execSQL("ALTER TABLE `book` ADD COLUMN `last_edit_time` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `trash_book` ADD COLUMN `last_edit_time` INTEGER NOT NULL DEFAULT 0")
            }
            2 -> {
                connection.execSQL("ALTER TABLE `book` ADD COLUMN `is_secure_folder` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `trash_book` ADD COLUMN `is_secure_folder` INTEGER NOT NULL DEFAULT 0")
            }
            3 -> {
                connection.execSQL("ALTER TABLE `page` ADD COLUMN `pptp_state` TEXT NOT NULL DEFAULT 'ORIGINAL'")
                connection.execSQL("ALTER TABLE `trash_page` ADD COLUMN `pptp_state` TEXT NOT NULL DEFAULT 'ORIGINAL'")
            }
            else -> connection.execSQL(
                "CREATE TABLE IF NOT EXISTS `page_task` (`task_id` TEXT NOT NULL, `page_id` TEXT NOT NULL, `type` TEXT NOT NULL, `enqueued_time` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `done_time` INTEGER NOT NULL, `params` TEXT NOT NULL, PRIMARY KEY(`task_id`))"
            )
        }
    }
}
