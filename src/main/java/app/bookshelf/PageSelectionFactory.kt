/*
 * Builds a PageSelectionViewModel from a page DAO, a book, a sort order and the pages to
 * preselect.
 */
package app.bookshelf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import model.Book
import app.db.page.PageDao
import app.sort.CreationSortOrder
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

class PageSelectionFactory(pageDao: PageDao, book: Book, sort: CreationSortOrder, initialSelectedPages: ArrayList<Page>) : ViewModelProvider.Factory {
    private val pageDao: PageDao
    private val book: Book
    private val sort: CreationSortOrder
    private val initialSelectedPages: List<Page>

    init {
        this.pageDao = pageDao
        this.book = book
        this.sort = sort
        // The list is kept as given and passed unchanged to every view model this factory creates.
        this.initialSelectedPages = initialSelectedPages
    }

    /**
     * modelClass is ignored: every request gets a PageSelectionViewModel, so asking for another
     * type fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        PageSelectionViewModel(pageDao, book, sort, initialSelectedPages) as T
}
