// PremiumViewModel: the premium state of the account for the premium screens: the plan (status),
// the signed-in account (user), a refresh request channel and the selected tab.
package app.billing.flow

import androidx.lifecycle.ViewModel
import app.billing2.BillingHelper
import app.billing2.PlanType
import app.premium3.CloudSyncSource
import app.purchases.firestore.AuthRepository
import app.purchases.firestore.AuthSnapshot
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

open class PremiumViewModel(val dataSource: CloudSyncSource) : ViewModel() {
    /** The premium plan while there is one, else null. */
    val status: Flow<PlanType?> = BillingHelper.subscriptionStatus.map { it.takeIf(BillingHelper::isPremium) }

    /** The signed-in account's e-mail, or null. */
    val user: Flow<String?> = AuthRepository.authState.map { snapshot: AuthSnapshot? -> snapshot?.takeIf { it.isSignedIn }?.email }

    val refreshChannel = Channel<Unit>(Channel.CONFLATED)

    val selectedIndex = MutableStateFlow(0)
}
