/*
 * Stores the arguments of one call to a_2.d and repeats that call, with the same values, whenever
 * it is invoked with a composer.
 */
package app.style;

import E0.w_2;

import hf.x_2;

public final class ToggleContent implements wf.n_2 {
    public final boolean selected;
    public final wf.n_2 content;
    public final int changed;
    public final int defaults;

    public ToggleContent(boolean z, wf.n_2 function2, int i, int i2) {
        this.selected = z;
        this.content = function2;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        E0.p_2 composer = (E0.p_2) obj;
        ((Integer) obj2).getClass();
        // The stored changed flags always get their lowest bit set before w_2.E. The cast of the
        // second argument throws on anything that is not an Integer.
        int i = w_2.E(this.changed | 1);
        android.support.v4.media.session.a_2.d(this.selected, this.content, composer, i, this.defaults);
        return x_2.a;
    }
}
