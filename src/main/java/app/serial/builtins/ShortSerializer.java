/*
 * A singleton whose getPartFactory returns the same PrimitiveDescriptor on every call; that
 * descriptor is built once in the static initializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.PrimitiveKind;
import app.serial.SerialDescriptor;

public final class ShortSerializer implements PartFactoryProvider {
    public static final ShortSerializer INSTANCE;
    public static final PrimitiveDescriptor descriptor;

    @Override
    public final SerialDescriptor getPartFactory() {
        return descriptor;
    }

    static {
        ShortSerializer shortSerializer = new ShortSerializer();
        INSTANCE = shortSerializer;
        // Describes the value under the serial name kotlin.Short with kind SHORT.
        descriptor = new PrimitiveDescriptor("kotlin.Short", PrimitiveKind.SHORT);
    }
}
