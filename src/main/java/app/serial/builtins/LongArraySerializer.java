/*
 * A shared array serializer built on PrimitiveArraySerializer, with LongSerializer as its element
 * serializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;

public final class LongArraySerializer extends PrimitiveArraySerializer {
    public static final LongArraySerializer INSTANCE;

    public LongArraySerializer(PartFactoryProvider partFactoryProvider) {
        super(partFactoryProvider);
    }

    static {
        // Reading LongSerializer.INSTANCE initializes that class first, so the argument is
        // non-null.
        LongArraySerializer longArraySerializer = new LongArraySerializer(LongSerializer.INSTANCE);
        INSTANCE = longArraySerializer;
    }
}
