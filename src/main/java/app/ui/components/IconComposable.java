/*
 * Stateless body that loads a drawable by resource id through y_2.t. It draws the result with
 * A_2.a, tinted by a color that Y0.p_2.g picks from shade24 and shade12. A skip path bypasses all
 * of this when the second argument marks nothing as changed.
 */
package app.ui.components;

import B0.A_2;

import N3.y_2;

import app.style.Colors;

import hf.x_2;

public final class IconComposable implements wf.n_2 {
    /**
     * The single shared instance, wrapped once by ComposableSingletons.iconLambda.
     */
    public static final IconComposable instance = new IconComposable();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        E0.p_2 composer = (E0.p_2) obj;
        // Nothing changed and the group may be skipped.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.z()) {
            composer.Q();
        } else {
            d1.c_2 painter = y_2.t(2131231282, 0, composer);
            composer.W(864942148);
            long tint = Y0.p_2.g(Colors.shade24, Colors.shade12, composer);
            composer.p(false);
            A_2.a(painter, null, null, tint, composer, 48, 4);
        }
        return x_2.a;
    }
}
