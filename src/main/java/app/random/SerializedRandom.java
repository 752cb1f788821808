/*
 * Serialized form of DefaultRandom; deserializing it returns the shared
 * UniformRandom.defaultRandom instead of a new object.
 */
package app.random;

import java.io.Serializable;

public final class SerializedRandom implements Serializable {
    public static final SerializedRandom DEFAULT_INSTANCE = new SerializedRandom();

    private final Object readResolve() {
        return UniformRandom.defaultRandom;
    }
}
