package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.db.page.PageDao
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/** One page of a viewer: its row as the database holds it ([state] changes when the page does). */
class PageDetailViewModel(pageDao: PageDao, val page: Page) : ViewModel() {
    val state: LiveData<Page?> = pageDao.fromPath(page.path)
}

class PageDetailViewModelFactory(val pageDao: PageDao, val page: Page) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PageDetailViewModel(pageDao, page) as T
}
