// The files of a page and of a folder under the books directory (StoragePaths / BookFileUtils).
package storage

import app.camera.getPageFile
import app.file.FileUtils
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.system.BookFileUtils
import java.io.File

object PageFiles {
    /** The page's image: its stored path ("/book_<id>/<bb>/<uuid>") under the books directory. */
    @JvmStatic
    fun imageFile(page: Page): File = page.getPageFile()

    /** Removes the folder's directory ("book_<id>") with every page file in it. */
    @JvmStatic
    fun deleteFolder(bookId: Long): Boolean =
        File(FileUtils.getElveDexDirectory(), BookFileUtils.bookDirName(bookId)).deleteRecursively()
}
