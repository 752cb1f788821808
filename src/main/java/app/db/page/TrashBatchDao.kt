package app.db.page

import app.worker.dispatch.TrashAdapter
import model.Trash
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
