// Maps the name pages.PageIds (the image file of a page) onto the page-file helper of app.camera.
package pages

import app.camera.getPageFile
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.io.File

object PageIds {
    fun imageFile(page: Page): File = page.getPageFile()
}
