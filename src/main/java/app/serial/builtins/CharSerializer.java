/*
 * A singleton whose getPartFactory returns the same PrimitiveDescriptor on every call; that
 * descriptor is built once in the static initializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.PrimitiveKind;
import app.serial.SerialDescriptor;

public final class CharSerializer implements PartFactoryProvider {
    public static final CharSerializer INSTANCE;
    public static final PrimitiveDescriptor descriptor;

    @Override
    public final SerialDescriptor getPartFactory() {
        return descriptor;
    }

    static {
        CharSerializer charSerializer = new CharSerializer();
        INSTANCE = charSerializer;
        // Describes the value under the serial name kotlin.Char with kind CHAR.
        descriptor = new PrimitiveDescriptor("kotlin.Char", PrimitiveKind.CHAR);
    }
}
