// AccountState: the account changes the premium state follows (app/init/PostMigrationInitializer collects them in
// the billing scope): every new account snapshot published by app.purchases.firestore.AuthRepository.
package app.premium3

import app.purchases.firestore.AuthRepository
import app.purchases.firestore.AuthSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

object AccountState {
    /** Non-null snapshots only; a repeat of the same snapshot is not a change. */
    @JvmStatic
    fun changes(): Flow<AuthSnapshot> = AuthRepository.state.filterNotNull().distinctUntilChanged()
}
