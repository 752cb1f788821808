/*
 * Creates either a PageLiveDataViewModel or a TrashItemViewModel from a DAO and a parcelable item.
 * The choice depends on which public constructor built the factory: kind 0 means a page and 1
 * means a trash item.
 */
package app.bookshelf

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.TrashItem
import app.db.page.PageDao
import app.db.page.PageTaskDao
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

class ViewModelFactory2 private constructor(
    private val kind: Int,
    private val dao: Any,
    private val item: Parcelable,
) : ViewModelProvider.Factory {

    constructor(pageDao: PageDao, page: Page) : this(0, pageDao, page)

    constructor(trashDao: PageTaskDao, trashItem: TrashItem) : this(1, trashDao, trashItem)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when (kind) {
            // modelClass is not checked; any kind other than 0 builds the trash view model.
            0 -> PageLiveDataViewModel(dao as PageDao, item as Page) as T
            else -> TrashItemViewModel(dao as PageTaskDao, item as TrashItem) as T
        }
}
