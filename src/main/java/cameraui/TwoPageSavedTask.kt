package cameraui

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.activity.CameraActivity
import navigation.CaptureTarget

/**
 * Runs on the main thread once both pages of a two-page capture are stored, in reading order
 * (page1 then page2).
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
        val pages = listOf(page1, page2)
        activity.onPagesSaved(pages)
        callback?.onPagesSaved(pages)
        activity.onSaveFinished(timestamp)
    }
}
