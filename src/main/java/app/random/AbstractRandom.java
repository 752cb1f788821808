/*
 * Backs UniformRandom with a java.util.Random that each subclass supplies through getRandom.
 */
package app.random;

import java.util.Random;

public abstract class AbstractRandom extends UniformRandom {
    @Override
    public final int nextBits(int i) {
        // The mask is all ones for i > 0 and zero for i = 0. It is needed because a shift by 32
        // shifts by 0 in Java. For i = 3, nextInt() >>> 29 keeps the top three bits and gives
        // 0..7.
        return (-i >> 31) & (getRandom().nextInt() >>> (32 - i));
    }

    @Override
    public final int nextInt2() {
        return getRandom().nextInt();
    }

    public abstract Random getRandom();

    public AbstractRandom() {
        super(0);
    }
}
