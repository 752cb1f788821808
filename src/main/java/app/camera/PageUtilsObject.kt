// Maps the name app.camera.PageUtils (used as an object) onto the page-file helpers of PageUtils.kt.
package app.camera

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.io.File

object PageUtils {
    @JvmStatic
    fun getPageFile(page: Page): File = page.getPageFile()
}
