/*
 * Watches the activity's busy state and, while the scan mode is automatic, switches between
 * automatic single-page and automatic two-page modes. Values are debounced by 500 ms, and
 * collectLatest drops work for a superseded value, so brief flickers do not flip the mode. Each
 * switch updates the view model, refreshes the layout, increments tapCount and posts a runnable to
 * the UI thread.
 */
package com.valnotix.livedewarp.activity

import kf.AutoSinglePageRunnable
import kf.AutoTwoPageRunnable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import mg.ShutterPositionStore
import pf.ScanMode

class ObserveOptpResultBlock(
    private val activity: MainActivityLB
) {
    // switches the auto scan mode between one and two pages
    suspend fun run() {
        activity.busyState
            .debounce(500)
            .collectLatest { busy ->
                if (activity.m_viewModel.scanMode.isAuto()) {
                    if (busy) {
                        // The two-page direction follows the stored shutter position setting.
                        val mode = if (ShutterPositionStore.isLeftToRight(activity)) ScanMode.AUTO_TWO_PAGE_LTR
                        else ScanMode.AUTO_TWO_PAGE_RTL

                        // The comparison keeps repeated equal values from resetting the layout or
                        // counting taps again.
                        if (activity.m_viewModel.scanMode != mode) {
                            activity.m_viewModel.setScanMode(mode)
                            MainActivityLB.updateScanModeLayout(activity, true)

                            activity.tapCount++
                            activity.runOnUiThread(AutoTwoPageRunnable(activity))
                        }
                    } else {
                        val mode = ScanMode.AUTO_SINGLE_PAGE
                        if (activity.m_viewModel.scanMode != mode) {
                            activity.m_viewModel.setScanMode(mode)
                            MainActivityLB.updateScanModeLayout(activity, false)
                            if (activity.orientationSetting != 0)
                                activity.setOrientation(activity.rotation)

                            activity.tapCount++
                            activity.runOnUiThread(AutoSinglePageRunnable(activity))
                        }
                    }
                }
            }
    }
}
