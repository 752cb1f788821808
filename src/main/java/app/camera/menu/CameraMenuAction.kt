/*
 * Reacts to a tap on one entry of the camera options popup, with kind naming the entry: the
 * shutter sound toggle, settings, launchFromMenu, the feedback chat, image import or the premium
 * page. Most branches follow one sequence: do the action, dismiss the popup through the handler,
 * pass a gesture bundle with screen and source to Analytics2, call onMenuItemSelected on the
 * activity, then log an AnalyticsEvent. Kind 0 and the premium branch leave the popup open. Kind 2
 * only launches and dismisses. The premium branch tags its gesture with screen camera instead of
 * camera.options.
 */
package app.camera.menu

import kotlinx.coroutines.launch
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.camera.CameraViewModelCoroutine
import app.events.GestureType
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.`CameraActivity$cameraLayoutHandler$1`
import com.valnotix.livedewarp.activity.`CameraActivity$cameraLayoutHandler$1$cameraMenuPopupHandler$1`
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.ChannelTalkBoot
import com.valnotix.livedewarp.system.PlanOwner
import com.valnotix.elvedex.settings.SettingsMainActivity

/** Handles the camera options menu entries, chosen by [kind]. */
class CameraMenuAction(
    val handler: `CameraActivity$cameraLayoutHandler$1$cameraMenuPopupHandler$1`,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val cameraActivity = handler.activity
                val viewModel = cameraActivity.cameraViewModel
                // The sound plays only when this toggle turned it on; the check re-reads the view
                // model after the flip.
                viewModel.shutterSoundEnabled = !viewModel.shutterSoundEnabled
                if (cameraActivity.cameraViewModel.shutterSoundEnabled) {
                    CameraActivity.playShutterSound(cameraActivity)
                }
                val bundle = A9.d_2.e("type", GestureType.CLICK.toString(), "source", "shutter_sound")
                bundle.putString("screen", "camera.options")
                Analytics2.log(bundle, "gesture")
                cameraActivity.onMenuItemSelected()
                // value is the new muted state: starting from enabled, the toggle leaves
                // shutterSoundEnabled false, no sound plays, and value is logged as true.
                AnalyticsLogger.log(AnalyticsEvent.SOUND_MUTE, "value" to !cameraActivity.cameraViewModel.shutterSoundEnabled)
                return Unit
            }
            1 -> {
                val activity = handler.activity
                activity.startActivity(Intent(activity, SettingsMainActivity::class.java))
                handler.dismissPopup.invoke()
                val bundle = A9.d_2.e("type", GestureType.CLICK.toString(), "source", "settings")
                bundle.putString("screen", "camera.options")
                Analytics2.log(bundle, "gesture")
                activity.onMenuItemSelected()
                AnalyticsLogger.log(AnalyticsEvent.SETTINGS)
                return Unit
            }
            2 -> {
                val activity = handler.activity
                // Unlike the other entries, this branch logs no gesture and does not call
                // onMenuItemSelected.
                activity.launchFromMenu("camera.options", false)
                handler.dismissPopup.invoke()
                return Unit
            }
            3 -> {
                val activity = handler.activity
                ChannelTalkBoot.open(activity)
                handler.dismissPopup.invoke()
                val bundle = A9.d_2.e("type", GestureType.CLICK.toString(), "source", "send_feedback")
                bundle.putString("screen", "camera.options")
                Analytics2.log(bundle, "gesture")
                activity.onMenuItemSelected()
                AnalyticsLogger.log(AnalyticsEvent.FEEDBACK)
                return Unit
            }
            4 -> {
                `CameraActivity$cameraLayoutHandler$1`.launchImageImport(handler.layoutHandler)
                handler.dismissPopup.invoke()
                // This records camera.options under import_source_image, while the IMPORT_IMAGE
                // event below carries the source camera_settings.
                PlanOwner.params["import_source_image"] = "camera.options"
                val bundle = A9.d_2.e("type", GestureType.CLICK.toString(), "source", "import_image")
                bundle.putString("screen", "camera.options")
                Analytics2.log(bundle, "gesture")
                val activity = handler.activity
                activity.onMenuItemSelected()
                AnalyticsLogger.log(AnalyticsEvent.IMPORT_IMAGE, "source" to "camera_settings")
                return Unit
            }
            else -> {
                // Every kind other than 0 to 4 lands in this premium branch.
                val activity = handler.activity
                activity.onMenuItemSelected()
                AnalyticsLogger.log(AnalyticsEvent.PREMIUM_PAGE)
                val viewModel = activity.cameraViewModel
                // The coroutine from CameraViewModelCoroutine with kind 2 runs in viewModelScope,
                // so it is cancelled along with the view model. setPremiumInfoVisible(false) is
                // called right after launch, without waiting for the coroutine.
                viewModel.viewModelScope.launch(block = CameraViewModelCoroutine(viewModel, null, 2))
                viewModel.setPremiumInfoVisible(false)
                val bundle = A9.d_2.e("type", GestureType.CLICK.toString(), "source", "premium_info")
                bundle.putString("screen", "camera")
                Analytics2.log(bundle, "gesture")
                return Unit
            }
        }
    }
}
