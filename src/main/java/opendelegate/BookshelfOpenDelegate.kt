// Room open delegate of the bookshelf database, schema version 18: creates, validates and opens it.
package opendelegate

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.valnotix.elvedex.data.db.BookshelfDatabase_Impl

/**
 * The CREATE statements and the expected table descriptions in onValidateSchema must agree
 * column for column (type, nullability, primary key position, default); a difference makes Room
 * refuse the file. Columns added by the auto-migrations 13 to 18 carry the DEFAULT they were added
 * with. The identity hash is the MD5 of the CREATE statements.
 */
class BookshelfOpenDelegate(val database: BookshelfDatabase_Impl) :
    RoomOpenDelegate(18, "52140325581682a8c71f4e2c516632e9", "52140325581682a8c71f4e2c516632e9") {

    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `page` (`path` TEXT NOT NULL, `date` INTEGER NOT NULL, `page_no` REAL NOT NULL, `ocr_state` INTEGER NOT NULL, `briderio_state` INTEGER NOT NULL, `enhance_state` INTEGER NOT NULL, `finger_state` INTEGER NOT NULL, `color_tag` INTEGER NOT NULL, `ocr_text_edited_at` INTEGER NOT NULL, `handwriting_removal_state` TEXT NOT NULL DEFAULT 'ORIGINAL', `pptp_state` TEXT NOT NULL DEFAULT 'ORIGINAL', PRIMARY KEY(`path`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_page_date` ON `page` (`date`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `search_page_history` (`date` INTEGER NOT NULL, `keyword` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `book` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `title` TEXT NOT NULL, `cover` TEXT NOT NULL, `last_access_time` INTEGER NOT NULL, `last_edit_time` INTEGER NOT NULL DEFAULT 0, `is_secure_folder` INTEGER NOT NULL DEFAULT 0)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `trash_book` (`trash_id` INTEGER NOT NULL, `inner_page_count` INTEGER NOT NULL, `id` INTEGER NOT NULL, `date` INTEGER NOT NULL, `title` TEXT NOT NULL, `cover` TEXT NOT NULL, `last_access_time` INTEGER NOT NULL, `last_edit_time` INTEGER NOT NULL DEFAULT 0, `is_secure_folder` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`trash_id`), FOREIGN KEY(`trash_id`) REFERENCES `trash`(`trash_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `trash_page` (`trash_id` INTEGER NOT NULL, `origin_path` TEXT NOT NULL, `path` TEXT NOT NULL, `date` INTEGER NOT NULL, `page_no` REAL NOT NULL, `ocr_state` INTEGER NOT NULL, `briderio_state` INTEGER NOT NULL, `enhance_state` INTEGER NOT NULL, `finger_state` INTEGER NOT NULL, `color_tag` INTEGER NOT NULL, `ocr_text_edited_at` INTEGER NOT NULL, `handwriting_removal_state` TEXT NOT NULL DEFAULT 'ORIGINAL', `pptp_state` TEXT NOT NULL DEFAULT 'ORIGINAL', PRIMARY KEY(`trash_id`), FOREIGN KEY(`trash_id`) REFERENCES `trash`(`trash_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `trash` (`trash_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trash_path` TEXT NOT NULL, `removed_date` INTEGER NOT NULL, `is_book` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ocr_task` (`page_id` TEXT NOT NULL, `dispatched_time` INTEGER NOT NULL, `uploaded_time` INTEGER NOT NULL, PRIMARY KEY(`page_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `page_task` (`task_id` TEXT NOT NULL, `page_id` TEXT NOT NULL, `type` TEXT NOT NULL, `enqueued_time` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `done_time` INTEGER NOT NULL, `params` TEXT NOT NULL, PRIMARY KEY(`task_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '52140325581682a8c71f4e2c516632e9')")
    }

    /** The child tables come before `trash`, so dropping it cascades into nothing. */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `page`")
        connection.execSQL("DROP TABLE IF EXISTS `search_page_history`")
        connection.execSQL("DROP TABLE IF EXISTS `book`")
        connection.execSQL("DROP TABLE IF EXISTS `trash_book`")
        connection.execSQL("DROP TABLE IF EXISTS `trash_page`")
        connection.execSQL("DROP TABLE IF EXISTS `trash`")
        connection.execSQL("DROP TABLE IF EXISTS `ocr_task`")
        connection.execSQL("DROP TABLE IF EXISTS `page_task`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    /** Foreign keys are off per connection by default; the trash tables' ON DELETE CASCADE needs them. */
    override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    /** Tables are compared in schema order; the first mismatch is reported. */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val pageInfo = TableInfo(
            "page",
            mapOf(
            "path" to TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "date" to TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "page_no" to TableInfo.Column("page_no", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "ocr_state" to TableInfo.Column("ocr_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "briderio_state" to TableInfo.Column("briderio_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "enhance_state" to TableInfo.Column("enhance_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "finger_state" to TableInfo.Column("finger_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "color_tag" to TableInfo.Column("color_tag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "ocr_text_edited_at" to TableInfo.Column("ocr_text_edited_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "handwriting_removal_state" to TableInfo.Column("handwriting_removal_state", "TEXT", true, 0, "'ORIGINAL'", TableInfo.CREATED_FROM_ENTITY),
            "pptp_state" to TableInfo.Column("pptp_state", "TEXT", true, 0, "'ORIGINAL'", TableInfo.CREATED_FROM_ENTITY),
            ),
            emptySet(),
            setOf(TableInfo.Index("index_page_date", false, listOf("date"), listOf("ASC"))),
        )
        val pageFound = TableInfo.read(connection, "page")
        if (pageInfo != pageFound) {
            return ValidationResult(false, "page(com.valnotix.elvedex.data.db.bookshelf.entity.Page).\n Expected:\n" + pageInfo + "\n Found:\n" + pageFound)
        }
        val searchPageHistoryInfo = TableInfo(
            "search_page_history",
            mapOf(
            "date" to TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "keyword" to TableInfo.Column("keyword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "id" to TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            ),
            emptySet(),
            emptySet(),
        )
        val searchPageHistoryFound = TableInfo.read(connection, "search_page_history")
        if (searchPageHistoryInfo != searchPageHistoryFound) {
            return ValidationResult(false, "search_page_history(com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory).\n Expected:\n" + searchPageHistoryInfo + "\n Found:\n" + searchPageHistoryFound)
        }
        val bookInfo = TableInfo(
            "book",
            mapOf(
            "id" to TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "date" to TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "title" to TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "cover" to TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "last_access_time" to TableInfo.Column("last_access_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "last_edit_time" to TableInfo.Column("last_edit_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY),
            "is_secure_folder" to TableInfo.Column("is_secure_folder", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY),
            ),
            emptySet(),
            emptySet(),
        )
        val bookFound = TableInfo.read(connection, "book")
        if (bookInfo != bookFound) {
            return ValidationResult(false, "book(model.Book).\n Expected:\n" + bookInfo + "\n Found:\n" + bookFound)
        }
        val trashBookInfo = TableInfo(
            "trash_book",
            mapOf(
            "trash_id" to TableInfo.Column("trash_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "inner_page_count" to TableInfo.Column("inner_page_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "id" to TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "date" to TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "title" to TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "cover" to TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "last_access_time" to TableInfo.Column("last_access_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "last_edit_time" to TableInfo.Column("last_edit_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY),
            "is_secure_folder" to TableInfo.Column("is_secure_folder", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY),
            ),
            setOf(TableInfo.ForeignKey("trash", "CASCADE", "NO ACTION", listOf("trash_id"), listOf("trash_id"))),
            emptySet(),
        )
        val trashBookFound = TableInfo.read(connection, "trash_book")
        if (trashBookInfo != trashBookFound) {
            return ValidationResult(false, "trash_book(com.valnotix.elvedex.data.db.bookshelf.entity.TrashBook).\n Expected:\n" + trashBookInfo + "\n Found:\n" + trashBookFound)
        }
        val trashPageInfo = TableInfo(
            "trash_page",
            mapOf(
            "trash_id" to TableInfo.Column("trash_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "origin_path" to TableInfo.Column("origin_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "path" to TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "date" to TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "page_no" to TableInfo.Column("page_no", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "ocr_state" to TableInfo.Column("ocr_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "briderio_state" to TableInfo.Column("briderio_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "enhance_state" to TableInfo.Column("enhance_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "finger_state" to TableInfo.Column("finger_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "color_tag" to TableInfo.Column("color_tag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "ocr_text_edited_at" to TableInfo.Column("ocr_text_edited_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "handwriting_removal_state" to TableInfo.Column("handwriting_removal_state", "TEXT", true, 0, "'ORIGINAL'", TableInfo.CREATED_FROM_ENTITY),
            "pptp_state" to TableInfo.Column("pptp_state", "TEXT", true, 0, "'ORIGINAL'", TableInfo.CREATED_FROM_ENTITY),
            ),
            setOf(TableInfo.ForeignKey("trash", "CASCADE", "NO ACTION", listOf("trash_id"), listOf("trash_id"))),
            emptySet(),
        )
        val trashPageFound = TableInfo.read(connection, "trash_page")
        if (trashPageInfo != trashPageFound) {
            return ValidationResult(false, "trash_page(com.valnotix.elvedex.data.db.bookshelf.entity.TrashPage).\n Expected:\n" + trashPageInfo + "\n Found:\n" + trashPageFound)
        }
        val trashInfo = TableInfo(
            "trash",
            mapOf(
            "trash_id" to TableInfo.Column("trash_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "trash_path" to TableInfo.Column("trash_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "removed_date" to TableInfo.Column("removed_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "is_book" to TableInfo.Column("is_book", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            ),
            emptySet(),
            emptySet(),
        )
        val trashFound = TableInfo.read(connection, "trash")
        if (trashInfo != trashFound) {
            return ValidationResult(false, "trash(com.valnotix.elvedex.data.db.bookshelf.entity.Trash).\n Expected:\n" + trashInfo + "\n Found:\n" + trashFound)
        }
        val ocrTaskInfo = TableInfo(
            "ocr_task",
            mapOf(
            "page_id" to TableInfo.Column("page_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "dispatched_time" to TableInfo.Column("dispatched_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "uploaded_time" to TableInfo.Column("uploaded_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            ),
            emptySet(),
            emptySet(),
        )
        val ocrTaskFound = TableInfo.read(connection, "ocr_task")
        if (ocrTaskInfo != ocrTaskFound) {
            return ValidationResult(false, "ocr_task(com.valnotix.elvedex.data.db.bookshelf.entity.OcrTask).\n Expected:\n" + ocrTaskInfo + "\n Found:\n" + ocrTaskFound)
        }
        val pageTaskInfo = TableInfo(
            "page_task",
            mapOf(
            "task_id" to TableInfo.Column("task_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "page_id" to TableInfo.Column("page_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "type" to TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "enqueued_time" to TableInfo.Column("enqueued_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "start_time" to TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "done_time" to TableInfo.Column("done_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "params" to TableInfo.Column("params", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            ),
            emptySet(),
            emptySet(),
        )
        val pageTaskFound = TableInfo.read(connection, "page_task")
        if (pageTaskInfo != pageTaskFound) {
            return ValidationResult(false, "page_task(com.valnotix.elvedex.data.db.bookshelf.entity.PageTask).\n Expected:\n" + pageTaskInfo + "\n Found:\n" + pageTaskFound)
        }
        return ValidationResult(true, null)
    }
}
