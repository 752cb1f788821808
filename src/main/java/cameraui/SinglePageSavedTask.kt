package cameraui

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.activity.CameraActivity
import navigation.CaptureTarget

/**
 * Runs on the main thread once a single-page capture is stored: the page is handed to the dewarp,
 * joins the recent scans and is handed to the capture's target. isLorleFen marks a capture sent to
 * the PC instead.
 */
class SinglePageSavedTask(
    @JvmField val activity: CameraActivity,
    @JvmField val page: Page,
    @JvmField val callback: CaptureTarget?,
    @JvmField val timestamp: Long,
    @JvmField val isLorleFen: Boolean,
) : Runnable {
    override fun run() {
        if (!isLorleFen) {
            activity.cameraViewModel.enqueuePage(page)
        }
        val pages = listOf(page)
        activity.onPagesSaved(pages)
        callback?.onPagesSaved(pages)
        activity.onSaveFinished(timestamp)
    }
}
