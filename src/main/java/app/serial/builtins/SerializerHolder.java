/*
 * Supplies a descriptor either lazily or not at all, depending on which constructor set mode.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.SerialDescriptor;
import com.valnotix.livedewarp.system.ActionCallback;
import lazyinit.LazyFactory;
import runtime.LazyMode;
import runtime.LazyValue;

public final class SerializerHolder implements PartFactoryProvider {
    // 0: wraps a serializer, 1: holds a lazily created descriptor
    public final int mode;
    public final Object value;

    /**
     * In the lazy form, value is created through LazyFactory with PUBLICATION mode and an
     * ActionCallback bound to this holder.
     */
    public SerializerHolder() {
        mode = 1;
        value = LazyFactory.create(LazyMode.PUBLICATION, new ActionCallback(this, 10));
    }

    /**
     * The wrapping form stores the given provider as value; its getPartFactory cannot return a
     * descriptor.
     */
    public SerializerHolder(PartFactoryProvider value) {
        super();
        mode = 0;
        this.value = value;
    }

    @Override
    public final SerialDescriptor getPartFactory() {
        switch (mode) {
            case 0:
                // A wrapped serializer cannot supply a descriptor here, so mode 0 always throws.
                throw new IllegalStateException("unsupported");
            default:
                return (SerialDescriptor) ((LazyValue) value).getValue();
        }
    }
}
