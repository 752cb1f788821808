/*
 * Runs one timed suspending action picked by kind, casting data to the type that kind needs. The
 * actions flip a flag for a period, run a fling animation, time out a pointer wait, drive a
 * repeating countdown or clear an overlay message. Kind 0 is the one that BatchSuspendTask
 * restarts on each reset emission.
 */
package app.dialog

import E0.Z
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import app.export.DurationConstants
import app.fling.FlingLambda
import app.fling.ProgressIndicatorState
import app.scan.ScanGuideOverlay
import app.timer.TimerController
import app.timer.TimerState
import kotlin.coroutines.resumeWithException
import kotlin.math.ceil
import kotlinx.coroutines.delay

class SuspendTask(val kind: Int, val duration: Long, val data: Any) {

    suspend fun run() {
        when (kind) {
            0 -> (data as Z<Boolean>).setValueWithDelay(true, duration)
            1 -> (data as Q1.i_2).runTask(duration)
            2 -> (data as ProgressIndicatorState).run(duration)
            3 -> (data as k1.E_2).run(duration)
            4 -> (data as TimerController).run()
            5 -> (data as f0.d_2).run(duration)
            else -> (data as ScanGuideOverlay).run(duration)
        }
    }

    /**
     * If the coroutine is cancelled during the delay, the value stays set and is never flipped
     * back.
     */
    private suspend fun Z<Boolean>.setValueWithDelay(
        value: Boolean,
        delayMillis: Long,
    ) {
        this.value = value
        delay(delayMillis)
        this.value = !value
    }

    private suspend fun Q1.i_2.runTask(delayMillis: Long) {
        a.b(delayMillis)
    }

    private suspend fun ProgressIndicatorState.run(delayMillis: Long) {
        val target = Ai.m_2.a(N1.q_2.b(delayMillis), N1.q_2.c(delayMillis))
        val start = currentOffset()
        // Decays from the current offset, using the packed value as the initial velocity.
        f0.e_2.f(
            f0.e_2.c(f0.l0_2.f, X0.b_2(start), X0.b_2(target)),
            f0.v_2(L2.d_2(2)),
            FlingLambda(this, 3),
        )
    }

    private suspend fun k1.E_2.run(delayMillis: Long) {
        val gestureTimeout = delayMillis

        // The two delays add up to the full timeout, for example 292 ms and then 8 ms when the
        // timeout is 300 ms.
        val fingerUpTimeout = gestureTimeout - 8L
        delay(fingerUpTimeout)
        delay(8L)

        // Resumes the waiting pointer handler with a timeout once the time has passed.
        val continuation = c
        // A null continuation means nothing is waiting, so nothing is resumed.
        continuation?.resumeWithException(PointerEventTimeoutCancellationException(gestureTimeout))
    }

    /**
     * Loops until cancelled, removing HALF from the time left on each tick and showing ceil(left /
     * ONE) seconds. When the time left reaches zero or less, the camera timer turns off, the
     * display shows 0, and then the count restarts from remaining.delay.
     */
    private suspend fun TimerController.run() {
        var left = remaining.delay
        callback.activity.cameraViewModel.setTimerSeconds(
            left.toFloat() / DurationConstants.ONE.duration
        )
        delay(DurationConstants.HALF.duration)
        while (true) {
            left -= DurationConstants.HALF.duration
            if (left <= 0L) {
                val activity = callback.activity
                activity.setTimerActive(false)
                activity.cameraViewModel.setTimerSeconds(0.0f)

                val timer = TimerController.getInstance()
                // Fails if the timer's callback was never set.
                timer.callback
                // If this loop runs inside timer.job, the cancel takes effect at the next delay.
                timer.job?.cancel(null)
                // State is written only when it differs, so a timer that is already PAUSED is not
                // touched.
                if (timer.state != TimerState.PAUSED) {
                    timer.state = TimerState.PAUSED
                }

                left = remaining.delay
                callback.activity.cameraViewModel.setTimerSeconds(
                    left.toFloat() / DurationConstants.ONE.duration
                )
            } else {
                val value = ceil(
                    left.toFloat() / DurationConstants.ONE.duration
                )
                callback.activity.cameraViewModel.setTimerSeconds(value)
            }
            delay(DurationConstants.HALF.duration)
        }
    }

    private suspend fun f0.d_2.run(delayMillis: Long) {
        c(X0.b_2(delayMillis), w0.w_2.d)
    }

    private suspend fun ScanGuideOverlay.run(delayMillis: Long) {
        delay(delayMillis)
        // The start time is reset after the delay, so timing for the next message starts from now.
        startTime = System.currentTimeMillis()
        previousMessage = currentMessage
        currentMessage = ""
    }
}
