/*
 * Picks a state class from an integer selector fixed at construction: 0 yields
 * HandwritingRemovalState and every other value, negatives included, yields PptpState; the
 * superclass receives 1.
 */
package app.state;

import com.valnotix.elvedex.data.type.HandwritingRemovalState;
import com.valnotix.elvedex.data.type.PptpState;
import supplier.ClassSupplier;

public final class EventClassSupplier extends ClassSupplier {

    public final int selector;

    public EventClassSupplier(int selector) {
        super(1);
        this.selector = selector;
    }

    @Override
    public final Class getStateClass() {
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
