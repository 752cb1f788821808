// DatabaseCallbacks: builder options of the bookshelf database; kind 25 sets the journal mode stored in the preferences.
package app.tasks

import android.content.Context
import androidx.room.RoomDatabase
import com.valnotix.elvedex.data.db.BookshelfDatabase

class DatabaseCallbacks(
    private val kind: Int,
    private val journalMode: RoomDatabase.JournalMode,
    private val context: Context,
) : (RoomDatabase.Builder<BookshelfDatabase>) -> Unit {
    override fun invoke(builder: RoomDatabase.Builder<BookshelfDatabase>) {
        when (kind) {
            25 -> builder.setJournalMode(journalMode)
        }
    }
}
