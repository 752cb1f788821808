package app.ui.components;

import E0.w_2;

import hf.x_2;

/**
 * Stores text, the enabled and selected flags, a weight, a change callback and flag values. When
 * invoked, it repeats the call to LongPressRunnable.renderLabel with them on the given composer.
 */
public final class LabelContent implements wf.n_2 {
    public final String text;
    public final boolean enabled;
    public final boolean selected;
    public final float weight;
    public final wf.k onChange;
    public final int changed;
    public final int defaults;

    public LabelContent(String str, boolean z, boolean z2, float f, wf.k function1, int i, int i2) {
        this.text = str;
        this.enabled = z;
        this.selected = z2;
        this.weight = f;
        this.onChange = function1;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        E0.p_2 composer = (E0.p_2) obj;
        ((Integer) obj2).getClass();
        // The lowest bit of the stored changed flags is always set before w_2.E, while the
        // defaults are passed through as stored. The second argument must be an Integer or the
        // cast throws.
        int i = w_2.E(this.changed | 1);
        LongPressRunnable.renderLabel(this.text, this.enabled, this.selected, this.weight, this.onChange, composer, i, this.defaults);
        return x_2.a;
    }
}
