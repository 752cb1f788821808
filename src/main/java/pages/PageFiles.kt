// Maps the name pages.PageFiles (the files of a page) onto the page-file helpers of app.camera
// (and the other page-file helpers the decompiled screens name under other packages).
package pages

import app.camera.getOriginFile
import app.camera.getPageFile
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.fragment.OcrTextFiles
import com.valnotix.livedewarp.system.BookFileUtils
import com.valnotix.livedewarp.system.ImageMetadata
import com.valnotix.livedewarp.system.PageData
import model.Book
import java.io.File

object PageFiles {
    /** The page's image file ("/book_<id>/<bb>/<uuid>" under the books directory). */
    @JvmStatic
    fun fileOf(page: Page): File = page.getPageFile()

    @JvmStatic
    fun imageFile(page: Page): File = page.getPageFile()

    @JvmStatic
    fun getImageFile(page: Page): File = page.getPageFile()

    @JvmStatic
    fun getFile(page: Page): File = page.getPageFile()

    /** The image as it is shown (dewarped / edited). */
    @JvmStatic
    fun dewarpedFile(page: Page): File = page.getPageFile()

    /** Where an edit of the page writes its image. */
    @JvmStatic
    fun outputFile(page: Page): File = page.getPageFile()

    /** The image as scanned, before any edit ("<path>.origin"; the page file when none was kept). */
    @JvmStatic
    fun sourceFile(page: Page): File = page.getOriginFile().takeIf { it.exists() } ?: page.getPageFile()

    /** The page's text file. */
    @JvmStatic
    fun textFile(page: Page): File = OcrTextFiles.getOcrTextFile(page)

    /** A key that names the page's image (its path), e.g. for image caches. */
    @JvmStatic
    fun fileKey(page: Page): String = page.path

    /** The page's file name (its UUID). */
    @JvmStatic
    fun getFileName(page: Page): String =
        BookFileUtils.parsePagePath(page.path)?.fileName ?: File(page.path).name

    @JvmStatic
    fun fileName(page: Page): String = getFileName(page)

    /** The id of the folder the page is in (0 when the path names none). */
    @JvmStatic
    fun getBookId(page: Page): Long = BookFileUtils.parsePagePath(page.path)?.bookId ?: 0L

    @JvmStatic
    fun folderId(page: Page): Long = getBookId(page)

    /** Points the page at the folder [book] (its path only; the files are not moved). */
    @JvmStatic
    fun setBook(page: Page, book: Book) {
        val parsed = BookFileUtils.parsePagePath(page.path) ?: return
        page.path = parsed.copy(bookId = book.id).toPath()
    }

    /** The parts of the page's image file (image bytes, comment, data layer), or null. */
    @JvmStatic
    fun read(page: Page): PageData? = ImageMetadata.readPageData(page.getPageFile())
}
