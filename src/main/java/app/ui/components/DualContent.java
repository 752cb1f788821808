/*
 * Composable body picked by kind. Kind 0 draws the stored content through
 * LongPressRunnable.renderContent, and any other kind draws it through
 * LorleFenListBottomSheetKt.BottomSheetContainer.
 */
package app.ui.components;

import E0.w_2;

import com.valnotix.livedewarp.fragment.LorleFenListBottomSheetKt;

import hf.x_2;

public final class DualContent implements wf.n_2 {
    public final int kind;
    public final wf.n_2 content;

    // The middle argument is not used.
    public DualContent(wf.n_2 function2, int i, int i2) {
        this.kind = i2;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        E0.p_2 composer = (E0.p_2) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0:
                // Both kinds pass a fixed value through w_2.E: 1 here and 7 for the default kind.
                // No changed flags are stored.
                int i = w_2.E(1);
                LongPressRunnable.renderContent(this.content, composer, i);
                break;
            default:
                int i2 = w_2.E(7);
                LorleFenListBottomSheetKt.BottomSheetContainer(this.content, composer, i2);
                break;
        }
        return x_2.a;
    }
}
