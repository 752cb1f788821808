// Maps the obfuscated name ck.l.k (Room's DBUtil.performBlocking, as the generated DAOs call it)
// onto the real API.
package ck

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection

object l {
    @JvmStatic
    fun k(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> Any?): Any? =
        performBlocking(db, isReadOnly, inTransaction, block)
}
