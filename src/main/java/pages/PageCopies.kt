package pages

import app.camera.getOriginFile
import app.camera.getPageFile
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.fragment.OcrTextFiles
import com.valnotix.livedewarp.system.BookFileUtils
import java.util.UUID

/**
 * A page under a new file name in the same folder (after its image was changed, e.g. rotated, so
 * that cached thumbnails of the old name are not shown). The files move to the new name; the
 * caller replaces the row (PageDao.replacePage(old, new)).
 */
object PageCopies {
    @JvmStatic
    fun copy(page: Page): Page {
        val parsed = BookFileUtils.parsePagePath(page.path) ?: return page.copy()
        val newPage = page.copy(path = BookFileUtils.pagePath(parsed.bookId, UUID.randomUUID().toString()))
        runCatching {
            val to = newPage.getPageFile()
            to.parentFile?.mkdirs()
            page.getPageFile().takeIf { it.exists() }?.renameTo(to)
            page.getOriginFile().takeIf { it.exists() }?.renameTo(newPage.getOriginFile())
            OcrTextFiles.getOcrTextFile(page).takeIf { it.exists() }?.renameTo(OcrTextFiles.getOcrTextFile(newPage))
        }
        return newPage
    }
}
