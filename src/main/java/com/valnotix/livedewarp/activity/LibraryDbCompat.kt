package com.valnotix.livedewarp.activity

import android.content.Context
import app.camera.AppDatabase
import app.db.page.BookDao
import com.valnotix.elvedex.data.db.BookshelfDatabase
import model.Book

/** The screens' older name for the app's one bookshelf database (getInstance(context)). */
object BookshelfDatabaseCompat {
    @JvmStatic
    fun getInstance(context: Context): BookshelfDatabase = AppDatabase.get()

    @JvmStatic
    fun getInstance(): BookshelfDatabase = AppDatabase.get()
}

/** Writes [book]: updates its row when it exists, inserts it otherwise. */
fun BookDao.save(book: Book) {
    if (getBookById(book.id) != null) updateBook(book) else insertBook(book)
}

/** The folder with [id], or null (BookDao.getBookById). */
fun BookDao.findById(id: Long): Book? = getBookById(id)

/** Writes the folder's row (BookDao.updateBook). */
fun BookDao.update(book: Book) = updateBook(book)

/** The position of the folder's last page (0 when it has none); new pages go after it. */
fun app.db.page.PageDao.getLastOrder(bookId: Long): Float {
    val dir = com.valnotix.livedewarp.system.BookFileUtils.bookDirName(bookId)
    return getAllPages().filter { it.path.trimStart('/').startsWith("$dir/") }.maxOfOrNull { it.pageNo } ?: 0f
}

/** Records a caught exception (FirebaseCrashlytics.recordException). */
fun com.google.firebase.crashlytics.FirebaseCrashlytics.record(e: Throwable) = recordException(e)

/** The page number shown over the import pager. */
fun app.databinding.ImportImageBinding.setCurrentPage(page: Int) = setSelectedCount(page)

/** The import's progress indicator. */
val app.databinding.ImportImageBinding.progressLayout: android.view.View
    get() = progressBar

/** The number of the folder's last page (0 when it has none). */
fun app.db.page.PageDao.getLastPageNo(bookId: Long): Float = getLastOrder(bookId)

/** The folder's directory under the books folder ("book_<id>"). */
val Book.path: String
    get() = com.valnotix.livedewarp.system.BookFileUtils.bookDirName(id)

/** The text viewer's header: the folder's name, shown as the toolbar's subtitle. */
class ToolbarHeader(private val toolbar: androidx.appcompat.widget.Toolbar) {
    val title = ToolbarTitle(toolbar)
}

class ToolbarTitle(private val toolbar: androidx.appcompat.widget.Toolbar) {
    var text: CharSequence?
        get() = toolbar.subtitle
        set(value) {
            toolbar.subtitle = value
        }
}

val app.databinding.TextViewerBinding.header: ToolbarHeader
    get() = ToolbarHeader(toolbar)
