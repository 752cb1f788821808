/*
 * Completion callback for a capture: it stops the optional trace, then either hands the photo and
 * its time to onPhotoTaken or records a failure for the current scan mode and cancels the timer.
 */
package com.valnotix.livedewarp.activity

import com.google.firebase.perf.metrics.Trace
import vf.CapturedPhoto

class PerformTakePhotoCallback(
    private val trace: Trace?,
    private val onPhotoTaken: (CapturedPhoto, Long) -> Unit,
    private val photo: CapturedPhoto,
    private val time: Long,
    private val activity: MainActivityLB
) : (Boolean) -> Unit {
    override fun invoke(capture: Boolean) {
        trace?.stop()

        if (capture) {
            onPhotoTaken.invoke(photo, time)
        } else {
            activity.scanCounter.onCaptureFailed(activity.m_viewModel.scanMode)
            MainActivityLB.cancelTimerWhenResumed(activity)
        }
    }
}
