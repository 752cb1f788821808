/*
 * Base for immutable wrappers around a single boolean set at construction.
 */
package app.values;

public abstract class Flag {
    public final boolean flag;

    public Flag(boolean value) {
        this.flag = value;
    }
}
