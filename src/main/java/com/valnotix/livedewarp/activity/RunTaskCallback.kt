/*
 * Connects OcrManager's prepare step back to OcrProgressActivity. Cancelling and completing finish
 * the activity with the matching result, and onReady logs the run and then starts execution.
 */
package com.valnotix.livedewarp.activity

import android.app.Activity
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import ocr.OcrManager
import ocr.OcrPrepareCallback

class RunTaskCallback(val uuids: List<Page>, val activity: OcrProgressActivity) : OcrPrepareCallback {

    override fun onCancelled() {
        activity.apply {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onCompleted() {
        activity.apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * The logged count comes from the uuids that OcrManager reports. execute instead gets the Page
     * list from the constructor. That list has the same name as this parameter, so it is reached
     * through this@RunTaskCallback.
     */
    override fun onReady(uuids: List<String>) {
        val screenName = activity.screen.toString()
        val sourceName = activity.source.toString()
        val bundle = Bundle()
        bundle.putInt("count", uuids.size)
        bundle.putString("screen", screenName)
        bundle.putString("source", sourceName)
        EventLogger.logEvent(bundle, "ocr")
        Adjust.trackEvent(AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"))

        OcrManager
            .getInstance()
            .execute(this@RunTaskCallback.uuids, activity.onSuccessListener, activity.failureCallback, activity.cancelCallback)
    }
}
