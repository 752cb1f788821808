// The program's part of the R8-merged app/actions/ActionInvoker2.kt (which stays in the tree out
// of the build: its other ids are camera, folder-menu, billing-client, send-to-PC and Compose
// runtime bodies whose classes exist nowhere or whose users are out). Built: id 6, the confirm
// action of the dialog content (DialogContentComposable), which passes the current Boolean of a
// Compose state to a callback; id 9, the camera's PPTP new-feature notice, shown once when the
// camera starts (lines as in ActionInvoker2.kt). Same class name and package, so callers are unchanged.
package app.actions

import androidx.compose.runtime.State
import app.common.PreferenceStore
import app.listeners2.CameraFragmentListener
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.fragment.NewFeatureNotificationBottomSheetDialogFragment

class ActionInvoker2(
    @JvmField val id: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : () -> Any? {

    constructor(cameraActivity: CameraActivity, cameraFragmentListener: CameraFragmentListener) :
        this(9, cameraActivity, cameraFragmentListener)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (id) {
            6 -> {
                val function1 = first as (Any?) -> Any?
                val value = (second as State<*>).value as Boolean
                function1(value)
                Unit
            }
            9 -> {
                val cameraActivity = first as CameraActivity
                val cameraFragmentListener = second as CameraFragmentListener
                // Clearing the flag right after showing means the notification appears at most
                // once.
                if (PreferenceStore.preferences().getBoolean("KEY_SHOW_NEW_FEATURE_PPTP_NOTIFICATION", true)) {
                    NewFeatureNotificationBottomSheetDialogFragment.show(cameraActivity.getString(R.string.notification_new_feature_title, cameraActivity.getString(R.string.pptp_camera_camera)), cameraActivity.getString(R.string.notification_new_feature_pptp_msg), cameraActivity.getString(R.string.hint_close), cameraActivity.supportFragmentManager)
                    PreferenceStore.preferences().edit().putBoolean("KEY_SHOW_NEW_FEATURE_PPTP_NOTIFICATION", false).apply()
                    // The listener is bound to the activity's lifecycle, so it is dropped when the
                    // activity is destroyed.
                    cameraActivity.supportFragmentManager.setFragmentResultListener("KEY_NEW_FEATURE_NOTIFICATION_RESULT", cameraActivity, cameraFragmentListener)
                }
                Unit
            }
            else -> throw IllegalArgumentException("ActionInvoker2 id $id")
        }
    }
}
