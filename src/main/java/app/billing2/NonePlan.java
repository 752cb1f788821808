/*
 * The plan type named "NONE", shared as the NONE instance.
 */
package app.billing2;

public final class NonePlan extends PlanType {

    public static final NonePlan NONE = new NonePlan("NONE");

    public NonePlan(final String s1) {
        super(s1);
    }
}
