// The DAO and path-helper names that app/camera/PageUtils.kt calls, mapped onto the members the
// database classes and BookFileUtils have.
package app.camera

import app.db.page.BookDao
import app.db.page.TrashDao
import com.valnotix.livedewarp.system.BookFileUtils
import model.Book

/** The folder with this id, or null. */
fun BookDao.getBook(id: Long): Book? = getBookById(id)

/** True when a trash list is kept under this page path (pages trashed together with it). */
fun TrashDao.existsByPagePath(pagePath: String): Boolean = getByPath(pagePath).isNotEmpty()

/** The stored path of the page file [fileName] in the folder [bookId]. */
fun BookFileUtils.bookFilePath(bookId: Long, fileName: String): String = pagePath(bookId, fileName)

/** The folder's name as the page helpers print it (its title). */
val Book.name: String
    get() = title
