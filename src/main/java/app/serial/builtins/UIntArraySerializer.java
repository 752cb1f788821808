/*
 * A shared array serializer built on PrimitiveArraySerializer, with UIntSerializer as its element
 * serializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;

public final class UIntArraySerializer extends PrimitiveArraySerializer {
    public static final UIntArraySerializer INSTANCE;

    public UIntArraySerializer(PartFactoryProvider partFactoryProvider) {
        super(partFactoryProvider);
    }

    static {
        // Reading UIntSerializer.INSTANCE initializes that class first, so the argument is
        // non-null.
        UIntArraySerializer uIntArraySerializer = new UIntArraySerializer(UIntSerializer.INSTANCE);
        INSTANCE = uIntArraySerializer;
    }
}
