/*
 * A shared array serializer built on PrimitiveArraySerializer, with ULongSerializer as its element
 * serializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;

public final class ULongArraySerializer extends PrimitiveArraySerializer {
    public static final ULongArraySerializer INSTANCE;

    public ULongArraySerializer(PartFactoryProvider partFactoryProvider) {
        super(partFactoryProvider);
    }

    static {
        // Reading ULongSerializer.INSTANCE initializes that class first, so the argument is
        // non-null.
        ULongArraySerializer uLongArraySerializer = new ULongArraySerializer(ULongSerializer.INSTANCE);
        INSTANCE = uLongArraySerializer;
    }
}
