/*
 * A shared serializer that takes its descriptor from a SerializerHolder, so each getPartFactory
 * call delegates to that holder's lazy value.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.SerialDescriptor;

public final class LazySerializer implements PartFactoryProvider {
    public static final LazySerializer INSTANCE;
    public final SerializerHolder delegate;

    public LazySerializer() {
        // The no-argument holder constructor selects the lazy mode, which is the only mode whose
        // getPartFactory returns instead of throwing.
        SerializerHolder serializerHolder = new SerializerHolder();
        this.delegate = serializerHolder;
    }

    @Override
    public final SerialDescriptor getPartFactory() {
        return this.delegate.getPartFactory();
    }

    static {
        LazySerializer lazySerializer = new LazySerializer();
        INSTANCE = lazySerializer;
    }
}
