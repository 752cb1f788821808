/*
 * Runs one of two camera-screen tasks, chosen by the integer kind given at construction. Kind 0
 * gathers the camera view model's current option settings into a bundle and logs it as an "option"
 * analytics event. Any other kind tells the layout handler's controller that the camera layout
 * changed. Both branches cast owner to CameraActivity.CameraLayoutHandler, so owner must be that
 * type whenever run is called.
 */
package app.actions

import app.backpress.TimerController
import app.util.StringUtils
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.system.Analytics2
import java.util.Locale

class CameraSettingsTask(val owner: CameraLayoutListener, val kind: Int) : Runnable {

    override fun run() {
        // Only 0 selects the logging branch, and every other value, not just 1, goes to the
        // layout-changed callback.
        when (kind) {
            0 -> {
                val activity: CameraActivity = (owner as CameraActivity.CameraLayoutHandler).host.activity
                val viewModel = activity.cameraViewModel
                // This clears the two-page lock on every kind-0 run, before any setting is read,
                // so logging the options also has this side effect on the view model.
                viewModel.setTwoPageLock(false)
                // Enum names are lowercased with Locale.US so the logged values are the same on
                // every device locale, for example under Turkish casing rules.
                val flashMode = viewModel.flashModePref.toString().lowercase(Locale.US)
                val timerMode = TimerController.instance.currentSetting().mode.toString().lowercase(Locale.US)
                val shutterSound = if (viewModel.isShutterSoundOn()) "on" else "off"
                val colorEnhancement = viewModel.getColorEnhancement().toString().lowercase(Locale.US)
                val fingerRemoval = viewModel.getFingerRemoval().toString().lowercase(Locale.US)
                val autoSaveEnabled = "".lowercase(Locale.US)
                val previewMode = if (viewModel.isPreviewBorderShown()) "border" else "none"
                val autoScanValue = if (viewModel.isAutoScanEnabled()) "on" else "off"
                val pptpEnabled = if (viewModel.isPptpEnabled()) "on" else "off"
                val bundleOf = StringUtils.bundleOf(
                    "source",
                    "options",
                    "screen",
                    "camera"
                )
                // Each setting goes in under its own key, and every value is either a lowercased
                // enum name or a fixed "on"/"off" or "border"/"none" string.
                bundleOf.putString("flash_mode", flashMode)
                bundleOf.putString("floating_button", "")
                bundleOf.putString("timer_mode", timerMode)
                bundleOf.putString("shutter_sound", shutterSound)
                bundleOf.putString("color_enhancement", colorEnhancement)
                bundleOf.putString("finger_removal", fingerRemoval)
                bundleOf.putString("auto_save_to_gallery", autoSaveEnabled)
                bundleOf.putString("preview_mode", previewMode)
                bundleOf.putString("auto_scan", autoScanValue)
                bundleOf.putString("pptp", pptpEnabled)
                Analytics2.logEvent(bundleOf, "option")
            }
            else -> (owner as CameraActivity.CameraLayoutHandler).controller.onCameraLayoutChanged()
        }
    }
}
