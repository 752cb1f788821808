/*
 * A singleton whose getPartFactory returns the same PrimitiveDescriptor on every call; that
 * descriptor is built once in the static initializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.PrimitiveKind;
import app.serial.SerialDescriptor;

public final class IntSerializer implements PartFactoryProvider {
    public static final IntSerializer INSTANCE;
    public static final PrimitiveDescriptor descriptor;

    @Override
    public final SerialDescriptor getPartFactory() {
        return descriptor;
    }

    static {
        IntSerializer intSerializer = new IntSerializer();
        INSTANCE = intSerializer;
        // Describes the value under the serial name kotlin.Int with kind INT.
        descriptor = new PrimitiveDescriptor("kotlin.Int", PrimitiveKind.INT);
    }
}
