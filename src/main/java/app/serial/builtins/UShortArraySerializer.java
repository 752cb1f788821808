/*
 * A shared array serializer built on PrimitiveArraySerializer, with UShortSerializer as its
 * element serializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;

public final class UShortArraySerializer extends PrimitiveArraySerializer {
    public static final UShortArraySerializer INSTANCE;

    public UShortArraySerializer(PartFactoryProvider partFactoryProvider) {
        super(partFactoryProvider);
    }

    static {
        // Reading UShortSerializer.INSTANCE initializes that class first, so the argument is
        // non-null.
        UShortArraySerializer uShortArraySerializer = new UShortArraySerializer(UShortSerializer.INSTANCE);
        INSTANCE = uShortArraySerializer;
    }
}
