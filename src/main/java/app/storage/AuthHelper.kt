/*
 * Checks the user before protected books are opened, using either the biometric prompt or a PIN
 * dialog. authenticateForItems decides whether any check is needed, and authenticateOrPin picks
 * the method. Both paths report back through callback objects rather than return values.
 */
package app.storage

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.valnotix.livedewarp.fragment.PinInputDialog
import com.valnotix.livedewarp.system.BoundAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lock.AuthAction
import model.Book
import preferences.AppPreferences

class AuthHelper {

    companion object {
        val instance = AuthHelper()

        fun authenticateOrPin(
            self: AuthHelper,
            activity: FragmentActivity,
            onSuccess: () -> Unit,
            onError: () -> Unit
        ) {
            // 생체 인증 설정이되어있고 사용 가능하면 해당 방법으로 인증
            if (AppPreferences.isBiometricEnabled() && BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == 0) {
                // This branch runs only when the preference is on and canAuthenticate returns 0,
                // BIOMETRIC_SUCCESS. Prompt errors, including the negative button, go to this
                // AuthAction built from the same functions rather than straight to onError.
                val fallback = AuthAction(activity, onSuccess, onError, 11)
                val callback = AuthCallback(onSuccess, fallback)
                // The prompt finds the activity's shared prompt state and hands results to callback.
                val prompt = BiometricPrompt(activity, callback)

                val title = activity.getString(2132017272)
                val negativeTitle = activity.getString(2132017303)
                if (TextUtils.isEmpty(title)) {
                    throw IllegalArgumentException("Title must be set and non-empty.")
                }
                if (TextUtils.isEmpty(negativeTitle)) {
                    throw IllegalArgumentException("Negative text must be set and non-empty.")
                }
                TextUtils.isEmpty(negativeTitle)
                val promptSpec = BiometricPrompt.PromptInfo.Builder().setTitle(title).setNegativeButtonText(negativeTitle).build()
                // authenticate runs on the main thread in the activity's lifecycle scope, so it is
                // dropped if the activity is destroyed first.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    prompt.authenticate(promptSpec)
                }
            } else {
                // Pin 인증
                val supportFragmentManager = activity.supportFragmentManager
                val dialog = PinInputDialog()
                val bundle = Bundle()
                // This string is also the key the listener below is registered under; change both
                // together.
                bundle.putString("KEY_REQUEST_KEY", "pin_input_dialog")
                dialog.arguments = bundle
                dialog.show(supportFragmentManager, null)
                // With the activity as lifecycle owner, results arrive only while it is started,
                // and the listener is removed when it is destroyed.
                supportFragmentManager.setFragmentResultListener(
                    "pin_input_dialog",
                    activity,
                    PinResultListener(onSuccess, onError)
                )
            }
        }

    }

    fun authenticateForItems(
        items: List<Book>,
        activity: FragmentActivity,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        // Pin을 설정했고 잠금된 북이 있으면 인증을 거친다.
        val authEnabled = !TextUtils.isEmpty(AppPreferences.getPinCode())
        // A check is needed only when a PIN code is stored and at least one book is in a secure
        // folder. With no PIN or an empty list, onSuccess runs at once.
        if (authEnabled && items.any { it.isSecureFolder }) {
            authenticateOrPin(this, activity, BoundAction(9, items, onSuccess), onError)
        } else {
            onSuccess.invoke()
        }
    }
}
