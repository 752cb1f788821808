/*
 * Handles picks on the timer toggle. The state index becomes the session's timer mode, and a
 * gesture event is logged only when the mode actually changes. The view model is then notified and
 * the choice is saved to preferences. Last, the help label and the shutter's timer mode are
 * switched on or off to match.
 */
package com.valnotix.livedewarp.activity

import androidx.core.os.bundleOf
import com.valnotix.livedewarp.widget.MultiStateToggleTextView
import com.valnotix.scanner.R
import common.DeviceUtils
import kotlin.math.roundToInt
import session.SessionHolder
import settings.ShutterPositionStore
import timing.toMillis

internal class SetupCameraTimerListener(
    private val activity: MainActivityLB,
) : MultiStateToggleTextView.StateChangeListener {

    override fun onStateChanged(state: Int) {
        // The state index must be a valid Mode ordinal, or indexing values() throws.
        val selectedMode = SessionHolder.Mode.values()[state]

        val model = activity.viewModel
        val newMode = SessionHolder.Mode.values()[state]
        // The comparison comes before the assignment, so picking the same mode again logs nothing.
        if (SessionHolder.getInstance().mode != newMode) {
            val bundle = bundleOf("type" to Analytics.Type.SELECT.name, "source" to "timer")
            bundle.putString("screen", "camera.options")
            activity.analytics.logEvent("gesture", bundle)
        }
        SessionHolder.getInstance().mode = newMode
        model.notifyPropertyChanged(77)

        SessionHolder.getInstance().mode = selectedMode
        // The ordinal is stored, so reordering Mode would change what saved values mean.
        ShutterPositionStore.getPreferences(activity)
            .edit()
            .putInt("KEY_CAMERA_TIMER_MODE", selectedMode.ordinal)
            .apply()

        if (selectedMode == SessionHolder.Mode.OFF) {
            DeviceUtils.setVisible(activity.binding.timerLabel, false)
            activity.binding.shutterButton.setTimerMode(false)
        } else {
            activity.binding.timerLabel.text = activity.getString(
                R.string.camera_timer_help,
                (toMillis(SessionHolder.getInstance().duration).toFloat() / 1000L).roundToInt()
            )
            DeviceUtils.setVisible(activity.binding.timerLabel, true)

            activity.binding.shutterButton.setTimerMode(true)
        }
    }
}
