// The signed-in account as the page viewer's view model reads it (AccountStore.getInstance().state):
// the Firebase user of app.purchases.firestore.AuthRepository, null while signed out.
package app.account

import app.purchases.firestore.AuthRepository
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.flow.StateFlow

object AccountStore {
    @JvmStatic
    fun getInstance(): AccountStore = this

    val state: StateFlow<FirebaseUser?>
        get() = AuthRepository.currentUser
}
