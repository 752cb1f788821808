// Moves pages and folders to the trash, restores them and deletes them for good (rows and files).
package app.db.page

import android.content.Context
import android.util.Log
import app.camera.AppDatabase
import app.file.FileUtils
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import com.valnotix.elvedex.data.db.bookshelf.entity.TrashBook
import com.valnotix.elvedex.data.db.bookshelf.entity.TrashPage
import model.Book
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * A trashed page keeps its row in `trash_page` (with the path it had, origin_path) and its image
 * moves from "/book_<id>/<bucket>/<name>" to "/trash/<bucket>/<name>" (with its ".origin" copy).
 * A trashed folder gets a top `trash` row (is_book) with its `trash_book` row, and its pages are
 * listed under the folder's path ("/book_<id>/", TrashBook.path()). Each operation runs in one
 * database transaction; files are moved after their rows are written. [screen] names the caller
 * in the log only.
 */
object TrashManager {

    private const val TAG = "TrashManager"

    /** Trash older than this is removed by [deleteExpired] (TrashAutoDeleteWorker). */
    @JvmField
    val keepTime: Long = TimeUnit.DAYS.toMillis(30)

    private fun pageFile(path: String) = File(FileUtils.getElveDexDirectory(), path)

    private fun originFile(path: String) = File(FileUtils.getElveDexDirectory(), "$path.origin")

    /** "/book_3/07/abc" -> "/trash/07/abc": the same bucket and name under the trash folder. */
    private fun trashPathOf(path: String): String {
        val parts = path.trim('/').split('/')
        return if (parts.size >= 3) "/trash/${parts[parts.size - 2]}/${parts.last()}" else "/trash/00/${parts.last()}"
    }

    private fun moveFile(from: File, to: File) {
        if (!from.exists()) return
        to.parentFile?.mkdirs()
        if (!from.renameTo(to)) {
            from.copyTo(to, overwrite = true)
            from.delete()
        }
    }

    /** Moves the page's image and origin copy from [fromPath] to [toPath]. */
    private fun moveFiles(fromPath: String, toPath: String) {
        moveFile(pageFile(fromPath), pageFile(toPath))
        moveFile(originFile(fromPath), originFile(toPath))
    }

    private fun trashPage(page: Page, trashPath: String, now: Long) {
        val db = AppDatabase.get()
        val trashId = db.trashDao().insert(Trash(false, trashPath, 0L, now))
        val trashedPath = trashPathOf(page.path)
        db.trashPageDao().insert(TrashPage(trashId, page.path, page.copy(path = trashedPath)))
        db.pageDao().delete(page)
        moveFiles(page.path, trashedPath)
    }

    /** Moves the pages to the top of the trash, each as its own entry. */
    @JvmStatic
    fun movePagesToTrash(context: Context, pages: List<Page>, screen: String) {
        val now = System.currentTimeMillis()
        AppDatabase.get().runInTransaction(Runnable {
            pages.forEach { trashPage(it, "/", now) }
        })
        Log.d(TAG, "[$screen] moved ${pages.size} page(s) to the trash")
        scheduleAutoDelete(context)
    }

    /** Moves the folder and all its pages to the trash as one entry. */
    @JvmStatic
    fun moveBookToTrash(context: Context, book: Book, screen: String) {
        val db = AppDatabase.get()
        val now = System.currentTimeMillis()
        db.runInTransaction(Runnable {
            val pages = db.pageDao().getPagesAfter(book.id)
            val trashId = db.trashDao().insert(Trash(true, "/", 0L, now))
            val trashBook = TrashBook(trashId, pages.size.toLong(), book)
            db.trashBookDao().insert(trashBook)
            pages.forEach { trashPage(it, trashBook.path(), now) }
            db.bookDao().deleteBook(book)
        })
        Log.d(TAG, "[$screen] moved folder ${book.id} to the trash")
        scheduleAutoDelete(context)
    }

    private fun restorePage(trash: Trash) {
        val db = AppDatabase.get()
        val trashPage = db.trashPageDao().getByTrashId(trash.trashId) ?: return
        val page = trashPage.page.copy(path = trashPage.originPath)
        db.pageDao().insert(page)
        db.trashDao().delete(trash)
        moveFiles(trashPage.page.path, page.path)
    }

    /**
     * Puts the entries back: a page returns to its path, a folder gets its row back (same id when
     * still free) and then its pages.
     */
    @JvmStatic
    fun restore(context: Context, trashes: List<Trash>, screen: String) {
        val db = AppDatabase.get()
        db.runInTransaction(Runnable {
            for (trash in trashes) {
                if (!trash.isBook) {
                    restorePage(trash)
                    continue
                }
                val trashBook = db.trashBookDao().getByTrashId(trash.trashId)
                if (trashBook != null) {
                    val book = trashBook.book
                    if (db.bookDao().getBookById(book.id) == null) db.bookDao().insertBook(book)
                    db.trashDao().getByPath(trashBook.path()).forEach { restorePage(it) }
                }
                db.trashDao().delete(trash)
            }
        })
        Log.d(TAG, "[$screen] restored ${trashes.size} trash entr(y/ies)")
    }

    private fun deletePage(trash: Trash) {
        val db = AppDatabase.get()
        db.trashPageDao().getByTrashId(trash.trashId)?.let { trashPage ->
            pageFile(trashPage.page.path).delete()
            originFile(trashPage.page.path).delete()
        }
        db.trashDao().delete(trash)
    }

    /** Deletes the entries for good: rows and image files; a folder takes its pages with it. */
    @JvmStatic
    fun deleteForever(context: Context, trashes: List<Trash>, screen: String) {
        val db = AppDatabase.get()
        db.runInTransaction(Runnable {
            for (trash in trashes) {
                if (trash.isBook) {
                    db.trashBookDao().getByTrashId(trash.trashId)?.let { trashBook ->
                        db.trashDao().getByPath(trashBook.path()).forEach { deletePage(it) }
                    }
                    db.trashDao().delete(trash)
                } else {
                    deletePage(trash)
                }
            }
        })
        Log.d(TAG, "[$screen] deleted ${trashes.size} trash entr(y/ies)")
    }

    /** Deletes the top trash entries removed more than [keepTime] before [now]; returns how many. */
    @JvmStatic
    fun deleteExpired(context: Context, now: Long = System.currentTimeMillis()): Int {
        val expired = AppDatabase.get().trashDao().getByPath("/").filter { now - it.removedDate > keepTime }
        if (expired.isNotEmpty()) deleteForever(context, expired, "TrashAutoDeleteWorker")
        scheduleAutoDelete(context)
        return expired.size
    }

    /** Sets the auto-delete alarm (TrashAlarm) for when the oldest top entry expires; none left: cancelled. */
    @JvmStatic
    fun scheduleAutoDelete(context: Context) {
        val oldest = AppDatabase.get().trashDao().getByPath("/").minOfOrNull { it.removedDate }
        val trashAlarm = alarm.TrashAlarm(context.applicationContext)
        if (oldest != null) trashAlarm.schedule(context.applicationContext, oldest + keepTime) else trashAlarm.cancel(context.applicationContext)
    }
}
