/*
 * A shared array serializer built on PrimitiveArraySerializer, with UByteSerializer as its element
 * serializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;

public final class UByteArraySerializer extends PrimitiveArraySerializer {
    public static final UByteArraySerializer INSTANCE;

    public UByteArraySerializer(PartFactoryProvider partFactoryProvider) {
        super(partFactoryProvider);
    }

    static {
        // Reading UByteSerializer.INSTANCE initializes that class first, so the argument is
        // non-null.
        UByteArraySerializer uByteArraySerializer = new UByteArraySerializer(UByteSerializer.INSTANCE);
        INSTANCE = uByteArraySerializer;
    }
}
