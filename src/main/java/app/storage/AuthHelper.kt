package app.storage

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import auth.AuthenticatorRules
import biometric.AuthenticatorCheck
import biometric.PromptState
import com.valnotix.livedewarp.fragment.PinInputDialog
import com.valnotix.livedewarp.system.BoundAction
import com.valnotix.livedewarp.system.isProtect
import dialogs.PromptSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lock.AuthAction
import model.Book
import preferences.AppPreferences
import prompt.PromptController
import shared.ViewModelProviderSupport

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
            if (AppPreferences.isBiometricEnabled() && AuthenticatorCheck.from(activity).status() == 0) {
                val fallback = AuthAction(activity, onSuccess, onError, 11)
                // Prompt errors go through fallback, which is built from both callbacks, rather
                // than straight to onError.
                val callback = AuthCallback(onSuccess, fallback)
                val prompt = PromptController()
                val supportFragmentManager = activity.supportFragmentManager
                val viewModelStore = activity.viewModelStore
                val factory = activity.defaultViewModelProviderFactory
                val extras = activity.defaultViewModelCreationExtras
                // The key follows the default provider key scheme, so this finds the activity's
                // shared PromptState. Its callback must be set before authenticate runs.
                val provider = ViewModelProviderSupport.create(
                    extras,
                    "defaultCreationExtras",
                    viewModelStore,
                    factory,
                    extras
                )
                val modelClass = PromptState::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                val promptState = provider.getViewModel(
                    modelClass,
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName"
                ) as PromptState
                prompt.hostedInActivity = true
                prompt.clientFragmentManager = supportFragmentManager
                promptState.callback = callback

                val title = activity.getString(2132017272)
                val negativeTitle = activity.getString(2132017303)
                // These checks throw before any prompt is shown, so an empty title or an
                // unsupported authenticator combination fails the call instead of falling back to
                // PIN.
                if (TextUtils.isEmpty(title)) {
                    throw IllegalArgumentException("Title must be set and non-empty.")
                }
                if (!AuthenticatorRules.isSupported(0)) {
                    throw IllegalArgumentException(
                        "Authenticator combination is unsupported on API " + Build.VERSION.SDK_INT + ": " + 0.toString()
                    )
                }
                if (TextUtils.isEmpty(negativeTitle)) {
                    throw IllegalArgumentException("Negative text must be set and non-empty.")
                }
                TextUtils.isEmpty(negativeTitle)
                val promptSpec = PromptSpec(title, negativeTitle)
                // Launched in the activity's lifecycle scope, so it is cancelled if the activity
                // is destroyed first.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    prompt.authenticate(promptSpec)
                }
            } else {
                // Pin 인증
                val supportFragmentManager = activity.supportFragmentManager
                val dialog = PinInputDialog()
                val bundle = Bundle()
                // This request key must equal the listener key below, or the PIN result is never
                // delivered.
                bundle.putString("KEY_REQUEST_KEY", "pin_input_dialog")
                dialog.arguments = bundle
                dialog.show(supportFragmentManager, null)
                // The activity is the lifecycle owner, so the listener is removed when the
                // activity is destroyed.
                supportFragmentManager.setFragmentResultListener(
                    "pin_input_dialog",
                    activity,
                    com.dordavel.channel.plugin.android.activity.chat.viewholder.e_2(20, onSuccess, onError)
                )
            }
        }

    }

    /**
     * Authentication is needed only when a PIN is set and at least one item is protected. An empty
     * list goes straight to onSuccess.
     */
    fun authenticateForItems(
        items: List<Book>,
        activity: FragmentActivity,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        // Pin을 설정했고 잠금된 북이 있으면 인증을 거친다.
        val authEnabled = !TextUtils.isEmpty(AppPreferences.getPinCode())
        if (authEnabled && items.any { it.isProtect }) {
            authenticateOrPin(this, activity, BoundAction(9, items, onSuccess), onError)
        } else {
            onSuccess.invoke()
        }
    }
}
