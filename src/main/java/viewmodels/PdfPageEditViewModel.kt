package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bookshelf.PageSelectionViewModel
import app.db.page.PageDao
import app.sort.CreationSortOrder
import model.Book

/** The PDF page picker's view model (app.bookshelf.PageSelectionViewModel). */
typealias PdfPageEditViewModel = PageSelectionViewModel

/**
 * Makes the picker's view model over [book]'s pages in [sort] order, with the pages whose paths are
 * [selectedIds] (those of the PDF being prepared) selected at first.
 */
class PdfPageEditViewModelFactory(
    val pageDao: PageDao,
    val book: Book,
    val sort: CreationSortOrder,
    val selectedIds: List<String>,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val ids = selectedIds.toHashSet()
        val selected = pageDao.getAllPages().filter { it.path in ids }
        return PageSelectionViewModel(pageDao, book, sort, selected) as T
    }
}
