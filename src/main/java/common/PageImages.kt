package common

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.io.File

/** The image file of a page and the folder it is in (pages.PageFiles). */
object PageImages {
    @JvmStatic
    fun getImageFile(page: Page): File = pages.PageFiles.getImageFile(page)

    @JvmStatic
    fun getBookId(page: Page): Long = pages.PageFiles.getBookId(page)
}
