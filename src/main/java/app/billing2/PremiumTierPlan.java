/*
 * Plan type for a BasePlanId tier, named "PREMIUM_" plus the tier's name(); for example, a tier
 * named X gives "PREMIUM_X".
 */
package app.billing2;

import text.Strings;

public final class PremiumTierPlan extends PlanType {

    public final BasePlanId tier;

    public PremiumTierPlan(final BasePlanId basePlanId1) {
        super(Strings.concat("PREMIUM_", basePlanId1.name()));
        tier = basePlanId1;
    }
}
