package common

import app.camera.AppDatabase
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/** The page as the database holds it now (after its file or states changed); [page] when gone. */
object PageRefresher {
    @JvmStatic
    fun refresh(page: Page): Page = AppDatabase.get().pageDao().getPage(page.path) ?: page
}
