// AuthRepository: the account the app is signed in with (through the Firebase Auth stand-in): its
// state and ID token as flows, and the e-mail sign-in the premium screens ask for.
package app.purchases.firestore

import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.auth.view.AppLog
import app.auth.view.AuthStateListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.valnotix.livedewarp.R
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

object AuthRepository {
    val authState = MutableStateFlow<AuthSnapshot?>(null)

    val idToken = MutableStateFlow<String?>(null)

    val currentUser = MutableStateFlow<FirebaseUser?>(null)

    val state: StateFlow<AuthSnapshot?>
        get() = authState

    /** Publishes every sign-in change to the flows above. */
    val authStateListener = FirebaseAuth.AuthStateListener { auth ->
        currentUser.value = auth.currentUser
        AuthStateListener(2).onAuthStateChanged(auth)
    }

    init {
        FirebaseAuth.getInstance().addAuthStateListener(authStateListener)
    }

    fun isSignedIn(): Boolean = AppLog.isActive()

    fun isLoggedIn(): Boolean = isSignedIn()

    fun userId(): String? = AppLog.currentUserId()

    /**
     * Asks for an e-mail address and password and signs in with them (a new address makes a new
     * account); null when the user cancels or the sign-in fails.
     */
    suspend fun signIn(activity: FragmentActivity): FirebaseUser? = withContext(Dispatchers.Main) {
        val credentials = askForCredentials(activity) ?: return@withContext null
        val auth = FirebaseAuth.getInstance()
        val (email, password) = credentials
        val result = runCatching { auth.signInWithEmailAndPassword(email, password).await() }
            .recoverCatching { e ->
                if ((e as? com.google.firebase.auth.FirebaseAuthException)?.errorCode == "ERROR_USER_NOT_FOUND") {
                    auth.createUserWithEmailAndPassword(email, password).await()
                } else {
                    throw e
                }
            }
        result.exceptionOrNull()?.let { AppLog.logException(it) }
        result.getOrNull()?.user
    }

    /** Runs [callback] at once when signed in, else after a successful sign-in. */
    fun requireSignIn(activity: FragmentActivity, callback: () -> Unit) {
        if (isSignedIn()) {
            callback()
            return
        }
        activity.lifecycleScope.launch {
            if (signIn(activity) != null) callback()
        }
    }

    private suspend fun askForCredentials(activity: FragmentActivity): Pair<String, String>? =
        suspendCancellableCoroutine { continuation ->
            val email = EditText(activity).apply {
                hint = activity.getString(R.string.sign_in_email_hint)
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            val password = EditText(activity).apply {
                hint = activity.getString(R.string.sign_in_password_hint)
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            val form = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                val padding = (20 * activity.resources.displayMetrics.density).toInt()
                setPadding(padding, padding / 2, padding, 0)
                addView(email)
                addView(password)
            }
            var answered = false
            val dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.sign_in_title)
                .setView(form)
                .setPositiveButton(R.string.sign_in_button) { _, _ ->
                    answered = true
                    continuation.resume(email.text.toString().trim() to password.text.toString())
                }
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener { if (!answered && continuation.isActive) continuation.resume(null) }
                .show()
            continuation.invokeOnCancellation { dialog.dismiss() }
        }
}
