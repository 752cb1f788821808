/*
 * Single-page counterpart of the pair save: after setting the sheet target, refreshing free space,
 * optionally queuing the page and reporting it saved, it marks the current book modified and
 * writes it through the BookDao before calling onSaveFinished.
 */
package app.listeners2

import app.backup.PageEntry
import app.camera.CameraPageMapper
import app.db.page.BookDao
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import app.storage.StorageUtils

class PageRemovalTask(
    private val activity: CameraActivity,
    private val page: Page,
    private val pageEntry: PageEntry,
    private val time: Long,
    private val flag: Boolean
) : () -> Any? {
    override fun invoke(): Any? {
        val viewModel = activity.cameraViewModel
        val sheetTarget = viewModel.sheetTargetLive
        sheetTarget.k(page)
        StorageUtils.updateFreeSpace()
        if (!flag) {
            viewModel.enqueuePage(page)
        }
        val pages = listOf(CameraPageMapper.fromPage(page))
        activity.onPagesSaved(pages, pageEntry, null)
        // With no current book the update is skipped, but onSaveFinished still runs.
        val book = activity.currentBook()
        if (book != null) {
            val value = activity.bookDao.value as BookDao
            book.markModified()
            value.updateBook(book)
        }
        activity.onSaveFinished(time)
        return Unit
    }
}
