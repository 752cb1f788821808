/*
 * The plan type named "FREE", shared as the FREE instance.
 */
package app.billing2;

public final class FreePlan extends PlanType {

    public static final FreePlan FREE = new FreePlan("FREE");

    public FreePlan(final String s1) {
        super(s1);
    }
}
