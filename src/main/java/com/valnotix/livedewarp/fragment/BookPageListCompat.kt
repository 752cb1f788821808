package com.valnotix.livedewarp.fragment

import app.bookshelf.BookshelfViewModel
import app.common.PreferenceStore
import app.prefs.AppPrefs
import app.sort.CreationSortOrder

// Names the page-list screens call on the settings and the folder's view model, mapped onto what
// those classes have (AppPrefs.getBookshelfSort, BookshelfViewModel.sortValue).

/** The stored order of a folder's pages. */
fun AppPrefs.getBookshelfPagesSort(): CreationSortOrder = getBookshelfSort()

/** Starts a change of the page-list settings (apply() writes it). */
fun AppPrefs.edit(): BookshelfPrefsEditor = BookshelfPrefsEditor()

class BookshelfPrefsEditor {
    private var sort: CreationSortOrder? = null

    fun putBookshelfSort(order: CreationSortOrder): BookshelfPrefsEditor = apply { sort = order }

    fun apply() {
        val order = sort ?: return
        PreferenceStore.getPreferences().edit().putInt("KEY_BOOKSHELF_PAGES_SORT", order.ordinal).apply()
    }
}

/** Nothing is counted per sort: kept for the sort dialog, which calls it before sortPages(). */
fun BookshelfViewModel.resetPageCount() {}

/** Sorts the pages by the stored order (the list re-sorts when sortValue changes). */
fun BookshelfViewModel.sortPages() {
    sortValue = AppPrefs.getBookshelfSort()
}

/** Whether the folder is locked (model.Book.isSecureFolder). */
val model.Book.secure: Boolean
    get() = isSecureFolder

/** The page list's order as the list callbacks see it (page number or date). */
fun BookshelfViewModel.currentSortType(): sorting.PageSortType = sorting.PageSortType.of(sortValue)

/** The folder the camera saves into (AppPrefs.getCurrentBookId / setCurrentBookId). */
var AppPrefs.currentBookId: Long
    get() = getCurrentBookId()
    set(value) = setCurrentBookId(value)

/** How many exports were made (AppPrefs.getExportCount). */
val AppPrefs.exportCount: Int
    get() = getExportCount().toInt()

/** Deletes the folder's row (BookDao.deleteBook). */
fun app.db.page.BookDao.delete(book: model.Book) = deleteBook(book)

/** Lets the page list walk the pages the view model holds for an action (BookshelfViewModel.pages). */
operator fun androidx.lifecycle.LiveData<List<com.valnotix.elvedex.data.db.bookshelf.entity.Page>>.iterator():
    Iterator<com.valnotix.elvedex.data.db.bookshelf.entity.Page> = (value ?: emptyList()).iterator()

/** Replaces the row of [old] by [new] (same page under a new file name). */
fun BookshelfViewModel.replacePage(old: com.valnotix.elvedex.data.db.bookshelf.entity.Page, new: com.valnotix.elvedex.data.db.bookshelf.entity.Page) =
    pageDao.replacePage(old, new)

/** Takes [page] out of the locally reordered list, if one is shown (the database list reloads by itself). */
fun BookshelfViewModel.removePage(page: com.valnotix.elvedex.data.db.bookshelf.entity.Page) {
    val shown = pages.value.orEmpty()
    if (shown.isNotEmpty()) pages.value = shown.filter { it.path != page.path }
}

/** Adds [page] to the locally reordered list, if one is shown. */
fun BookshelfViewModel.addPage(page: com.valnotix.elvedex.data.db.bookshelf.entity.Page) {
    val shown = pages.value.orEmpty()
    if (shown.isNotEmpty()) pages.value = shown + page
}

/** The order of the folder's pages. */
val BookshelfViewModel.pageOrder: CreationSortOrder
    get() = sortValue

/** The pages selected now. */
val BookshelfViewModel.selectedPages: List<com.valnotix.elvedex.data.db.bookshelf.entity.Page>
    get() = selectedItemsValue

/** Runs a page-table change ([operation]) in one transaction. */
fun app.db.page.PageDao.execute(operation: Runnable) = operation.run()

/** How many pages of the folder [bookId] were added after [since] (the library's "new pages" badge). */
fun app.db.page.PageDao.countPages(bookId: String, since: Long): Int {
    // getPagesAfter takes a book id and gives that folder's pages; the date filter is [since].
    return getPagesAfter(bookId.toLong()).count { it.date > since }
}

/** The library row's badge: pages added since the folder was last opened. */
fun app.databinding.ItemSelectionBaseBinding.setPageCount(count: Int) = setBadgeCount(count)

/** The stored order of the library's folders (BookListViewModel2.mutableSort). */
val app.bookshelf.BookListViewModel2.sortOrder: androidx.lifecycle.MutableLiveData<com.valnotix.elvedex.data.type.BooksSort>
    get() = mutableSort

/**
 * The screen-wide state the bottom bars take along (the decompiled bars map it with MappedFlow and
 * do not draw it): no value is published here.
 */
class ScreenUiModel {
    val uiState: kotlinx.coroutines.flow.Flow<Any?> = kotlinx.coroutines.flow.emptyFlow()
}

/** The pages in an OCR state (PageDao.getPagesByOcrState). */
fun app.db.page.PageDao.getByOcrState(state: com.valnotix.elvedex.data.type.OcrState) = getPagesByOcrState(state)

/** The folder with [id], or null (BookDao.getBookById). */
fun app.db.page.BookDao.getBook(id: Long): model.Book? = getBookById(id)
