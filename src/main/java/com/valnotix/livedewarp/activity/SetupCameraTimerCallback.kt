/*
 * Reacts to the shared timer session's countdown events on the camera screen. Starting a countdown
 * hides the overlays and fades the shutter out. Ending brings the overlay back. Cancelling clears
 * the label, takes the photo at once, stops the timer's ticks and moves the session to state 3.
 */
package com.valnotix.livedewarp.activity

import android.view.View
import common.DeviceUtils
import java.util.Locale
import session.SessionHolder

internal class SetupCameraTimerCallback(private val activity: MainActivityLB) : SessionHolder.Callback {

    override fun onPause() {
    }

    override fun onCountdownStart() {
        activity.setTimeLeftText("")
        activity.binding.timerOverlay.visibility = View.GONE
        activity.binding.countdownView.visibility = View.GONE
        // The help label shows only while the timer session is enabled.
        DeviceUtils.setVisible(activity.binding.timerLabel, SessionHolder.getInstance().isEnabled())
        with(activity.binding.shutterButton) {
            // Removing the handler before adding it keeps it registered just once when countdowns
            // start repeatedly.
            fadeOutAnimator.removeUpdateListener(touchStateHandler)
            fadeOutAnimator.addUpdateListener(touchStateHandler)
            fadeOutAnimator.setDuration(200L)
            fadeOutAnimator.start()
        }
    }

    override fun onCountdownEnd() {
        activity.binding.timerOverlay.visibility = View.VISIBLE
        DeviceUtils.setVisible(activity.binding.timerLabel, false)
    }

    override fun onCountdownCancel() {
        activity.setTimeLeftText("")
        activity.performTakePhoto()
        // Stop the timer: notify its callback, cancel the running countdown and pending ticks
        val timer = SessionHolder.getInstance()
        timer.callback.onPause()
        timer.countdownTicker?.let { ticker ->
            synchronized(ticker) {
                ticker.cancelled = true
                ticker.handler.removeMessages(1)
            }
        }
        timer.handler.removeCallbacks(timer.tickRunnable)
        timer.setState(3)
    }

    override fun onCountdownTick(second: Int) {
        // A tick of zero is skipped, so the label keeps its last value; e.g. a tick of 3 shows
        // "3". Locale.US keeps the digits ASCII.
        if (second != 0) activity.setTimeLeftText(String.format(Locale.US, "%d", second))
    }
}
