package app.db.page

import androidx.room.RoomDatabase
import app.worker.dispatch.TrashAdapter
import com.valnotix.elvedex.data.db.bookshelf.entity.PageTaskType

class PageTaskDao(
    val database: RoomDatabase,
) {

    /** The database under the name the generated code gives it. */
    val __db: RoomDatabase
        get() = database

    val trashPageAdapter: TrashAdapter = TrashAdapter(this)

    val trashInsertAdapter: EntityWriter = EntityWriter(4)

    val trashDeleteAdapter: EntityWriter = EntityWriter(this)

    public companion object {

        // Only "CROP" is a known stored value; anything else is rejected.
        @JvmStatic
        public fun validateCropType(cropType: String?): Unit {
            // A null argument also fails this check, and the message then ends in "unknown value:
            // null".
            if (cropType != "CROP") {
                throw IllegalArgumentException("Can't convert value to enum, unknown value: $cropType")
            }
            val editType = PageTaskType.CROP
        }
    }
}
