/*
 * The plan type named "PREMIUM_CUSTOM", shared as the PREMIUM_CUSTOM instance.
 */
package app.billing2;

public final class PremiumCustomPlan extends PlanType {

    public static final PremiumCustomPlan PREMIUM_CUSTOM = new PremiumCustomPlan("PREMIUM_CUSTOM");

    public PremiumCustomPlan(final String s1) {
        super(s1);
    }
}
