/*
 * A shared array serializer built on PrimitiveArraySerializer, with FloatSerializer as its element
 * serializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;

public final class FloatArraySerializer extends PrimitiveArraySerializer {
    public static final FloatArraySerializer INSTANCE;

    public FloatArraySerializer(PartFactoryProvider partFactoryProvider) {
        super(partFactoryProvider);
    }

    static {
        // Reading FloatSerializer.INSTANCE initializes that class first, so the argument is
        // non-null.
        FloatArraySerializer floatArraySerializer = new FloatArraySerializer(FloatSerializer.INSTANCE);
        INSTANCE = floatArraySerializer;
    }
}
