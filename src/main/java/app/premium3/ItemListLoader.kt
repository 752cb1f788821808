/*
 * Reads books and pages from the app database, starts loadMode.prepare with them on an IO
 * coroutine in the activity's lifecycle scope, and passes them to the callback as one ItemList. In
 * ALL mode, a folder-lock authentication must succeed first whenever any book exists, and onError
 * runs if it fails. ACTIVE_ONLY leaves out locked books and their pages and never prompts.
 */
package app.premium3

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import auth.FolderLockAuthenticator
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import app.camera.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.BookItem
import model.ItemList
import model.PageItem
import option.AuthenticationMode
import option.LoadMode
import shelf.Book

class ItemListLoader(
    activity: FragmentActivity,
    // Does not change how the loader behaves.
    variant: Int,
) {
    val activity: FragmentActivity = activity

    fun load(loadMode: LoadMode, authenticationMode: AuthenticationMode, sharedCallback: (ItemList) -> Unit, onError: () -> Unit) {
        val bookDao = AppDatabase.get().bookDao()
        val pageDao = AppDatabase.get().pageDao()
        var pages: List<Page> = emptyList()
        var books: List<Book> = emptyList()
        // Reads all books and pages on the calling thread and copies them into vals so the IO
        // coroutine gets a fixed snapshot; the callback runs at once without waiting for prepare
        // to finish.
        fun fetchAndNotify() {
            books = bookDao.getAllBooks()
            pages = pageDao.getAllPages()
            val loadedPages = pages
            val loadedBooks = books
            activity.lifecycleScope.launch(Dispatchers.IO) {
                loadMode.prepare(this@ItemListLoader.activity, loadedPages, loadedBooks)
            }
            sharedCallback(pages.toUiModels(books))
        }
        when (authenticationMode) {
            AuthenticationMode.ALL -> {
                // The prompt is needed only when at least one book exists; on success it runs the
                // fetch, on failure onError, and the return keeps the fetch from also running
                // without authentication.
                if (AppDatabase.get().bookDao().getAllBooksCount() > 0) {
                    FolderLockAuthenticator.confirmAuthentication(activity, { fetchAndNotify() }, { onError() })
                    return
                }
                fetchAndNotify()
            }

            AuthenticationMode.ACTIVE_ONLY -> {
                val activeBooks = bookDao.getAllBooks().filter { !it.isLocked }
                books = activeBooks
                // Pages are gathered book by book, in the order of the unlocked books.
                val activePages = activeBooks.flatMap { pageDao.getPagesByBook(it.id) }
                pages = activePages
                val loadedBooks = books
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    loadMode.prepare(this@ItemListLoader.activity, activePages, loadedBooks)
                }
                sharedCallback(pages.toUiModels(books))
            }
        }
    }

    companion object {
        @JvmStatic
        fun List<Page>.toUiModels(books: List<Book>): ItemList = ItemList(
            map { PageItem(it) },
            books.map { BookItem(it) },
        )
    }
}
