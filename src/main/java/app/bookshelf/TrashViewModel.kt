/*
 * Exposes trash data as LiveData that Room recomputes whenever the trash table changes, using
 * PageCountFunction with the Trash entity's id.
 */
package app.bookshelf

import androidx.lifecycle.ViewModel
import app.coroutines3.PageCountFunction
import androidx.lifecycle.LiveData
import app.db.page.TrashDao
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash

class TrashViewModel(trashDao: TrashDao, pageState: Trash) : ViewModel() {
    @JvmField
    val trashItems: LiveData<Any?>
    init {
        val pageId = pageState.id
        // false runs the compute function outside a database transaction.
        trashItems = trashDao.database.invalidationTracker.createLiveData(arrayOf("trash"), false, PageCountFunction(pageId, 6))
    }
}
