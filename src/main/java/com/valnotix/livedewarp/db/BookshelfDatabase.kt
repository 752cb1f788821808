/*
 * Opens the bookshelf Room database at a file path after repairing or discarding a damaged
 * existing file. openOrCreate first probes an existing file read-only for a readable `page` table
 * and deletes the file when the probe fails. Otherwise it reopens the file read-write and rebuilds
 * `book` if its `id` column allows null. Only after these checks does it hand the path to Room,
 * which applies Migrations.ALL and the caller's builder block.
 */
package com.valnotix.livedewarp.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import bookshelf.BookDao
import bookshelf.Migrations
import bookshelf.OcrTaskDao
import bookshelf.PageDao
import bookshelf.SearchPageHistoryDao
import bookshelf.TrashBookDao
import bookshelf.TrashDao
import bookshelf.TrashPageDao
import reporting.CrashReporter
import java.io.File

abstract class BookshelfDatabase: RoomDatabase() {

    abstract fun getBookDao(): SearchPageHistoryDao

    abstract fun getPageDao(): TrashDao

    abstract fun getTagDao(): PageDao

    abstract fun getDeleteDao(): OcrTaskDao

    abstract fun getMemoDao(): TrashPageDao

    abstract fun getFileDao(): TrashBookDao

    abstract fun getSettingDao(): BookDao

    companion object {
        /**
         * Returns a built database for path. A missing or deleted file leaves Room to create a new
         * one, and any exception from the repair step is recorded with CrashReporter and not
         * rethrown, so the build still runs.
         */
        fun openOrCreate(
            context: Context,
            path: String,
            block: RoomDatabase.Builder<BookshelfDatabase>.() -> Unit
        ): BookshelfDatabase {
            if (File(path).exists()) {
                // A file whose `page` table cannot be read is deleted
                val validDatabase = try {
                    // The query only has to run without throwing, and the cursor position result
                    // is ignored. The use blocks close the cursor and the database before Room
                    // opens the file.
                    SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { database ->
                        database.rawQuery("SELECT count(*) FROM `page`", null).use { cursor ->
                            cursor.moveToPosition(0)
                        }
                    }
                    true
                } catch (e: android.database.sqlite.SQLiteDatabaseLockedException) {
                    // A locked file is in use elsewhere, so it counts as valid and is not deleted.
                    true
                } catch (e: Exception) {
                    false
                }

                if (!validDatabase) {
                    File(path).delete()
                } else {
                    try {
                        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use { database ->

                        val withDefaultValue = database.rawQuery("PRAGMA table_info(`book`)", null).use { cursor ->
                            var withDefaultValue = true
                            // Despite its name, withDefaultValue holds the notnull flag of the
                            // `id` row. It stays true when there is no `id` row, so no rebuild
                            // happens then. Example: an `id` row with notnull 0 sets it to false.
                            if (cursor.columnCount > 0) {
                                val nameIndex = cursor.getColumnIndex("name")
                                val defaultValueIndex = cursor.getColumnIndex("notnull")
                                while (cursor.moveToNext()) {
                                    if (cursor.getString(nameIndex) == "id") {
                                        withDefaultValue = cursor.getInt(defaultValueIndex) != 0
                                        break
                                    }
                                }
                            }
                            withDefaultValue
                        }

                        // Rebuild `book` with a NOT NULL id when the existing id column allows null
                        if (!withDefaultValue) {
                            // Version 8 and later name the last column last_access_time and older
                            // versions lastAccessDate, so the rebuilt table keeps the name that
                            // matches the file's schema version.
                            if (database.version >= 8) {
                                database.execSQL(
                                    "CREATE TABLE IF NOT EXISTS\n" +
                                            "`temp_book`" +
                                            "(\n" +
                                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                                            "`date` INTEGER NOT NULL, \n" +
                                            "`title` TEXT NOT NULL, \n" +
                                            "`cover` TEXT NOT NULL, \n" +
                                            "`last_access_time` INTEGER NOT NULL)"
                                )
                            } else {
                                database.execSQL(
                                    "CREATE TABLE IF NOT EXISTS\n" +
                                            "`temp_book`" +
                                            "(\n" +
                                            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
                                            "`date` INTEGER NOT NULL, \n" +
                                            "`title` TEXT NOT NULL, \n" +
                                            "`cover` TEXT NOT NULL, \n" +
                                            "`lastAccessDate` INTEGER NOT NULL)"
                                )
                            }
                            // SELECT * copies by position, so the old `book` must have exactly
                            // these five columns in this order. A mismatch throws and is caught
                            // below.
                            database.execSQL(
                                "INSERT INTO `temp_book` " +
                                        "SELECT * FROM `book`"
                            )
                            // The old table is dropped only after the copy succeeded, and then the
                            // copy takes the name `book`.
                            database.execSQL("DROP TABLE `book`")
                            database.execSQL("ALTER TABLE `temp_book` RENAME TO `book`")
                        }

                        }
                    } catch (e: Exception) {
                        CrashReporter.getInstance().recordException(e)
                    }
                }
            }
            // The caller's block runs after the migrations are added, so it can set further
            // builder options before build.
            return Room.databaseBuilder(context, BookshelfDatabase::class.java, path)
                .addMigrations(*Migrations.ALL)
                .apply(block)
                .build()
        }
    }
}
