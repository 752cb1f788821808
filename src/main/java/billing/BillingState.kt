// Maps the name billing.BillingState (system/BootCoroutine kind 2: BillingState.planFlow) onto the account's plan
// state kept in app.billing2.BillingHelper.subscriptionStatus (NonePlan.NONE while there is no plan).
package billing

import app.billing2.BillingHelper
import app.billing2.PlanType
import kotlinx.coroutines.flow.MutableStateFlow

object BillingState {
    @JvmStatic
    val planFlow: MutableStateFlow<PlanType>
        get() = BillingHelper.subscriptionStatus
}
