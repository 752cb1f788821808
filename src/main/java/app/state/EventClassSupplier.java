package app.state;

import datatype.HandwritingRemovalState;
import datatype.PptpState;
import supplier.ClassSupplier;

public final class EventClassSupplier extends ClassSupplier {

    public final int selector;

    public EventClassSupplier(int selector) {
        this.selector = selector;
        super(1);
    }

    @Override
    public final Class getStateClass() {
        // Only 0 yields HandwritingRemovalState; every other selector, negatives included, yields
        // PptpState.
        switch (selector) {
            case 0: {
                return HandwritingRemovalState.class;
            }
            default: {
                return PptpState.class;
            }
        }
    }
}
