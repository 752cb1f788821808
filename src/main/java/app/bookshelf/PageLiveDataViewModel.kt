/*
 * Exposes the stored page with the given page's path, re-emitting only when the loaded value
 * differs from the last one.
 */
package app.bookshelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import app.db.page.PageDao
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

class PageLiveDataViewModel(pageDao: PageDao, page: Page) : ViewModel() {
    val page: LiveData<Page?> = pageDao.fromPath(page.path)
        .distinctUntilChanged()
}
