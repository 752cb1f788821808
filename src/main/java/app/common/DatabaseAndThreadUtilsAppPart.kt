// The program's part of DatabaseAndThreadUtils.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
// Written on the real APIs: the main-thread check (Preconditions.checkState), Room's blocking database access
// (androidx.room.util.performBlocking).
package app.common

import android.os.Looper
import android.util.Log
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import java.util.Locale

object DatabaseAndThreadUtils {
    @JvmStatic
    fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Not in application's main thread" }
    }

    @JvmStatic
    fun logInfo(s: String, vararg args: Any?) {
        // Locale.US keeps the number formatting the same on every device locale.
        Log.i("libCommon", String.format(Locale.US, s, *args))
    }

    /**
     * Runs [block] on a connection of [db], blocking the calling thread; a write runs in a transaction when
     * [inTransaction]. Room refuses it inside a suspending transaction of another coroutine context.
     */
    @JvmStatic
    fun performBlocking(db: RoomDatabase, readOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> Any?): Any? =
        androidx.room.util.performBlocking(db, readOnly, inTransaction, block)

    /** The callers' other name for [performBlocking]. */
    @JvmStatic
    fun execute(db: RoomDatabase, readOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> Any?): Any? =
        performBlocking(db, readOnly, inTransaction, block)
}
