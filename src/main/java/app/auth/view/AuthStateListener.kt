/*
 * Reacts to Firebase auth changes in one of three modes chosen by the constructor's state value.
 * Mode 0 pushes the signed-in uid into analytics, Crashlytics and preferences and starts
 * background sync work. Mode 1 calls CurrencyFormatCoroutine.reset() unless the user is anonymous.
 * Any other value publishes the user as an AuthSnapshot and refetches the ID token, which
 * TaskCompletionHandler(2) writes back into AuthRepository.
 */
package app.auth.view

import app.billing.AccountSyncTask
import app.billing2.CurrencyFormatCoroutine
import app.common.PreferenceStore
import app.purchases.firestore.AuthEventChannel
import app.purchases.firestore.AuthRepository
import app.purchases.firestore.AuthSnapshot
import com.google.firebase.auth.FirebaseAuth
import com.valnotix.livedewarp.system.Analytics2
import app.premium3.CloudSyncSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.Executors

class AuthStateListener(
    private val state: Int,
) : FirebaseAuth.AuthStateListener {
    private companion object {
        /**
         * Its single worker thread runs the submitted AccountSyncTask jobs one at a time, in the
         * order they were submitted.
         */
        private val syncExecutor = Executors.newSingleThreadExecutor()
    }

    override fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
        when (state) {
            0 -> {
                val currentUser = firebaseAuth.currentUser
                try {
                    // A signed-in user gets AccountSyncTask(14), a signed-out state
                    // AccountSyncTask(15).
                    if (currentUser != null) {
                        val uid = currentUser.uid
                        Analytics2.firebase?.setUserId(uid)
                        FirebaseCrashlytics.getInstance().setUserId(uid)
                        PreferenceStore.preferences().edit().putString("KEY_USER_ID", uid).apply()
                        AuthEventChannel.scope.launch { CloudSyncSource.startSync() }
                        AuthEventChannel.scope.launch { CurrencyFormatCoroutine.refresh() }
                        GlobalScope.launch(Dispatchers.IO) { CurrencyFormatCoroutine.sync(uid) }
                        // The sync task runs on a single-thread executor shared by all instances.
                        syncExecutor.execute(AccountSyncTask(14))
                        currentUser.isAnonymous
                    } else {
                        syncExecutor.execute(AccountSyncTask(15))
                    }
                } catch (e: Exception) {
                    // Failures are logged rather than thrown out of the Firebase callback; steps
                    // that already ran before the failure are not undone.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    e.printStackTrace()
                }
            }
            1 -> {
                val currentUser = firebaseAuth.currentUser
                // Runs on sign-out and for non-anonymous users; an anonymous user skips the reset.
                if (currentUser == null || !currentUser.isAnonymous) {
                    AuthEventChannel.scope.launch(Dispatchers.IO) { CurrencyFormatCoroutine.reset() }
                }
            }
            else -> {
                // Cleared first so the previous user's token is not read while the new one is
                // fetched; with no user it stays null.
                AuthRepository.idToken.value = null
                val currentUser = firebaseAuth.currentUser
                if (currentUser != null) {
                    currentUser.getIdToken(false).addOnCompleteListener(TaskCompletionHandler(2))
                }
                // The second field is true only for a signed-in, non-anonymous user; with no user
                // every field is null or false.
                val snapshot =
                    AuthSnapshot(
                        currentUser?.uid,
                        currentUser != null && !currentUser.isAnonymous,
                        currentUser?.email,
                        currentUser?.displayName,
                        currentUser?.photoUrl,
                    )
                AuthRepository.authState.value = snapshot
            }
        }
    }
}
