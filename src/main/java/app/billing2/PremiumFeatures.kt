package app.billing2

import app.billing.flow.MembershipType

object PremiumFeatures {
    @JvmField
    val premiumTypes: Set<MembershipType> = setOf(MembershipType.FREE_TRIAL, MembershipType.PREMIUM)

    /**
     * Only the premium plans (premium free trial, subscribed tier, custom period) include the
     * premium features.
     */
    @JvmStatic
    fun isPremiumFeature(plan: PlanType): Boolean {
        return when (plan) {
            is PremiumFreePlan -> true
            is PremiumTierPlan -> true
            is PremiumCustomPlan -> true
            else -> false
        }
    }
}
