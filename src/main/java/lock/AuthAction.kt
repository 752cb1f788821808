// Missing action written from AuthHelper (kind 11): when the biometric prompt fails or is turned down, the PIN is
// asked for instead.
package lock

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.storage.PinResultListener
import com.valnotix.livedewarp.fragment.PinInputDialog

class AuthAction(
    private val activity: FragmentActivity,
    private val onSuccess: () -> Unit,
    private val onError: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val fragmentManager = activity.supportFragmentManager
        val dialog = PinInputDialog()
        dialog.arguments = Bundle().apply { putString("KEY_REQUEST_KEY", "pin_input_dialog") }
        dialog.show(fragmentManager, null)
        fragmentManager.setFragmentResultListener("pin_input_dialog", activity, PinResultListener(onSuccess, onError))
    }
}
