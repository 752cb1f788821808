package common

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.io.File
import app.camera.getPageFile

/** The image file of a page (getPageFile) and the folder it is in (pages.PageFiles). */
object PageImages {
    @JvmStatic
    fun getImageFile(page: Page): File = page.getPageFile()

    @JvmStatic
    fun getBookId(page: Page): Long = pages.PageFiles.getBookId(page)
}
