// Maps the name dbaccess.DatabaseRunner (Room's DBUtil as the DAO code calls it) onto the real API.
package dbaccess

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection

object DatabaseRunner {
    @JvmStatic
    fun performBlocking(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> Any?): Any? =
        androidx.room.util.performBlocking(db, isReadOnly, inTransaction, block)
}
