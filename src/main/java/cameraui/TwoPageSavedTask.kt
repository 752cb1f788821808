package cameraui

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.activity.CameraActivity
import navigation.CaptureTarget

/**
 * Runs on the main thread once both pages of a two-page capture are stored, in reading order
 * (page1 then page2): they are handed to the dewarp and join the recent scans.
 */
class TwoPageSavedTask(
    @JvmField val activity: CameraActivity,
    @JvmField val page1: Page,
    @JvmField val callback: CaptureTarget?,
    @JvmField val page2: Page,
    @JvmField val timestamp: Long,
    @JvmField val isLorleFen: Boolean,
) : Runnable {
    override fun run() {
        // Both pages go to the dewarp, page1 then page2; a capture sent to the PC is not stored.
        if (!isLorleFen) {
            activity.cameraViewModel.enqueuePage(page1)
            activity.cameraViewModel.enqueuePage(page2)
        }
        val pages = listOf(page1, page2)
        activity.onPagesSaved(pages)
        callback?.onPagesSaved(pages)
        activity.onSaveFinished(timestamp)
    }
}
