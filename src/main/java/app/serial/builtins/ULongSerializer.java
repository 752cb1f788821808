/*
 * A singleton that describes kotlin.ULong as an inline descriptor wrapping LongSerializer; every
 * getPartFactory call returns that descriptor unchanged.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.SerialDescriptor;

public final class ULongSerializer implements PartFactoryProvider {
    public static final ULongSerializer INSTANCE;
    public static final InlineDescriptor descriptor;

    @Override
    public final SerialDescriptor getPartFactory() {
        return descriptor;
    }

    static {
        ULongSerializer uLongSerializer = new ULongSerializer();
        INSTANCE = uLongSerializer;
        // Reading LongSerializer.INSTANCE initializes that class before the inline descriptor is
        // built.
        descriptor = InlineDescriptors.inlineDescriptor("kotlin.ULong", LongSerializer.INSTANCE);
    }
}
