/*
 * A singleton whose getPartFactory returns the same PrimitiveDescriptor on every call; that
 * descriptor is built once in the static initializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.PrimitiveKind;
import app.serial.SerialDescriptor;

public final class DoubleSerializer implements PartFactoryProvider {
    public static final DoubleSerializer INSTANCE;
    public static final PrimitiveDescriptor descriptor;

    @Override
    public final SerialDescriptor getPartFactory() {
        return descriptor;
    }

    static {
        DoubleSerializer doubleSerializer = new DoubleSerializer();
        INSTANCE = doubleSerializer;
        // Describes the value under the serial name kotlin.Double with kind DOUBLE.
        descriptor = new PrimitiveDescriptor("kotlin.Double", PrimitiveKind.DOUBLE);
    }
}
