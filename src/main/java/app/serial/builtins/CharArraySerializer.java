/*
 * A shared array serializer built on PrimitiveArraySerializer, with CharSerializer as its element
 * serializer.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;

public final class CharArraySerializer extends PrimitiveArraySerializer {
    public static final CharArraySerializer INSTANCE;

    public CharArraySerializer(PartFactoryProvider partFactoryProvider) {
        super(partFactoryProvider);
    }

    static {
        // Reading CharSerializer.INSTANCE initializes that class first, so the argument is
        // non-null.
        CharArraySerializer charArraySerializer = new CharArraySerializer(CharSerializer.INSTANCE);
        INSTANCE = charArraySerializer;
    }
}
