package premium

import app.billing2.BillingHelper

/** The user's subscription as it changes (the billing helper's plan). */
object PremiumManager {
    @JvmStatic
    val state get() = BillingHelper.subscriptionStatus
}

/** Whether a plan counts as premium. */
object PremiumChecker {
    @JvmStatic
    fun isPremium(plan: Any?): Boolean = (plan as? app.billing2.PlanType)?.let { BillingHelper.isPremium(it) } ?: false
}
