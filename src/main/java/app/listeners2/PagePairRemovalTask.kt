/*
 * Finishes saving a two-page capture: it points the sheet target at the second page, refreshes
 * free space, queues both pages unless flag is set, reports each page as saved under the same
 * entry in page order, and then calls onSaveFinished with time.
 */
package app.listeners2

import app.backup.PageEntry
import app.camera.CameraPageMapper
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import app.storage.StorageUtils

class PagePairRemovalTask(
    private val activity: CameraActivity,
    private val page: Page,
    private val pageEntry: PageEntry,
    private val otherPage: Page,
    private val time: Long,
    private val flag: Boolean
) : () -> Any? {
    override fun invoke(): Any? {
        val viewModel = activity.cameraViewModel
        val sheetTarget = viewModel.sheetTargetLive
        sheetTarget.k(otherPage)
        StorageUtils.updateFreeSpace()
        if (!flag) {
            viewModel.enqueuePage(page)
            viewModel.enqueuePage(otherPage)
        }
        val pages = listOf(CameraPageMapper.fromPage(page))
        activity.onPagesSaved(pages, pageEntry, null)
        activity.onPagesSaved(listOf(CameraPageMapper.fromPage(otherPage)), pageEntry, null)
        activity.onSaveFinished(time)
        return Unit
    }
}
