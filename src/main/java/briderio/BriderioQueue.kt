package briderio

import app.camera.AppDatabase
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState

/**
 * The queue of imported pages waiting to be dewarped. This build dewarps only camera captures, so
 * an imported page is kept as it was imported: it is marked Processed at once and [onDone] runs.
 */
class BriderioQueue private constructor() {
    fun enqueue(pages: List<Page>, onDone: (Page) -> Unit) {
        val dao = AppDatabase.get().pageDao()
        for (page in pages) {
            page.briderioState = BriderioState.Processed
            dao.update(page)
            onDone(page)
        }
    }

    companion object {
        private val instance = BriderioQueue()

        @JvmStatic
        fun getInstance(): BriderioQueue = instance
    }
}
