package app.db.page

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import app.worker.dispatch.TrashAdapter
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import app.actions2.LambdaDispatcher

class TrashDao(
    val database: RoomDatabase,
) {

    val trashAdapter: TrashAdapter = TrashAdapter(11)

    val converters: EntityWriter = EntityWriter(10)

    fun insertTrashPages(pages: List<*>) {
        performBlocking(
            database,
            false,
            true,
            LambdaDispatcher(18, this, pages),
        )
    }

    /** Inserts the row and returns its new trash id (the id given in [trash] is ignored when 0). */
    fun insert(trash: Trash): Long =
        (performBlocking(database, false, true, TrashReadTask(this, trash, 1)) as Number).toLong()

    /** Deletes the row; its trash_page or trash_book row goes with it (ON DELETE CASCADE). */
    fun delete(trash: Trash) {
        performBlocking(database, false, true, TrashReadTask(this, trash, 0))
    }

    /** The rows listed under [trashPath] ("/" is the top of the trash). */
    @Suppress("UNCHECKED_CAST")
    fun getByPath(trashPath: String): List<Trash> =
        performBlocking(database, true, false, TrashQueryTask(trashPath, 0)) as List<Trash>

    fun getAllTrash(): List<Trash> {
        // The list cast is unchecked at runtime; a wrong element type surfaces only when an
        // element is used.
        return performBlocking(
            database,
            true,
            false,
            BookshelfQueryRunner(19),
        ) as List<Trash>
    }
}
