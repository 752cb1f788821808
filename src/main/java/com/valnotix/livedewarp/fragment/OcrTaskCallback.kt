/*
 * After OCR tasks are dispatched, shows a snackbar with a page count and an action that calls
 * startOCR again. It lifts the bottom bar above the snackbar and drops it back when the snackbar
 * is dismissed, then logs an OCR event to analytics and Adjust. The start and finish callbacks do
 * nothing.
 */
package com.valnotix.livedewarp.fragment

import android.os.Bundle
import bar.BarCallback
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.EventLogger
import databinding.DialogImageTextPageListBinding
import display.Screen
import com.valnotix.livedewarp.worker.OcrTaskCallback
import analytics.ExportScreen
import tracking.Source
import ui.SnackbarFactory
import widget.AppSnackbar
import java.util.Locale
import java.util.UUID

class OcrCountCallback(
    private val count: Int,
    private val dialog: ImageTextPageListDialog
) : OcrTaskCallback {
    override fun onFinished() {}
    override fun onStarted() {}
    override fun onDispatched(uuids: MutableList<UUID>) {
        // This is the count minus the dispatched UUIDs: for example, a count of 10 with 7 UUIDs
        // gives 3 in the action label.
        val size = count - uuids.size
        SnackbarFactory.make(
            (dialog.viewBinding as DialogImageTextPageListBinding).root,
            dialog.viewLifecycleOwner
        ).apply {
            setAnchor((dialog.viewBinding as DialogImageTextPageListBinding).snackbarAnchor)
            setMessage(dialog.getString(R.string.wait_for_ocr_completed))
            // The label is formatted with Locale.US, so it doesn't follow the device locale.
            setAction(String.format(Locale.US, dialog.getString(R.string.page_remain_ocr), size)) {
                dialog.startOCR()
            }
            addCallback(object : BarCallback<AppSnackbar>() {
                override fun onDismissed(bar: AppSnackbar) {
                    (dialog.viewBinding as DialogImageTextPageListBinding).bottomBar.animate().translationY(0f).start()
                }
            })
            show()
        }
        (dialog.viewBinding as DialogImageTextPageListBinding).bottomBar.animate().translationY(-(44 * Screen.density)).start()

        val screen = ExportScreen.PAGE.toString()
        val source = Source.TEXT_RECOGNITION.toString()
        val bundle = Bundle()
        // The count is logged as 1, however many pages were dispatched.
        bundle.putInt("count", 1)
        bundle.putString("screen", screen)
        bundle.putString("source", source)
        EventLogger.log(bundle, "ocr")
        Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
    }
}
