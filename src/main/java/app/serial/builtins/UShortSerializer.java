/*
 * A singleton that describes kotlin.UShort as an inline descriptor wrapping ShortSerializer; every
 * getPartFactory call returns that descriptor unchanged.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.SerialDescriptor;

public final class UShortSerializer implements PartFactoryProvider {
    public static final UShortSerializer INSTANCE;
    public static final InlineDescriptor descriptor;

    @Override
    public final SerialDescriptor getPartFactory() {
        return descriptor;
    }

    static {
        UShortSerializer uShortSerializer = new UShortSerializer();
        INSTANCE = uShortSerializer;
        // Reading ShortSerializer.INSTANCE initializes that class before the inline descriptor is
        // built.
        descriptor = InlineDescriptors.inlineDescriptor("kotlin.UShort", ShortSerializer.INSTANCE);
    }
}
