// Opens the bookshelf database file with Room, replacing a file that SQLite cannot read.
package app.common

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabaseLockedException
import androidx.room.Room
import androidx.room.RoomDatabase
import app.database.migration.ValueTable
import com.valnotix.elvedex.data.db.BookshelfDatabase
import java.io.File

object DatabaseFactory {

    /**
     * An existing file whose `page` table cannot be read is deleted first, so Room creates a new
     * one at the same path. The hand-written migrations (versions 1 to 13) are added before the
     * caller's block, which sets further builder options; versions 13 to 18 are Room's
     * auto-migrations.
     */
    @JvmStatic
    fun create(
        context: Context,
        path: String,
        block: RoomDatabase.Builder<BookshelfDatabase>.() -> Unit,
    ): BookshelfDatabase {
        val file = File(path)
        if (file.exists() && !isReadable(path)) {
            file.delete()
        }
        return Room.databaseBuilder(context, BookshelfDatabase::class.java, path)
            .addMigrations(*ValueTable.entries)
            // The decompiled screens run some DAO reads synchronously (PageRepository.reload in
            // ExportTxtPrepareActivity.initViewModel), which Room would reject on the main thread.
            .allowMainThreadQueries()
            .apply(block)
            .build()
    }

    /** Only an exception other than a busy or locked database marks the file unreadable; an empty `page` table passes. */
    private fun isReadable(path: String): Boolean = try {
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { database ->
            database.rawQuery("SELECT count(*) FROM `page`", null).use { cursor -> cursor.moveToFirst() }
        }
        true
    } catch (e: SQLiteDatabaseLockedException) {
        true
    } catch (e: Exception) {
        false
    }
}
