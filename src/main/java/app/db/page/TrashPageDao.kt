// Room DAO of the `trash_page` table (deleted pages), built by the database.
package app.db.page

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import app.actions2.LambdaDispatcher
import com.valnotix.elvedex.data.db.bookshelf.entity.TrashPage

/**
 * The converters are the same as PageDao's: the page columns of a trash_page row are stored like
 * those of a page row.
 */
class TrashPageDao(val database: RoomDatabase) {

    val ocrStateConverter: app.state.StateClassSupplier = app.state.StateClassSupplier(4)

    val briderioStateConverter: app.state.StateClassSupplier = app.state.StateClassSupplier(1)

    val enhanceStateConverter: app.state.StateClassSupplier = app.state.StateClassSupplier(2)

    val fingerStateConverter: app.state.StateClassSupplier = app.state.StateClassSupplier(3)

    val colorTagConverter: app.state.StateClassSupplier = app.state.StateClassSupplier(0)

    val handwritingRemovalConverter: app.state.EventClassSupplier = app.state.EventClassSupplier(0)

    /** The name some generated readers use for [handwritingRemovalConverter]. */
    val handwritingRemovalStateConverter: app.state.EventClassSupplier
        get() = handwritingRemovalConverter

    val pptpStateConverter: app.state.EventClassSupplier = app.state.EventClassSupplier(1)

    /** Mode 1 binds `trash_page` rows. */
    val insertAdapter: PageInsertAdapter = PageInsertAdapter(this, 1)

    fun insert(trashPage: TrashPage) {
        performBlocking(database, false, true, LambdaDispatcher(19, this, trashPage))
    }

    fun getByTrashId(trashId: Long): TrashPage? =
        performBlocking(database, true, false, PageQuery2(3, trashId, this)) as TrashPage?

    /** Runs block with this DAO inside one write transaction. */
    fun runInTransaction(block: (TrashPageDao) -> Unit) {
        performBlocking(database, false, true, LambdaDispatcher(20, this, block))
    }
}
