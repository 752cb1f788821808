/*
 * Reacts to Firebase sign-in changes in one of three ways picked by kind, and each way expects a
 * different target type. Kind 0 starts background work, kind 1 publishes a flag, and any other
 * kind switches the OCR repository's callback on or off from the current user.
 */
package app.premium3

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.auth.view.AppLog
import app.billing2.BackgroundTask
import app.ocr.OcrRepository
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import text.span.MutationBatch

class AuthStateCallback(val target: Any, val kind: Int) : FirebaseAuth.AuthStateListener {

    override fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
        when (kind) {
            0 -> {
                val batch = target as MutationBatch
                if (!AppLog.isActive()) {
                    val screen = batch.activity as FragmentActivity
                    // Runs only while AppLog is inactive, on the IO dispatcher in the activity's
                    // lifecycle scope, so the job ends with the activity.
                    screen.lifecycleScope.launch(Dispatchers.IO, block = BackgroundTask(2, null, 12))
                }
            }
            1 -> {
                val detailPlus = (target as MutationBatch)
                val purchaseVM = (detailPlus.stateFlow as MutableStateFlow<Boolean>)
                purchaseVM.value = !AppLog.isActive()
            }
            else -> {
                val ocrRepository = (target as OcrRepository)
                val user = firebaseAuth.currentUser
                // Anonymous users count as signed out, the same as having no user.
                val signedIn = user != null && !user.isAnonymous
                val callback = ocrRepository.callback
                callback.enabled = signedIn
                callback.onEnabledChanged()
            }
        }
    }
}
