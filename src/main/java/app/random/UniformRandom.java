/*
 * Defines the generator contract: subclasses supply raw 32-bit values and top-bit draws, and
 * nextIntBounded turns them into unbiased values in [0, bound). The static block picks the shared
 * backend once per process.
 */
package app.random;

import app.random.platform.SecureRandomImpl;

import app.platform.SdkVersion;

public abstract class UniformRandom {
    /**
     * Created before implementation is assigned. This works because DefaultRandom reads
     * implementation on each call, not at construction.
     */
    public static final DefaultRandom defaultRandom = new DefaultRandom();
    public static final AbstractRandom implementation;

    public UniformRandom() {}

    public abstract int nextBits(int i);

    public abstract int nextInt2();

    public int nextIntBounded(int i) {
        int iNextInt;
        int iNextInt2;
        if (i <= 0) {
            throw new IllegalArgumentException(("Random range is empty: [" + 0 + ", " + i + ").").toString());
        }
        if (i <= 0 && i != Integer.MIN_VALUE) {
            int value;
            do {
                value = nextInt2();
            } while (value < 0 || value >= i);
            return value;
        }
        // Powers of two take the top bits directly: for i = 8, numberOfLeadingZeros is 28, so
        // nextBits(3) returns 0..7 with no retries.
        if (((-i) & i) == i) {
            int iNumberOfLeadingZeros = Integer.numberOfLeadingZeros(i);
            return nextBits(31 - iNumberOfLeadingZeros);
        }
        // Other bounds use rejection. A non-negative 31-bit draw minus its remainder marks the
        // start of its block of i values. If that start plus i - 1 overflows, the block is
        // incomplete and the draw is retried, which keeps small results from being favoured.
        do {
            iNextInt = nextInt2() >>> 1;
            iNextInt2 = iNextInt % i;
        } while ((i - 1) + (iNextInt - iNextInt2) < 0);
        return iNextInt2;
    }

    static {
        Integer sdkVersion;
        AbstractRandom random;
        sdkVersion = SdkVersion.apiLevel;
        // LegacyRandom is used only when the API level is known and below 34; an unknown level
        // falls through to SecureRandomImpl.
        if (sdkVersion != null && sdkVersion.intValue() < 34) {
            random = new LegacyRandom();
        } else {
            random = new SecureRandomImpl();
        }
        implementation = random;
    }

    public UniformRandom(int i) {}
}
