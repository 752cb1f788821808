/*
 * Gives blocking access to the `page` table of a RoomDatabase. Each method wraps a small task
 * object in performBlocking and casts the untyped result back to Page, List<Page>, Int or Float;
 * the two LiveData methods instead let the invalidation tracker re-run their query whenever `page`
 * changes. The converter fields map a Page's state fields to column values. The insert and update
 * adapters are given this DAO when they are built and read those converters only when they bind a
 * row, so the converters are already set by then.
 */
package app.db.page

import androidx.room.RoomDatabase
import app.work.db.WorkQuery
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.OcrState
import app.coroutines3.PageCountFunction
import app.actions.Dispatcher
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import app.actions2.LambdaDispatcher
import androidx.lifecycle.LiveData
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection

class PageDao(
    val database: RoomDatabase,
) {

    /** The database under the name the generated code gives it. */
    val __db: RoomDatabase
        get() = database

    /**
     * PageInsertAdapter and PageUpdateAdapter cast this converter's convert result to Number and
     * bind it as an integer column, so it must yield a Number for every OcrState that gets stored;
     * the four converters below are used the same way.
     */
    val ocrStateConverter: app.state.StateClassSupplier = app.state.StateClassSupplier(4)

    val briderioStateConverter: app.state.StateClassSupplier = app.state.StateClassSupplier(1)

    val enhanceStateConverter: app.state.StateClassSupplier = app.state.StateClassSupplier(2)

    val fingerStateConverter: app.state.StateClassSupplier = app.state.StateClassSupplier(3)

    val colorTagConverter: app.state.StateClassSupplier = app.state.StateClassSupplier(0)

    /**
     * Both EventClassSupplier converters feed text columns: their convert result is cast to String
     * and bound to handwriting_removal_state and pptp_state.
     */
    val handwritingRemovalConverter: app.state.EventClassSupplier = app.state.EventClassSupplier(0)

    val pptpStateConverter: app.state.EventClassSupplier = app.state.EventClassSupplier(1)

    /** The name some generated readers use for [handwritingRemovalConverter]. */
    val handwritingRemovalStateConverter: app.state.EventClassSupplier
        get() = handwritingRemovalConverter

    /**
     * Mode 0 makes this adapter write `page` rows with INSERT OR IGNORE, so a page whose path
     * already has a row is silently not inserted.
     */
    val insertAdapter: PageInsertAdapter = PageInsertAdapter(this, 0)

    val deleteAdapter: EntityWriter = EntityWriter(3)

    val updateAdapter: PageUpdateAdapter = PageUpdateAdapter(this)

    fun insert(page: Page) {
        // Passing false, true runs the task as a write inside one transaction; PageDaoAction gets
        // mode 2 here, 1 in update and 0 in delete.
        performBlocking(
            database,
            false,
            true,
            PageDaoAction(this, page, 2),
        )
    }

    /**
     * The list may be null and is handed on unchanged; InsertAllTask gets mode 1 here, 2 in
     * updateAll and 0 in deleteAll, each call in its own transaction.
     */
    fun insertAll(pages: List<Page>?) {
        performBlocking(
            database,
            false,
            true,
            InsertAllTask(this, pages, 1),
        )
    }

    /**
     * Everything block does through this DAO runs inside the single write transaction opened here,
     * so its writes commit or roll back together.
     */
    fun runInTransaction(block: Function1<PageDao, *>?) {
        performBlocking(
            database,
            false,
            true,
            LambdaDispatcher(15, this, block),
        )
    }

    /** The pages of a book, re-read whenever the `page` table changes. */
    @Suppress("UNCHECKED_CAST")
    fun getPages(bookId: String): LiveData<List<Page>> =
        database.invalidationTracker.createLiveData(arrayOf("page"), false, PageQuery2(2, bookId.toLong(), this))
            as LiveData<List<Page>>

    /** The page with this path (null while there is none), re-read whenever `page` changes. */
    @Suppress("UNCHECKED_CAST")
    fun fromPath(path: String): LiveData<Page?> =
        database.invalidationTracker.createLiveData(arrayOf("page"), false, PageQuery(path, this, 2))
            as LiveData<Page?>

    /** countPagesOfBook for a numeric book id. */
    fun countPages(bookId: Long): Int = countPagesOfBook(bookId.toString())

    /** Deletes the pages with these paths (null entries are skipped), in one transaction. */
    fun deletePaths(paths: List<String?>) {
        // The statement is prepared once for the whole list, and use closes it even if a step
        // throws; an empty list deletes nothing but still opens the transaction.
        performBlocking(database, false, true) { connection: SQLiteConnection ->
            connection.prepare("DELETE FROM page WHERE path = ?").use { statement ->
                for (path in paths) {
                    if (path == null) continue
                    // Binding replaces the value left by the previous path, so each step deletes
                    // only the rows matching the current path.
                    statement.bindText(1, path)
                    statement.step()
                    // reset rewinds the stepped statement so it can be stepped again with the next
                    // path's binding.
                    statement.reset()
                }
            }
        }
    }

    fun getPage(path: String): Page? {
        // Reads pass true, false to performBlocking; writes pass false, true.
        return performBlocking(
            database,
            true,
            false,
            PageQuery(path, this, 2),
        ) as Page?
    }

    /**
     * The cast to List<Page> is unchecked, so a wrong element type fails only where an element is
     * later read as a Page.
     */
    fun getAllPages(): List<Page> {
        return performBlocking(
            database,
            true,
            false,
            PageListQuery(this, 3),
        ) as List<Page>
    }

    fun getPagesAfter(date: Long): List<Page> {
        return performBlocking(
            database,
            true,
            false,
            PageQuery2(2, date, this),
        ) as List<Page>
    }

    fun getPagesByOcrState(ocrState: OcrState): List<Page> {
        return performBlocking(
            database,
            true,
            false,
            PageByOcrStateQuery(this, ocrState, 1),
        ) as List<Page>
    }

    fun getPagesOrdered(): List<Page> {
        return performBlocking(
            database,
            true,
            false,
            PageListQuery(this, 1),
        ) as List<Page>
    }

    /**
     * The task's result arrives as Any? and is read through Number, so an Int or a Long both
     * convert; toInt keeps only the low 32 bits of a Long.
     */
    fun countPagesOfBook(bookId: String): Int {
        return (performBlocking(
            database,
            true,
            false,
            WorkQuery(bookId, 26),
        ) as Number).toInt()
    }

    fun countPagesSince(date: Long): Int {
        return (performBlocking(
            database,
            true,
            false,
            PageCountFunction(date, 3),
        ) as Number).toInt()
    }

    /**
     * The Number result is turned into a Float, e.g. a Double 0.75 stays 0.75 and a Long 3 becomes
     * 3.0.
     */
    fun getOcrProgress(date: Long): Float {
        return (performBlocking(
            database,
            false,
            true,
            PageQuery2(this, date),
        ) as Number).toFloat()
    }

    fun getPageByUuid(simpleUuid: String): Page? {
        return performBlocking(
            database,
            true,
            false,
            PageQuery(simpleUuid, this, 4),
        ) as Page?
    }

    fun update(page: Page) {
        performBlocking(
            database,
            false,
            true,
            PageDaoAction(this, page, 1),
        )
    }

    fun updateAll(pages: List<Page>?) {
        performBlocking(
            database,
            false,
            true,
            InsertAllTask(this, pages, 2),
        )
    }

    fun updateState(path: String, newState: HandwritingRemovalState) {
        performBlocking(
            database,
            false,
            true,
            Dispatcher(this, newState, path, 10),
        )
    }

    fun updateOcrState(path: String, ocrState: OcrState) {
        performBlocking(
            database,
            false,
            true,
            OcrStatePageQuery(this, ocrState, path, 1),
        )
    }

    fun delete(page: Page) {
        performBlocking(
            database,
            false,
            true,
            PageDaoAction(this, page, 0),
        )
    }

    /**
     * page may be null; Dispatcher mode 11 receives both src and page and runs them in one write
     * transaction.
     */
    fun replacePage(src: Page, page: Page?) {
        performBlocking(
            database,
            false,
            true,
            Dispatcher(this, src, page, 11),
        )
    }

    fun deleteAll(pages: List<Page>) {
        performBlocking(
            database,
            false,
            true,
            InsertAllTask(this, pages, 0),
        )
    }
}
