/*
 * A shared array serializer built on PrimitiveArraySerializer, with IntSerializer as its element
 * serializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;

public final class IntArraySerializer extends PrimitiveArraySerializer {
    public static final IntArraySerializer INSTANCE;

    public IntArraySerializer(PartFactoryProvider partFactoryProvider) {
        super(partFactoryProvider);
    }

    static {
        // Reading IntSerializer.INSTANCE initializes that class first, so the argument is
        // non-null.
        IntArraySerializer intArraySerializer = new IntArraySerializer(IntSerializer.INSTANCE);
        INSTANCE = intArraySerializer;
    }
}
