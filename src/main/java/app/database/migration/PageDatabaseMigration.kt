/*
 * Defines the schema steps that Room runs when it opens an older database file. Each instance
 * gives Room a start and end version, and also carries a migrationId. migrate uses only that id to
 * pick which SQL to run, so the version pair and the SQL can differ: 1→2 runs branch 4, 10→11 runs
 * branch 0, which does nothing, and 9→10 runs the else branch. The companion holds every instance.
 * Several later branches expect columns that earlier branches add, so the steps must run in the
 * order Room chains them by version.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import java.util.Locale

/**
 * Room uses startVersion and endVersion to find and chain migrations. migrationId is kept apart
 * from them and only chooses the SQL branch in migrate. The constructor does not check that the id
 * matches any branch, and any unmatched id falls through to the else branch.
 */
class PageDatabaseMigration(
    startVersion: Int,
    endVersion: Int,
    val migrationId: Int,
) : Migration(startVersion, endVersion) {

    /**
     * The thirteen constants use ids 0 through 12, and no two share an id. Id 12 has no branch of
     * its own, so MIGRATION_9_10 runs the else branch.
     */
    companion object {
        @JvmField
        val MIGRATION_1_2 = PageDatabaseMigration(1, 2, 4)
        @JvmField
        val MIGRATION_2_3 = PageDatabaseMigration(2, 3, 5)
        @JvmField
        val MIGRATION_3_4 = PageDatabaseMigration(3, 4, 6)
        @JvmField
        val MIGRATION_4_5 = PageDatabaseMigration(4, 5, 7)
        @JvmField
        val MIGRATION_5_6 = PageDatabaseMigration(5, 6, 8)
        @JvmField
        val MIGRATION_6_7 = PageDatabaseMigration(6, 7, 9)
        @JvmField
        val MIGRATION_7_8 = PageDatabaseMigration(7, 8, 10)
        @JvmField
        val MIGRATION_8_9 = PageDatabaseMigration(8, 9, 11)
        @JvmField
        val MIGRATION_9_10 = PageDatabaseMigration(9, 10, 12)
        @JvmField
        val MIGRATION_10_11 = PageDatabaseMigration(10, 11, 0)
        @JvmField
        val MIGRATION_11_12 = PageDatabaseMigration(11, 12, 1)
        @JvmField
        val MIGRATION_12_13 = PageDatabaseMigration(12, 13, 2)
        /**
         * This is the only constant whose start version is above its end version, so Room uses it
         * only when going from 18 down to 17. It runs branch 3, which drops page_task.
         */
        @JvmField
        val MIGRATION_18_17 = PageDatabaseMigration(18, 17, 3)
    }

    /**
     * Room calls this once for each step of the chain it picked. Each call runs only the SQL for
     * this instance's migrationId.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // The branch is chosen by migrationId, not by the versions. Most branches catch every
        // exception and only print it, so statements before a failing one stay applied and
        // migrate still returns normally. The table rebuilds in branches 2 and 11 print and
        // rethrow instead, so the migration fails.
        when (migrationId) {
            // Rebuilds page and trash_page to add the NOT NULL column ocr_text_edited_at. Existing
            // rows are copied, and that column is filled with 0. The SELECT lists color_tag,
            // briderio_state, enhance_state and finger_state, so branches 1, 4 and 5 must already
            // have run on this file, or the copy fails and the rethrow below aborts the migration.
            2 -> {
                // page
                try {
                    database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `page_new` (`path` TEXT NOT NULL, `date` INTEGER NOT NULL, `page_no` REAL NOT NULL, `ocr_state` INTEGER NOT NULL, `briderio_state` INTEGER NOT NULL, `enhance_state` INTEGER NOT NULL, `finger_state` INTEGER NOT NULL, `color_tag` INTEGER NOT NULL, `ocr_text_edited_at` INTEGER NOT NULL, PRIMARY KEY(`path`))"
                    )
                    // Columns are copied by name, and ocr_text_edited_at is filled with the
                    // literal 0. A page row copied at page_no 3.0 keeps 3.0 and gets
                    // ocr_text_edited_at 0.
                    database.execSQL(
                        "INSERT INTO `page_new` (`path`, `date`, `page_no`, `ocr_state`, `briderio_state`, `enhance_state`, `finger_state`, `color_tag`, `ocr_text_edited_at`) SELECT `path`, `date`, `page_no`, `ocr_state`, `briderio_state`, `enhance_state`, `finger_state`, `color_tag`, 0 FROM `page`"
                    )
                    // The old table must be dropped before the rename, because RENAME TO fails
                    // while a table named page still exists.
                    database.execSQL("DROP TABLE `page`")
                    database.execSQL("ALTER TABLE `page_new` RENAME TO `page`")
                    database.execSQL("CREATE INDEX IF NOT EXISTS `index_page_date` ON `page` (`date`)")

                    // The new trash_page keeps the foreign key to trash with ON DELETE CASCADE. It
                    // has no ocr_date column, so any ocr_date values from the branch 10 table are
                    // not copied.
                    database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `trash_page_new` (`trash_id` INTEGER PRIMARY KEY NOT NULL, `origin_path` TEXT NOT NULL, `path` TEXT NOT NULL, `date` INTEGER NOT NULL, `page_no` REAL NOT NULL, `ocr_state` INTEGER NOT NULL, `briderio_state` INTEGER NOT NULL, `enhance_state` INTEGER NOT NULL, `finger_state` INTEGER NOT NULL, `color_tag` INTEGER NOT NULL, `ocr_text_edited_at` INTEGER NOT NULL, FOREIGN KEY(`trash_id`) REFERENCES `trash`(`trash_id`) ON UPDATE NO ACTION ON DELETE CASCADE)"
                    )
                    database.execSQL(
                        "INSERT INTO `trash_page_new` (`trash_id`, `origin_path`, `path`, `date`, `page_no`, `ocr_state`, `briderio_state`, `enhance_state`, `finger_state`, `color_tag`, `ocr_text_edited_at`) SELECT `trash_id`, `origin_path`, `path`, `date`, `page_no`, `ocr_state`, `briderio_state`, `enhance_state`, `finger_state`, `color_tag`, 0 FROM `trash_page`"
                    )
                    database.execSQL("DROP TABLE `trash_page`")
                    database.execSQL("ALTER TABLE `trash_page_new` RENAME TO `trash_page`")
                    database.execSQL("CREATE INDEX IF NOT EXISTS `index_page_date` ON `trash_page` (`date`)")
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Unlike the catch-and-print branches, this rethrows. Room then reports the
                    // migration as failed instead of opening a half-rebuilt schema.
                    throw e
                }
            }

            // Rebuilds book and trash_book under new column layouts, then stamps every row with
            // the current time. The copies use SELECT *, so the values are matched by position,
            // not by name. The old tables must have exactly these columns in this order: the
            // lastAccessDate column created in branches 8 and 10 lands in last_access_time this
            // way.
            11 -> {
                try {
                    database.execSQL("CREATE TABLE IF NOT EXISTS\n" + "`book_backup`(\n" + "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" + "    `date` INTEGER NOT NULL,\n" + "    `title` TEXT NOT NULL,\n" + "    `cover` TEXT NOT NULL,\n" + "    `last_access_time` INTEGER NOT NULL\n" + ")")
                    // INSERT OR IGNORE skips any source row whose id would clash with a row
                    // already in book_backup, instead of failing. This can only happen if
                    // book_backup already holds rows from an earlier partial run.
                    database.execSQL("INSERT OR IGNORE INTO book_backup(id, date, title, cover, last_access_time) SELECT * FROM book")
                    database.execSQL("CREATE TABLE IF NOT EXISTS\n" + "`trash_book_backup` (\n" + "    `trash_id` INTEGER PRIMARY KEY NOT NULL,\n" + "    `inner_page_count` INTEGER NOT NULL,\n" + "    `id` INTEGER NOT NULL,\n" + "    `date` INTEGER NOT NULL,\n" + "    `title` TEXT NOT NULL,\n" + "    `cover` TEXT NOT NULL,\n" + "    `last_access_time` INTEGER NOT NULL,\n" + "     FOREIGN KEY(`trash_id`) REFERENCES `trash`(`trash_id`) ON DELETE CASCADE\n" + ")")
                    database.execSQL("INSERT OR IGNORE INTO trash_book_backup(trash_id, inner_page_count, id, date, title, cover, last_access_time) SELECT * FROM trash_book")

                    // Both originals are dropped before either rename, so the backup tables can
                    // take the freed names.
                    database.execSQL("DROP TABLE book")
                    database.execSQL("DROP TABLE trash_book")
                    database.execSQL("ALTER TABLE book_backup RENAME TO book")
                    database.execSQL("ALTER TABLE trash_book_backup RENAME TO trash_book")

                    // The UPDATE has no WHERE clause, so every copied row gets the same timestamp,
                    // and the values copied from lastAccessDate are overwritten. Locale.US keeps
                    // %d as plain ASCII digits, so the number is valid SQL.
                    database.execSQL(
                        String.format(
                            Locale.US,
                            "UPDATE book SET last_access_time = %d",
                            System.currentTimeMillis()
                        )
                    )
                    // currentTimeMillis is read again here, so trash_book rows may carry a
                    // slightly later time than book rows.
                    database.execSQL(
                        String.format(
                            Locale.US,
                            "UPDATE trash_book SET last_access_time = %d",
                            System.currentTimeMillis()
                        )
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    throw e
                }
            }

            // Creates trash, a parent table with an autoincrement id, and the two child tables
            // that reference it. Deleting a trash row deletes the matching trash_page or
            // trash_book row through ON DELETE CASCADE, as long as the connection enforces foreign
            // keys. IF NOT EXISTS leaves any table that already exists unchanged.
            10 -> {
                // trash

                try {
                    database.execSQL(
                        "\n" +
                        "                        CREATE TABLE IF NOT EXISTS\n" +
                        "                        `trash` (\n" +
                        "                            `trash_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                        "                            `trash_path` TEXT NOT NULL,\n" +
                        "                            `removed_date` INTEGER NOT NULL,\n" +
                        "                            `is_book` INTEGER NOT NULL\n" +
                        "                        )\n" +
                        "                    "
                    )

                    database.execSQL(
                        "\n" +
                        "                        CREATE TABLE IF NOT EXISTS\n" +
                        "                        `trash_page` (\n" +
                        "                            `trash_id` INTEGER PRIMARY KEY NOT NULL ,\n" +
                        "                            `origin_path` TEXT NOT NULL,\n" +
                        "                            `path` TEXT NOT NULL,\n" +
                        "                            `date` INTEGER NOT NULL,\n" +
                        "                            `page_no` REAL NOT NULL,\n" +
                        "                            `ocr_state` INTEGER NOT NULL,\n" +
                        "                            `ocr_date` INTEGER NOT NULL,\n" +
                        "                            `briderio_state` INTEGER NOT NULL,\n" +
                        "                            `enhance_state` INTEGER NOT NULL,\n" +
                        "                            `finger_state` INTEGER NOT NULL,\n" +
                        "                             FOREIGN KEY(`trash_id`) REFERENCES `trash`(`trash_id`) ON DELETE CASCADE\n" +
                        "                        )\n" +
                        "                    "
                    )

                    // The column named lastAccessDate here is the one that branch 11 later moves
                    // into last_access_time by position.
                    database.execSQL(
                        "\n" +
                        "                        CREATE TABLE IF NOT EXISTS\n" +
                        "                        `trash_book`(\n" +
                        "                            `trash_id` INTEGER PRIMARY KEY NOT NULL,\n" +
                        "                            `inner_page_count` INTEGER NOT NULL,\n" +
                        "                            `id` INTEGER NOT NULL,\n" +
                        "                            `date` INTEGER NOT NULL,\n" +
                        "                            `title` TEXT NOT NULL,\n" +
                        "                            `cover` TEXT NOT NULL,\n" +
                        "                            `lastAccessDate` INTEGER NOT NULL,\n" +
                        "                             FOREIGN KEY(`trash_id`) REFERENCES `trash`(`trash_id`) ON DELETE CASCADE\n" +
                        "                        )\n" +
                        "                    "
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Adds the ocr_counts table. Both date and count are declared TEXT, so any caller
            // reading them must parse the strings itself.
            9 -> {

                try {
                    database.execSQL(
                        "\n" +
                        "                        CREATE TABLE IF NOT EXISTS\n" +
                        "                        `ocr_counts` (\n" +
                        "                            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                        "                            `date` TEXT NOT NULL,\n" +
                        "                            `count` TEXT NOT NULL\n" +
                        "                        )\n" +
                        "                    "
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Creates book with a lastAccessDate column. Branch 11 depends on this column order
            // when it copies with SELECT *.
            8 -> {

                try {

                    database.execSQL(
                        "\n" +
                        "                        CREATE TABLE IF NOT EXISTS\n" +
                        "                        `book`(\n" +
                        "                            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                        "                            `date` INTEGER NOT NULL,\n" +
                        "                            `title` TEXT NOT NULL,\n" +
                        "                            `cover` TEXT NOT NULL,\n" +
                        "                            `lastAccessDate` INTEGER NOT NULL\n" +
                        "                        )\n" +
                        "                    "
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Renumbers every page row as 0, 1, 2 and so on, in ascending date order. For example,
            // rows with dates 5, 2 and 9 get page_no 1.0, 0.0 and 2.0. If no rows exist, the loop
            // body never runs.
            7 -> {
                try {
                    val cursor =
                        database.query(String.format(Locale.US, "SELECT * FROM page ORDER BY date"))
                    cursor.use {
                        var pageNo = 0f
                        // getColumnIndexOrThrow throws if page has no path column. The catch below
                        // then prints the error and leaves every page_no unchanged.
                        val pathColumnIndex = it.getColumnIndexOrThrow("path")
                        while (it.moveToNext()) {
                            val path = it.getString(pathColumnIndex)
                            // The UPDATE runs while the cursor is still open. Each row is matched
                            // by path, so each row gets exactly one value, assuming paths are
                            // unique.
                            database.execSQL(
                                "UPDATE page SET page_no = ? WHERE path = ?",
                                arrayOf<Any?>(pageNo, path)
                            )
                            // pageNo is a Float to fit the REAL page_no column, and it only ever
                            // increases by whole steps.
                            pageNo += 1f
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            6 -> {
                try {
                    database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `search_page_history` (" +
                                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                                "`date` INTEGER NOT NULL, " +
                                "`keyword` TEXT NOT NULL)"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Adds finger_state to page and stores the UNKNOWN ordinal in every existing row. The
            // value is an ordinal, so reordering FingerState constants would change what the
            // stored numbers mean.
            5 -> {
                try {
                    database.execSQL(
                        java.lang.String.format(
                            Locale.US,
                            "ALTER TABLE page ADD COLUMN finger_state INTEGER NOT NULL DEFAULT %d",
                            FingerState.UNKNOWN.ordinal
                        )
                    )
                    database.execSQL(
                        java.lang.String.format(
                            Locale.US,
                            "UPDATE page SET finger_state = %d",
                            FingerState.UNKNOWN.ordinal
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Adds two state columns to page, and each column's value is stored as an enum
            // ordinal.
            4 -> {
                try {
                    // 기존 페이지를 Processed 상태로 초기화
                    database.execSQL(
                        java.lang.String.format(
                            Locale.US,
                            "ALTER TABLE page ADD COLUMN briderio_state INTEGER NOT NULL DEFAULT %d",
                            BriderioState.PreEnqueued.ordinal
                        )
                    )
                    // This overwrites the PreEnqueued default for rows that existed before the
                    // migration. Rows inserted later without an explicit value still get
                    // PreEnqueued from the column default.
                    database.execSQL(
                        java.lang.String.format(
                            Locale.US,
                            "UPDATE page SET briderio_state = %d",
                            BriderioState.Processed.ordinal
                        )
                    )

                    // This is stored as an ordinal, like briderio_state, so the EnhanceState
                    // declaration order must not change.
                    database.execSQL(
                        java.lang.String.format(
                            Locale.US,
                            "ALTER TABLE page ADD COLUMN enhance_state INTEGER NOT NULL DEFAULT %d",
                            EnhanceState.UNKNOWN.ordinal
                        )
                    )
                    database.execSQL(
                        java.lang.String.format(
                            Locale.US,
                            "UPDATE page SET enhance_state = %d",
                            EnhanceState.UNKNOWN.ordinal
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // DROP TABLE without IF EXISTS throws if page_task is absent. The catch prints the
            // error and the migration goes on.
            3 -> {
                try {
                    database.execSQL("DROP TABLE page_task")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Adds color_tag with default 0 to both page and trash_page in one try block. If the
            // page statement throws, the trash_page statement is skipped.
            1 -> {
                try {
                    database.execSQL(
                        java.lang.String.format(
                            Locale.US,
                            "ALTER TABLE page ADD COLUMN color_tag INTEGER NOT NULL DEFAULT %d",
                            0
                        )
                    )
                    database.execSQL(
                        java.lang.String.format(
                            Locale.US,
                            "ALTER TABLE trash_page ADD COLUMN color_tag INTEGER NOT NULL DEFAULT %d",
                            0
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Branch 0 runs no SQL, so MIGRATION_10_11 only advances the version number.
            0 -> {
                // nothing
            }

            else -> {
                // Every migrationId without its own branch lands here, which in the companion is
                // only id 12. IF NOT EXISTS lets this run on a database that already has ocr_task
                // without failing.
                try {
                    database.execSQL(
                        "\n" +
                        "                        CREATE TABLE IF NOT EXISTS\n" +
                        "                        `ocr_task` (\n" +
                        "                            `page_id` TEXT PRIMARY KEY NOT NULL,\n" +
                        "                            `dispatched_time` INTEGER NOT NULL,\n" +
                        "                            `uploaded_time` INTEGER NOT NULL\n" +
                        "                        )\n" +
                        "                    "
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
