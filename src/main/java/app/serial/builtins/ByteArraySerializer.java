/*
 * A shared array serializer built on PrimitiveArraySerializer, with ByteSerializer as its element
 * serializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;

public final class ByteArraySerializer extends PrimitiveArraySerializer {
    public static final ByteArraySerializer INSTANCE;

    public ByteArraySerializer(PartFactoryProvider partFactoryProvider) {
        super(partFactoryProvider);
    }

    static {
        // Reading ByteSerializer.INSTANCE initializes that class first, so the argument is
        // non-null.
        ByteArraySerializer byteArraySerializer = new ByteArraySerializer(ByteSerializer.INSTANCE);
        INSTANCE = byteArraySerializer;
    }
}
