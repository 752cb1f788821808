// Missing helper written from the settings click handler: opens the backup screen, and asks for the PIN before the
// PIN is changed or removed (handler runs after the right PIN, onDone when the prompt is left without it).
package backup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.valnotix.elvedex.backup.BackupActivity
import com.valnotix.livedewarp.fragment.PinInputDialog

object BackupWorker {
    private const val REQUEST_KEY = "settings_pin_prompt"

    @JvmStatic
    fun startBackup(activity: Activity) {
        activity.startActivity(Intent(activity, BackupActivity::class.java))
    }

    @JvmStatic
    fun showPasswordPrompt(activity: FragmentActivity, onDone: () -> Any?, handler: (Any?) -> Any?) {
        val fragmentManager = activity.supportFragmentManager
        val dialog = PinInputDialog()
        dialog.arguments = Bundle().apply { putString("KEY_REQUEST_KEY", REQUEST_KEY) }
        fragmentManager.setFragmentResultListener(REQUEST_KEY, activity) { _, result ->
            if (result.getBoolean(PinInputDialog.KEY_PIN_SUCCESS, false)) {
                handler.invoke(null)
            } else {
                onDone.invoke()
            }
            // A fragment manager keeps one listener a key, so the PIN-lock page (SecureSettingsHelper) hears the
            // answer under the PIN dialogs' own key, once the PIN has changed.
            fragmentManager.setFragmentResult("pin_input_dialog", result)
        }
        dialog.show(fragmentManager, null)
    }
}
