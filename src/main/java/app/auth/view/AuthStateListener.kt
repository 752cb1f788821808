package app.auth.view

import app.billing.AccountSyncTask
import app.billing2.CurrencyFormatCoroutine
import app.common.PreferenceStore
import app.purchases.firestore.AuthEventChannel
import app.purchases.firestore.AuthRepository
import app.purchases.firestore.AuthSnapshot
import com.google.firebase.auth.FirebaseAuth
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.PlanOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import auth.g_2
import y8.b_2
import java.util.concurrent.Executors

class AuthStateListener(
    private val state: Int,
) : g_2 {
    /**
     * The state passed to the constructor selects which of three auth reactions this instance
     * performs.
     */
    override fun a(firebaseAuth: FirebaseAuth) {
        when (state) {
            0 -> {
                val currentUser = firebaseAuth.currentUser
                // Any failure while recording the signed-in uid is reported and swallowed, so this
                // callback never throws.
                try {
                    if (currentUser != null) {
                        val uid = currentUser.uid
                        Analytics2.measurement.zzd(uid)
                        b_2.a().c(uid)
                        PreferenceStore.preferences().edit().putString("KEY_USER_ID", uid).apply()
                        PlanOwner.scope.launch { PlanOwner.loadPlan(uid) }
                        PlanOwner.scope.launch { CurrencyFormatCoroutine.refresh() }
                        GlobalScope.launch(Dispatchers.IO) { CurrencyFormatCoroutine.sync(uid) }
                        // Each call creates a new single-thread executor for the sync task.
                        Executors.newSingleThreadExecutor().execute(AccountSyncTask(14))
                        currentUser.h()
                    } else {
                        Executors.newSingleThreadExecutor().execute(AccountSyncTask(15))
                    }
                } catch (e: Exception) {
                    b_2.a().b(e)
                    e.printStackTrace()
                }
            }
            1 -> {
                val currentUser = firebaseAuth.currentUser
                // Reset runs when there is no user, or when the user's h() returns false.
                if (currentUser == null || !currentUser.h()) {
                    AuthEventChannel.scope.launch(Dispatchers.IO) { CurrencyFormatCoroutine.reset() }
                }
            }
            else -> {
                // Clear the cached token first. TaskCompletionHandler(2) sets it again once the
                // fetch completes, or leaves it null.
                AuthRepository.idToken.k(null)
                val currentUser = firebaseAuth.currentUser
                if (currentUser != null) {
                    currentUser.c().addOnCompleteListener(TaskCompletionHandler(2))
                }
                // The second field is true only when a user exists and h() returns false.
                val snapshot =
                    AuthSnapshot(
                        currentUser?.uid,
                        currentUser != null && !currentUser.h(),
                        currentUser?.email,
                        currentUser?.displayName,
                        currentUser?.d(),
                    )
                AuthRepository.authState.value = snapshot
            }
        }
    }
}
