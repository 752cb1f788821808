/*
 * A singleton whose getPartFactory returns the same PrimitiveDescriptor on every call; that
 * descriptor is built once in the static initializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.PrimitiveKind;
import app.serial.SerialDescriptor;

public final class FloatSerializer implements PartFactoryProvider {
    public static final FloatSerializer INSTANCE;
    public static final PrimitiveDescriptor descriptor;

    @Override
    public final SerialDescriptor getPartFactory() {
        return descriptor;
    }

    static {
        FloatSerializer floatSerializer = new FloatSerializer();
        INSTANCE = floatSerializer;
        // Describes the value under the serial name kotlin.Float with kind FLOAT.
        descriptor = new PrimitiveDescriptor("kotlin.Float", PrimitiveKind.FLOAT);
    }
}
