/*
 * Finishes an OCR batch on the page list. It shows a snackbar whose action label is formatted with
 * the number of pages that returned no uuid, and moves the FAB as the snackbar changes. It then
 * logs an "ocr" analytics bundle with the returned count, sends an Adjust event and resets the
 * fragment.
 */
package com.valnotix.livedewarp.fragment

import M7.h_2
import M7.k
import analytics.Screen
import analytics.Source
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.valnotix.livedewarp.system.EventLogger
import listener.ClickAction
import util.ScreenMetrics
import com.valnotix.livedewarp.worker.OcrTaskCallback
import util.SnackbarUtils
import java.util.Locale

private class DispatchOcrCallback(
    private val pageCount: Int,
    private val fragment: BookPageListFragment
): OcrTaskCallback {
    override fun onFinished(uuids: List<String>) {
        val count = uuids.size
        // Pages without a returned uuid; pageCount 5 with 3 uuids gives 2.
        val failed = pageCount - count

        val snackbar = SnackbarUtils.make(fragment.binding.root, fragment.viewLifecycleOwner)
        snackbar.setAnchorView(fragment.binding.snackbarAnchor)
        snackbar.setText(fragment.getString(2132018309))
        val actionFormat = fragment.getString(2132018303)
        snackbar.setAction(
            String.format(Locale.US, actionFormat, failed),
            ClickAction(10, snackbar, fragment)
        )
        // Keeps the FAB above the snackbar while the snackbar is visible
        snackbar.addCallback(object : h_2() {
            override fun a(bar: k) {
                fragment.binding.fab.animate()
                    .translationY(0F)
                    .setDuration(300)
                    .start()
            }

            override fun b(bar: k) {
                val height = bar.i.height
                // The FAB rises by the height of bar.i plus 12 density-scaled units: a height of
                // 48 at density 2 gives 72.
                val offset = height.toFloat() + 12F * ScreenMetrics.density

                fragment.binding.fab.animate()
                    .translationY(-offset)
                    .setDuration(300)
                    .start()
            }
        })
        snackbar.show()

        val screen = Screen.FOLDER.toString()
        val source = Source.TEXT_RECOGNITION.toString()
        val bundle = Bundle()
        bundle.putInt("count", count)
        bundle.putString("screen", screen)
        bundle.putString("source", source)
        EventLogger.log(bundle, "ocr")

        Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))

        fragment.resetAfterAction()
    }

    override fun onStarted() {}
    override fun onCancelled() {}
}
