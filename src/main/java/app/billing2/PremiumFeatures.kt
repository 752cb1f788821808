package app.billing2

import app.billing.flow.MembershipType

object PremiumFeatures {
    @JvmField
    val premiumTypes: Set<MembershipType> = setOf(MembershipType.FREE_TRIAL, MembershipType.PREMIUM)

    /**
     * Every branch returns true, so any PlanType counts as a premium feature.
     */
    @JvmStatic
    fun isPremiumFeature(plan: PlanType): Boolean {
        return when (plan) {
            is PremiumFreePlan -> true
            is PremiumTierPlan -> true
            is PremiumCustomPlan -> true
            else -> true
        }
    }
}
