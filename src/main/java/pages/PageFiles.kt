// The page-file helpers that work something out from a page (its scanned image, file name,
// folder); the page's image file itself is app.camera's getPageFile.
package pages

import app.camera.getOriginFile
import app.camera.getPageFile
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.system.BookFileUtils
import model.Book
import java.io.File

object PageFiles {
    /** The image as scanned, before any edit ("<path>.origin"; the page file when none was kept). */
    @JvmStatic
    fun sourceFile(page: Page): File = page.getOriginFile().takeIf { it.exists() } ?: page.getPageFile()

    /** The page's file name (its UUID). */
    @JvmStatic
    fun getFileName(page: Page): String =
        BookFileUtils.parsePagePath(page.path)?.fileName ?: File(page.path).name

    /** The id of the folder the page is in (0 when the path names none). */
    @JvmStatic
    fun getBookId(page: Page): Long = BookFileUtils.parsePagePath(page.path)?.bookId ?: 0L

    /** Points the page at the folder [book] (its path only; the files are not moved). */
    @JvmStatic
    fun setBook(page: Page, book: Book) {
        val parsed = BookFileUtils.parsePagePath(page.path) ?: return
        page.path = parsed.copy(bookId = book.id).toPath()
    }
}
