/*
 * Handles a switch change in the camera options popup: the index chosen at construction selects
 * which cameraViewModel preference to act on, with 0 for color enhancement, 1 for finger removal
 * and any other value for PPTP. Each branch computes the new value by inverting the stored
 * preference. It then builds a gesture bundle, calls updateOptionMenuLogs and logs a toggle event
 * carrying the preference as it stands after the change.
 */
package app.camera.menu

import android.os.Bundle
import com.valnotix.livedewarp.system.Analytics
import analytics.EventName
import app.bookshelf.ScanEvent2
import analytics.GestureType as EventType
import com.valnotix.livedewarp.activity.CameraMenuPopupHandler
import com.valnotix.livedewarp.activity.postToast
import com.valnotix.livedewarp.system.firebaseAnalytics

class CameraOptionToggleHandler(
    private val popupHandler: CameraMenuPopupHandler,
    private val index: Int,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The Boolean argument is not consulted, so every call flips the current stored value.
        when (index) {
            0 -> {
                // Inside this scope the preference names resolve to cameraViewModel properties,
                // and the Bundle scope below nests inside it.
                with(popupHandler.activity.cameraViewModel) {
                    // The preference is updated before logging, so the event below records the new
                    // value. For example, false becomes true and the event logs value = true.
                    enhancePreferenceValue = !enhancePreferenceValue
                    // The bundle is rebuilt on each call with type, source and screen keys and
                    // handed to firebaseAnalytics under the event name gesture.
                    with(Bundle()) {
                        putString("type", EventType.CLICK.toString())
                        putString("source", "color_enhancement")
                        putString("screen", "camera.options")
                        firebaseAnalytics("gesture")
                    }
                    popupHandler.activity.updateOptionMenuLogs()

                    Analytics.logEvent(
                        EventName.TOGGLE_COLOR_ENHANCEMENT,
                        "value" to enhancePreferenceValue,
                    )
                }
            }

            1 -> {
                with(popupHandler.activity.cameraViewModel) {
                    fingerRemovePreferenceValue = !fingerRemovePreferenceValue
                    with(Bundle()) {
                        putString("type", EventType.CLICK.toString())
                        putString("source", "finger_removal")
                        putString("screen", "camera.options")
                        firebaseAnalytics("gesture")
                    }
                    popupHandler.activity.updateOptionMenuLogs()

                    Analytics.logEvent(
                        EventName.TOGGLE_REMOVE_FINGERS,
                        "value" to fingerRemovePreferenceValue,
                    )
                }
            }

            else -> {
                with(popupHandler.activity.cameraViewModel) {
                    // The new-badge flag is cleared on every tap, even when the toggle itself is
                    // refused.
                    showPptpNewBadgeValue = false

                    // PPTP can only be toggled in two-page scan mode; otherwise a notice is shown.
                    if (isTwoPageScanModeValue) {
                        pptpPreferenceValue = !pptpPreferenceValue
                    } else {
                        // When the toast path is taken, pptpPreferenceValue is left unchanged, so
                        // the events below still fire with the old value.
                        postToast(ScanEvent2.PPTP)
                    }
                    with(Bundle()) {
                        putString("type", EventType.CLICK.toString())
                        putString("source", "pptp")
                        putString("screen", "camera.options")
                        firebaseAnalytics("gesture")
                    }
                    popupHandler.activity.updateOptionMenuLogs()

                    // Outside two-page mode this logs the unchanged preference, so the logged
                    // value matches the state before the tap.
                    Analytics.logEvent(
                        EventName.TOGGLE_PPTP,
                        "value" to pptpPreferenceValue,
                    )
                }
            }
        }
    }
}
