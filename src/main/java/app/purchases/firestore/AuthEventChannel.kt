// AuthEventChannel: the sign-in state for the premium flows: the signed-in uid as a flow, a scope for
// work that follows sign-in changes, and starting the sign-in from a screen.
package app.purchases.firestore

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

object AuthEventChannel {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The uid of the signed-in account, null while signed out (or anonymous). */
    val userIdFlow: Flow<String?> = AuthRepository.authState
        .map { it?.user }
        .distinctUntilChanged()

    fun isSignedIn(): Boolean = AuthRepository.isSignedIn()

    fun currentUserId(): String? = AuthRepository.userId()

    /** Runs the sign-in from [activity]; [callback] gets the signed-in user or null. */
    fun start(activity: FragmentActivity, callback: (FirebaseUser?) -> Unit) {
        activity.lifecycleScope.launch { callback(AuthRepository.signIn(activity)) }
    }
}
