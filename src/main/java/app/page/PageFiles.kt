// The image files of a page: the dewarped result (the page file) and the original capture (".origin" beside it).
package app.page

import app.camera.getOriginFile
import app.camera.getPageFile
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.io.File

object PageFiles {
    @JvmStatic
    fun dewarpedFile(page: Page): File = page.getPageFile()

    @JvmStatic
    fun originalFile(page: Page): File = page.getOriginFile()
}
