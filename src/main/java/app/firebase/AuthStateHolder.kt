// AuthStateHolder: the signed-in account as a flow, for the start path (app/init/PostMigrationInitializer combines it
// with the premium plan and the app locale into the customer chat's user state). The account is kept by
// app.purchases.firestore.AuthRepository (its FirebaseAuth listener publishes every sign-in change).
package app.firebase

import app.purchases.firestore.AuthRepository
import app.purchases.firestore.AuthSnapshot
import kotlinx.coroutines.flow.StateFlow

object AuthStateHolder {
    /** The account now; null until FirebaseAuth has reported once. */
    @JvmStatic
    val user: StateFlow<AuthSnapshot?>
        get() = AuthRepository.state
}
