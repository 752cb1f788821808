/*
 * A singleton that describes kotlin.UInt as an inline descriptor wrapping IntSerializer; every
 * getPartFactory call returns that descriptor unchanged.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.SerialDescriptor;

public final class UIntSerializer implements PartFactoryProvider {
    public static final UIntSerializer INSTANCE;
    public static final InlineDescriptor descriptor;

    @Override
    public final SerialDescriptor getPartFactory() {
        return descriptor;
    }

    static {
        UIntSerializer uIntSerializer = new UIntSerializer();
        INSTANCE = uIntSerializer;
        // Reading IntSerializer.INSTANCE initializes that class before the inline descriptor is
        // built.
        descriptor = InlineDescriptors.inlineDescriptor("kotlin.UInt", IntSerializer.INSTANCE);
    }
}
