/*
 * Flag set whose value is KindFilter.BITS with both BITS_IF_MASK and BITS_IF_MASK_PKG cleared.
 */
package app.kotlin.scope;

public final class MaskFlags extends Flags
{
    public static final MaskFlags instance = new MaskFlags();
    /**
     * Any bit set in either excluded mask is zero here, even when BITS has it set.
     */
    public static final int mask = (KindFilter.BITS & ~(KindFilter.BITS_IF_MASK | KindFilter.BITS_IF_MASK_PKG));

    @Override  // app.kotlin.scope.Flags
    public final int getValue()
    {
        return mask;
    }
}
