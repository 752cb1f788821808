// Maps the name app.camera.PageUtils (used as an object) onto the page-file helpers of PageUtils.kt.
package app.camera

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.io.File

object PageUtils {
    @JvmStatic
    fun getPageFile(page: Page): File = page.getPageFile()
}

// PageUtils.getOriginFile(page) as PageMoveViewModel calls it (import app.camera.getOriginFile).
fun PageUtils.getOriginFile(page: Page): File = page.getOriginFile()

// PageUtils.getFolderId(page) as PageEditViewModel calls it (import app.camera.getFolderId).
fun PageUtils.getFolderId(page: Page): Long = page.getFolderId()
