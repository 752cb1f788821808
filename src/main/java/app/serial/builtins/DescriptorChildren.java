/*
 * A deferred computation over an InlineDescriptor, where mode selects which of three results
 * invoke produces.
 */
package app.serial.builtins;

import app.parts.PartFactoryProvider;
import app.serial.SerialDescriptor;
import app.functions.Function0;
import java.util.ArrayList;
import runtime.LazyValue;

public final class DescriptorChildren implements Function0 {
    public final int mode;
    public final InlineDescriptor source;

    public DescriptorChildren(InlineDescriptor source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        InlineDescriptor inlineDescriptor = this.source;
        // Mode 0 yields the element serializers: a one-element array holding the holder's value,
        // or the shared empty array when there is no holder.
        switch (mode) {
            case 0: {
                SerializerHolder holder = inlineDescriptor.holder;
                return holder != null
                        ? new PartFactoryProvider[]{(PartFactoryProvider) holder.value}
                        : InlineDescriptors.EMPTY_SERIALIZERS;
            }
            // Mode 1 passes toList an empty list when a holder exists and null otherwise.
            case 1:
                return InlineDescriptors.toList(inlineDescriptor.holder != null ? new ArrayList<>(0) : null);
            // Any other mode forces childrenLazy and passes its descriptor array to withChildren.
            default:
                return InlineDescriptors.withChildren(inlineDescriptor, (SerialDescriptor[]) ((LazyValue) inlineDescriptor.childrenLazy).getValue());
        }
    }
}
