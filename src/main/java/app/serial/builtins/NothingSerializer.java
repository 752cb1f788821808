/*
 * A singleton serializer whose getPartFactory returns the shared NothingDescriptor.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.SerialDescriptor;

public final class NothingSerializer implements PartFactoryProvider {
    public static final NothingSerializer INSTANCE;
    public static final NothingDescriptor descriptor;

    @Override
    public final SerialDescriptor getPartFactory() {
        return descriptor;
    }

    static {
        NothingSerializer nothingSerializer = new NothingSerializer();
        INSTANCE = nothingSerializer;
        // Reuses NothingDescriptor.INSTANCE instead of creating a new object, because that
        // descriptor's equals compares identity.
        descriptor = NothingDescriptor.INSTANCE;
    }
}
