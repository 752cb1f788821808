/*
 * A singleton whose getPartFactory returns the same PrimitiveDescriptor on every call; that
 * descriptor is built once in the static initializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.PrimitiveKind;
import app.serial.SerialDescriptor;

public final class UuidSerializer implements PartFactoryProvider {
    public static final UuidSerializer INSTANCE;
    public static final PrimitiveDescriptor descriptor;

    @Override
    public final SerialDescriptor getPartFactory() {
        return descriptor;
    }

    static {
        UuidSerializer uuidSerializer = new UuidSerializer();
        INSTANCE = uuidSerializer;
        // A UUID is described with kind STRING under the serial name kotlin.uuid.Uuid.
        descriptor = new PrimitiveDescriptor("kotlin.uuid.Uuid", PrimitiveKind.STRING);
    }
}
