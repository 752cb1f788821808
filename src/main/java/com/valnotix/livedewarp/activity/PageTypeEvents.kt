/*
 * Logs a "scan_page_type" event for the first page-type result that arrives after the view model's
 * isPendingPageTypeEvent flag is set.
 */
package com.valnotix.livedewarp.activity

import imageproc.OutputKey
import android.os.Bundle
import com.valnotix.livedewarp.system.EventLogger

internal suspend fun CameraActivity.observePageTypeEvents() {
    briderioChannel.collect { (outputKey, confidence) ->
        if (cameraViewModel.isPendingPageTypeEvent) {
            // The flag is cleared before logging, so later results are ignored until something
            // sets it again.
            cameraViewModel.isPendingPageTypeEvent = false
            val type = when (outputKey) {
                OutputKey.NO_PAGE -> "no_page"
                OutputKey.ONE_PAGE_LANDSCAPE -> "one_page"
                OutputKey.ONE_PAGE_PORTRAIT_BOUND -> "one_page_bound"
                OutputKey.TWO_PAGE_LANDSCAPE -> "two_page_landscape"
                OutputKey.TWO_PAGE_PORTRAIT -> "two_page_portrait"
            }
            // Uses the raw ScanType name, not the mapped strings used in the camera status event.
            val scanMode = cameraViewModel.scanType().toString()
            val params = Bundle().apply {
                putString("type", type)
                // The confidence is narrowed to Float for the bundle.
                putFloat("confidence", confidence.toFloat())
                putString("scan_mode", scanMode)
            }
            EventLogger.logEvent(params, "scan_page_type")
        }
    }
}
