package app.bookshelf

import androidx.lifecycle.ViewModel
import app.coroutines3.PageCountFunction
import app.db.TrashDao
import app.model.PageState

class TrashViewModel(trashDao: TrashDao, pageState: PageState) : ViewModel() {
    @JvmField
    val trashItems: tasks.A_2
    init {
        // The page id is read once, when the view model is built.
        val pageId = pageState.id
        trashItems = trashDao.database.h().a(arrayOf("trash"), false, PageCountFunction(pageId, 6))
    }
}
