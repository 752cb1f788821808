/*
 * Flag holding a boolean, with shared FALSE and TRUE instances for reuse.
 */
package app.values;

public final class BooleanFlag extends Flag {
    public static final BooleanFlag FALSE = new BooleanFlag(false);
    public static final BooleanFlag TRUE = new BooleanFlag(true);

    public BooleanFlag(boolean value) {
        super(value);
    }
}
