/*
 * A shared array serializer built on PrimitiveArraySerializer, with ShortSerializer as its element
 * serializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;

public final class ShortArraySerializer extends PrimitiveArraySerializer {
    public static final ShortArraySerializer INSTANCE;

    public ShortArraySerializer(PartFactoryProvider partFactoryProvider) {
        super(partFactoryProvider);
    }

    static {
        // Reading ShortSerializer.INSTANCE initializes that class first, so the argument is
        // non-null.
        ShortArraySerializer shortArraySerializer = new ShortArraySerializer(ShortSerializer.INSTANCE);
        INSTANCE = shortArraySerializer;
    }
}
