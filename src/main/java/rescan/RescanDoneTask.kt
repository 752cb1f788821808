package rescan

import android.app.Activity
import android.content.Intent
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.activity.CameraActivity
import navigation.CaptureTarget

/**
 * Runs on the main thread once a rescan has replaced a page's image: the page goes to the dewarp
 * and is handed back (to the target and as the screen's result, under "KEY_PAGE").
 */
class RescanDoneTask(
    @JvmField val activity: CameraActivity,
    @JvmField val page: Page,
    @JvmField val callback: CaptureTarget?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        activity.cameraViewModel.enqueuePage(page)
        callback?.onPagesSaved(listOf(page))
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("KEY_PAGE", page))
    }
}
