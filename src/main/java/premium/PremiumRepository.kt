// The user's premium state read from the billing state (app.billing2.BillingHelper.subscriptionStatus): userState.getValue() is the state now.
package premium

import app.billing2.BillingHelper
import app.billing2.PremiumCustomPlan
import app.billing2.PremiumFreePlan
import app.billing2.PremiumTierPlan

object PremiumRepository {
    @JvmField
    val userState = UserStateSource()

    class UserStateSource {
        fun getValue(): UserState = when (val plan = BillingHelper.subscriptionStatus.value) {
            is PremiumTierPlan -> SubscribedUser(plan.tier)
            is PremiumFreePlan -> FreeTrialUser
            is PremiumCustomPlan -> CustomUser
            else -> FreeUser
        }
    }
}
