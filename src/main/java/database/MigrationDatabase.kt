// database.createMigrationDatabase: opens (creating it if needed) the bookshelf database at the given path for the
// legacy folder migration (system/migration/StorageMigration variant 0), with the caller's builder options.
package database

import android.content.Context
import androidx.room.RoomDatabase
import app.common.DatabaseFactory
import com.valnotix.elvedex.data.db.BookshelfDatabase

fun createMigrationDatabase(
    context: Context,
    path: String,
    block: RoomDatabase.Builder<BookshelfDatabase>.() -> Unit,
): BookshelfDatabase = DatabaseFactory.create(context, path, block)
