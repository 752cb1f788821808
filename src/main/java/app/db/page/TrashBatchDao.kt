package app.db.page

import app.worker.dispatch.TrashAdapter
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import app.actions2.LambdaDispatcher

class TrashBatchDao(
    val database: n3.z_2,
) {

    val trashAdapter: TrashAdapter = TrashAdapter(11)

    val converters: EntityWriter = EntityWriter(10)

    fun insertTrashPages(pages: List<*>) {
        ck.l.k(
            database,
            false,
            true,
            LambdaDispatcher(18, this, pages),
        )
    }

    /** Inserts the row and returns its new trash id (the id given in [trash] is ignored when 0). */
    fun insert(trash: Trash): Long =
        (ck.l.k(database, false, true, TrashReadTask(this, trash, 1)) as Number).toLong()

    /** Deletes the row; its trash_page or trash_book row goes with it (ON DELETE CASCADE). */
    fun delete(trash: Trash) {
        ck.l.k(database, false, true, TrashReadTask(this, trash, 0))
    }

    /** The rows listed under [trashPath] ("/" is the top of the trash). */
    @Suppress("UNCHECKED_CAST")
    fun getByPath(trashPath: String): List<Trash> =
        ck.l.k(database, true, false, TrashQueryTask(trashPath, 0)) as List<Trash>

    fun getAllTrash(): List<Trash> {
        // The list cast is unchecked at runtime; a wrong element type surfaces only when an
        // element is used.
        return ck.l.k(
            database,
            true,
            false,
            BookshelfQueryRunner(19),
        ) as List<Trash>
    }
}
