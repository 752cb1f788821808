/*
 * A singleton whose getPartFactory returns the same PrimitiveDescriptor on every call; that
 * descriptor is built once in the static initializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.PrimitiveKind;
import app.serial.SerialDescriptor;

public final class ByteSerializer implements PartFactoryProvider {
    public static final ByteSerializer INSTANCE;
    public static final PrimitiveDescriptor descriptor;

    @Override
    public final SerialDescriptor getPartFactory() {
        return descriptor;
    }

    static {
        ByteSerializer byteSerializer = new ByteSerializer();
        INSTANCE = byteSerializer;
        // Describes the value under the serial name kotlin.Byte with kind BYTE.
        descriptor = new PrimitiveDescriptor("kotlin.Byte", PrimitiveKind.BYTE);
    }
}
