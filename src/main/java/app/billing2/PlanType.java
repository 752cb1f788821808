/*
 * Base for plan types; each carries a fixed name that toString returns unchanged.
 */
package app.billing2;

public abstract class PlanType {

    public final String name;

    public PlanType(final String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
