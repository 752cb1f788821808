/*
 * A singleton whose getPartFactory returns the same PrimitiveDescriptor on every call; that
 * descriptor is built once in the static initializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.PrimitiveKind;
import app.serial.SerialDescriptor;

public final class LongSerializer implements PartFactoryProvider {
    public static final LongSerializer INSTANCE;
    public static final PrimitiveDescriptor descriptor;

    @Override
    public final SerialDescriptor getPartFactory() {
        return descriptor;
    }

    static {
        LongSerializer longSerializer = new LongSerializer();
        INSTANCE = longSerializer;
        // Describes the value under the serial name kotlin.Long with kind LONG.
        descriptor = new PrimitiveDescriptor("kotlin.Long", PrimitiveKind.LONG);
    }
}
