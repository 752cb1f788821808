/*
 * A shared array serializer built on PrimitiveArraySerializer, with DoubleSerializer as its
 * element serializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;

public final class DoubleArraySerializer extends PrimitiveArraySerializer {
    public static final DoubleArraySerializer INSTANCE;

    public DoubleArraySerializer(PartFactoryProvider partFactoryProvider) {
        super(partFactoryProvider);
    }

    static {
        // Reading DoubleSerializer.INSTANCE initializes that class first, so the argument is
        // non-null.
        DoubleArraySerializer doubleArraySerializer = new DoubleArraySerializer(DoubleSerializer.INSTANCE);
        INSTANCE = doubleArraySerializer;
    }
}
