package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.bookshelf.PositionViewModel
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/**
 * The pages the PDF preview pager shows (those of the export being prepared) and the one shown.
 * The pager dialog fills it from its host.
 */
class PageListDialogViewModel : PositionViewModel() {
    private val source = MutableLiveData<List<Any?>>(emptyList())

    init {
        bindCurrentItem(source)
    }

    fun setPages(pages: List<Page>) {
        source.value = pages
    }

    @Suppress("UNCHECKED_CAST")
    fun items(): LiveData<List<Page>> = items as LiveData<List<Page>>

    fun pages(): List<Page> = source.value.orEmpty().filterIsInstance<Page>()

    fun itemCount(): Int = pages().size
}
