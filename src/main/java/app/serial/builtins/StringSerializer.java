/*
 * A singleton whose getPartFactory returns the same PrimitiveDescriptor on every call; that
 * descriptor is built once in the static initializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.PrimitiveKind;
import app.serial.SerialDescriptor;

public final class StringSerializer implements PartFactoryProvider {
    public static final StringSerializer INSTANCE;
    public static final PrimitiveDescriptor descriptor;

    @Override
    public final SerialDescriptor getPartFactory() {
        return descriptor;
    }

    static {
        StringSerializer stringSerializer = new StringSerializer();
        INSTANCE = stringSerializer;
        // Describes the value under the serial name kotlin.String with kind STRING.
        descriptor = new PrimitiveDescriptor("kotlin.String", PrimitiveKind.STRING);
    }
}
