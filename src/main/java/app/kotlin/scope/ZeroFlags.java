/*
 * Flag set whose value is 0, meaning no bits set, exposed as a shared instance.
 */
package app.kotlin.scope;

public final class ZeroFlags extends Flags
{
    public static final ZeroFlags instance = new ZeroFlags();

    @Override  // app.kotlin.scope.Flags
    public final int getValue()
    {
        return 0;
    }
}
