/*
 * The plan type named "PREMIUM_FREE", shared as the PREMIUM_FREE instance.
 */
package app.billing2;

public final class PremiumFreePlan extends PlanType {

    public static final PremiumFreePlan PREMIUM_FREE = new PremiumFreePlan("PREMIUM_FREE");

    public PremiumFreePlan(final String s1) {
        super(s1);
    }
}
