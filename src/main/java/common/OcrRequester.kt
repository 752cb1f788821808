package common

import android.app.Activity
import android.widget.Toast
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.SystemStateHolder
import com.valnotix.livedewarp.worker.OcrWorker

/**
 * Starts text recognition of pages (OcrWorker) when OCR uses are left; [source]/[screen] name
 * where it was asked (analytics). [onQueued] runs once the pages are queued (or at once when no
 * use is left, after a message).
 */
class OcrRequester private constructor() {
    companion object {
        private val instance = OcrRequester()

        @JvmStatic
        fun getInstance(): OcrRequester = instance
    }

    fun request(activity: Activity, pages: List<Page>, source: String, screen: String, onQueued: () -> Unit) {
        val remaining = SystemStateHolder.getRemainingOcrCount().state.get()
        if (remaining <= 0) {
            Toast.makeText(activity, R.string.ocr_no_remaining, Toast.LENGTH_LONG).show()
            onQueued()
            return
        }
        val bundle = android.os.Bundle()
        bundle.putString("source", source)
        bundle.putString("screen", screen)
        bundle.putInt("count", pages.size)
        Analytics2.logEvent(bundle, "request_ocr")
        OcrWorker.enqueue(activity.applicationContext, pages.take(remaining)) { }
        onQueued()
    }
}
