/*
 * A singleton that describes kotlin.UByte as an inline descriptor wrapping ByteSerializer; every
 * getPartFactory call returns that descriptor unchanged.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.SerialDescriptor;

public final class UByteSerializer implements PartFactoryProvider {
    public static final UByteSerializer INSTANCE;
    public static final InlineDescriptor descriptor;

    @Override
    public final SerialDescriptor getPartFactory() {
        return descriptor;
    }

    static {
        UByteSerializer uByteSerializer = new UByteSerializer();
        INSTANCE = uByteSerializer;
        // Reading ByteSerializer.INSTANCE initializes that class before the inline descriptor is
        // built.
        descriptor = InlineDescriptors.inlineDescriptor("kotlin.UByte", ByteSerializer.INSTANCE);
    }
}
