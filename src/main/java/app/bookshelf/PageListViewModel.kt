// The pages a page viewer pages through and the position of the one shown (host and viewer share it).
package app.bookshelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/**
 * Made empty by the default factory, or with its pages by BookshelfViewModelFactory (flavor 2);
 * the host sets the list with setPages and the viewer moves positionValue.
 */
class PageListViewModel() : PositionViewModel() {

    private val mutablePages = MutableLiveData<List<Any?>>(emptyList())

    init {
        bindCurrentItem(mutablePages)
    }

    constructor(pages: List<Page>) : this() {
        mutablePages.value = pages
    }

    fun setPages(pages: List<Page>) {
        mutablePages.value = pages
    }

    @Suppress("UNCHECKED_CAST")
    fun pages(): List<Page> = itemsValue as List<Page>

    fun currentPage(): Page? = currentItemValue as Page?

    @Suppress("UNCHECKED_CAST")
    fun pagesLiveData(): LiveData<List<Page>> = items as LiveData<List<Page>>

    @Suppress("UNCHECKED_CAST")
    fun currentPageLiveData(): LiveData<Page?> = currentItem as LiveData<Page?>
}
