/*
 * A singleton whose getPartFactory returns the same PrimitiveDescriptor on every call; that
 * descriptor is built once in the static initializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.PrimitiveKind;
import app.serial.SerialDescriptor;

public final class DurationSerializer implements PartFactoryProvider {
    public static final DurationSerializer INSTANCE;
    public static final PrimitiveDescriptor descriptor;

    @Override
    public final SerialDescriptor getPartFactory() {
        return descriptor;
    }

    static {
        DurationSerializer durationSerializer = new DurationSerializer();
        INSTANCE = durationSerializer;
        // A duration is described with kind STRING under the serial name kotlin.time.Duration, not
        // as a numeric kind.
        descriptor = new PrimitiveDescriptor("kotlin.time.Duration", PrimitiveKind.STRING);
    }
}
