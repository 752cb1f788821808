/*
 * Base for flag sets that supply an int value; toString gives the simple class name, e.g.
 * "MaskFlags".
 */
package app.kotlin.scope;

public abstract class Flags
{
    public abstract int getValue();

    @Override
    public final String toString()
    {
        return this.getClass().getSimpleName();
    }
}
