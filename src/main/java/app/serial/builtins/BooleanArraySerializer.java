/*
 * A shared array serializer built on PrimitiveArraySerializer, with BooleanSerializer as its
 * element serializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;

public final class BooleanArraySerializer extends PrimitiveArraySerializer {
    public static final BooleanArraySerializer INSTANCE;

    public BooleanArraySerializer(PartFactoryProvider partFactoryProvider) {
        super(partFactoryProvider);
    }

    static {
        // Reading BooleanSerializer.INSTANCE initializes that class first, so the argument is
        // non-null.
        BooleanArraySerializer booleanArraySerializer = new BooleanArraySerializer(BooleanSerializer.INSTANCE);
        INSTANCE = booleanArraySerializer;
    }
}
