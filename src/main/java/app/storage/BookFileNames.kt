// The names ImportUtils uses for the page-file helpers of com.valnotix.livedewarp.system.BookFileUtils.
package app.storage

import com.valnotix.livedewarp.system.BookFileUtils
import com.valnotix.livedewarp.system.StoragePaths
import java.io.File
import java.util.UUID

/** A new, not yet existing page file of the folder (its bucket directory is created). */
fun BookFileUtils.allocateBookFile(bookId: Long, pageId: UUID): File = newPageFile(bookId, pageId)

/** The page file's path relative to the folders' root ("/book_12/07/<uuid>"), null when it lies outside. */
fun BookFileUtils.getRelativeBookPath(file: File): String? {
    val root = StoragePaths.booksDir().path
    val path = file.path
    return if (path.startsWith(root + File.separator)) path.substring(root.length) else null
}
