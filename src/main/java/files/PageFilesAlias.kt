// files.PageFiles (ExportPdfPrepareBinding2) = storage.PageFiles.
package files

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.io.File

object PageFiles {
    /** The page's image file (storage.PageFiles.imageFile). */
    @JvmStatic
    fun getImageFile(page: Page): File = storage.PageFiles.imageFile(page)
}
