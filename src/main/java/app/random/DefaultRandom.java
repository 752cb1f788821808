/*
 * Serializable front for the process-wide generator: each draw is forwarded to
 * UniformRandom.implementation. Serialization swaps it for SerializedRandom.DEFAULT_INSTANCE,
 * whose readResolve hands back the shared UniformRandom.defaultRandom.
 */
package app.random;

import java.io.Serializable;

public final class DefaultRandom extends UniformRandom implements Serializable {
    private final Object writeReplace() {
        return SerializedRandom.DEFAULT_INSTANCE;
    }

    @Override
    public final int nextInt2() {
        return UniformRandom.implementation.nextInt2();
    }

    @Override
    public final int nextBits(int i) {
        return UniformRandom.implementation.nextBits(i);
    }

    @Override
    public final int nextIntBounded(int i) {
        return UniformRandom.implementation.nextIntBounded(i);
    }

    public DefaultRandom() {
        super(0);
    }
}
