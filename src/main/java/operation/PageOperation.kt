package operation

import app.camera.AppDatabase
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/**
 * A change of a folder's pages, run on the database thread (PageDao.execute). Kind 1: pages
 * [removed] left the folder; the [remaining] pages, in display order, are numbered again 1, 2, ...
 * so no gap is left.
 */
class PageOperation(val kind: Int, val removed: List<Page>, val remaining: List<Page>) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                if (remaining.isEmpty()) return
                remaining.forEachIndexed { index, page -> page.pageNo = (index + 1).toFloat() }
                AppDatabase.get().pageDao().updateAll(remaining)
            }
        }
    }
}
