/*
 * A selection model over one book's pages, sorted by the chosen creation order and keyed by page
 * path, with the given pages preselected.
 */
package app.bookshelf

import androidx.lifecycle.map
import model.Book
import app.db.page.PageDao
import app.sort.CreationSortOrder
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

class PageSelectionViewModel(pageDao: PageDao, book: Book, sort: CreationSortOrder, initialSelectedPages: List<Page>) : SelectionViewModel<Page>() {
    val sort: CreationSortOrder
    val initialSelectedPages: List<Page>

    init {
        this.sort = sort
        this.initialSelectedPages = initialSelectedPages

        val pages = pageDao.getPages(book.id.toString())
            .map { it.sortedWith(this.sort.pageSortOrder) }
        addSource(pages)
        // This must run before selectItems, because it creates the lateinit selectedIdSet.
        bindSelectionSource(pages)
        selectItems(initialSelectedPages)
    }

    /**
     * Pages that share a path share one selection state.
     */
    override fun toItemId(item: Page): String =
        item.path
}
