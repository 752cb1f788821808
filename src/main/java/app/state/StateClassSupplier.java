/*
 * Maps an integer selector, fixed at construction, to one of five state classes that getStateClass
 * returns; the superclass receives 0.
 */
package app.state;

import com.valnotix.elvedex.data.type.ColorTag;
import supplier.ClassSupplier;

import com.valnotix.elvedex.data.type.BriderioState;
import com.valnotix.elvedex.data.type.EnhanceState;
import com.valnotix.elvedex.data.type.FingerState;
import com.valnotix.elvedex.data.type.OcrState;

public final class StateClassSupplier extends ClassSupplier {

    public final int selector;

    public StateClassSupplier(int selector) {
        super(0);
        this.selector = selector;
    }


    // The selector decides which type this instance stands for.
    @Override
    public final Class getStateClass() {
        switch (selector) {
            case 0: {
                return ColorTag.class;
            }
            case 1: {
                return BriderioState.class;
            }
            case 2: {
                return EnhanceState.class;
            }
            case 3: {
                return FingerState.class;
            }
            // Selectors 0 to 3 pick their own class; any other value, such as 4 or -1, falls
            // through to OcrState, so no selector fails.
            default: {
                return OcrState.class;
            }
        }
    }
}
