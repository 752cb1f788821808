/*
 * Runs the camera countdown. setMode maps the mode to a TimerDuration, start launches a delay
 * coroutine in the given lifecycle scope, and stop cancels that job, resets the activity's timer
 * value, hides the focus view and plays the floating shutter's reverse pulse. Both start and stop
 * reach the activity through callback, so callback must be assigned before either is called. state
 * records whether the timer is RUNNING or STOPPED.
 */
package app.camera

import androidx.lifecycle.LifecycleCoroutineScope
import com.valnotix.livedewarp.activity.`CameraActivity$setupCameraTimerCallback$1`
import com.valnotix.elvedex.data.type.CustomTimerTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import prefs.TimerPreferences
import com.valnotix.elvedex.data.type.CameraTimerMode as TimerMode
import timer.TimerDuration

class CameraTimer {

    var job: Job? = null
    lateinit var callback: `CameraActivity$setupCameraTimerCallback$1`
    var state: TimerState? = null
    @set:JvmName("assignMode")
    var mode: TimerMode? = null
    var timer: TimerDuration? = null

    fun setMode(mode: TimerMode) {
        // Choosing the same mode again does nothing, except for CUSTOM, which is rebuilt so that a
        // changed preference takes effect.
        if (this.mode == mode && mode != TimerMode.CUSTOM) return
        if (state == TimerState.RUNNING) stop()
        this.mode = mode
        this.timer = when (mode.ordinal) {
            0 -> TimerDuration.ZERO
            1 -> TimerDuration.THREE
            2 -> TimerDuration.FOUR
            3 -> TimerDuration.FIVE
            4 -> TimerDuration.CUSTOM.apply {
                // The stored custom time is multiplied by 1000 into the milliseconds that delay
                // expects, so 5.0 becomes 5000.
                time = CustomTimerTime.entries[TimerPreferences.customTimerIndex()].toFloatValue().times(other = 1000).toLong()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun start(scope: LifecycleCoroutineScope) {
        val activity = callback.activity
        activity.cameraViewModel.timerLeftTimeValue = 0.0f
        // With ZERO, no coroutine is launched and job is left null.
        job = if (timer == TimerDuration.ZERO) null else scope.launch {
            delay(timer?.time ?: 0L)
        }
        if (state != TimerState.RUNNING) {
            state = TimerState.RUNNING
        }
    }

    fun stop() {
        val activity = callback.activity
        activity.cameraViewModel.timerLeftTimeValue = 0.0f
        activity.focusView.setVisibility(8)
        val floatingShutter = activity.floatingShutter
        val animator = floatingShutter.pulseReverseAnimator
        animator.addUpdateListener(floatingShutter.scaleListener)
        animator.setDuration(200L)
        animator.start()
        job?.cancel(null)
        if (state != TimerState.STOPPED) {
            state = TimerState.STOPPED
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: CameraTimer? = null
    }
}
