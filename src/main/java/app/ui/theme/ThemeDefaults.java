/*
 * Compose helpers: ProvideIndicationTheme wraps content in a provider for the r0_2.b local,
 * choosing one of two fixed i_2 settings from a composer check. The three converters read the
 * h0_2.h local as N1.c_2 to convert sizes. Each must run during composition with the caller's
 * composer.
 */
package app.ui.theme;

import A0.i_2;

import E0.A_2;
import E0.p_2;
import E0.t0_2;
import E0.w_2;

import androidx.compose.runtime.internal.ComposableLambda;
import M0.d_2;

import Y0.t;

import androidx.datastore.preferences.protobuf.o0_2;

import app.actions.DispatchFunction;
import app.compose.ComposableContent;

import r1.h0_2;

import x0.q0_2;
import x0.r0_2;

public abstract class ThemeDefaults {
    public static final i_2 IDLE_INDICATION;
    public static final i_2 PRESSED_INDICATION;

    static {
        // The two settings differ only in their fourth value, 0.8 against 0.2.
        PRESSED_INDICATION = new i_2(0.08F, 0.12F, 0.04F, 0.8F);
        IDLE_INDICATION = new i_2(0.08F, 0.12F, 0.04F, 0.2F);
    }

    public static final void ProvideIndicationTheme(ComposableLambda composableLambdaImpl, p_2 composer, int i) {
        composer.Y(-998766088);
        // Skips the body when the low two bits of i equal 2 and composer.z() is true, e.g. i = 6
        // gives 6 & 3 = 2; the restart hook below is set either way.
        if ((i & 3) == 2 && composer.z()) {
            composer.Q();
        } else {
            A_2 indicationLocal = r0_2.b;
            composer.W(230564929);
            // o0_2.m(composer) is checked twice: true picks t.c with PRESSED_INDICATION, false
            // picks t.b with IDLE_INDICATION.
            q0_2 indicationConfig = new q0_2(o0_2.m(composer) ? t.c : t.b, o0_2.m(composer) ? PRESSED_INDICATION : IDLE_INDICATION);
            composer.p(false);
            w_2.a(indicationLocal.a(indicationConfig), d_2.e(296209720, new ComposableContent(composableLambdaImpl, 1), composer), composer, 56);
        }
        t0_2 endRestartGroup = composer.r();
        if (endRestartGroup != null) {
            // A DispatchFunction over the same lambda and i is stored only when r() returns a
            // scope.
            endRestartGroup.d = new DispatchFunction(composableLambdaImpl, i, 8);
        }
    }

    public static final float dpToPx(float f, p_2 composer) {
        // Each converter opens a group with its own fixed key and closes it with p(false) after
        // the read; any new exit must come after p(false) so the pair stays matched.
        composer.W(-1890962219);
        float px = ((N1.c_2) composer.j(h0_2.h)).r0(f);
        composer.p(false);
        return px;
    }

    public static final float intToDp(int i, p_2 composer) {
        composer.W(1335081016);
        float dp = ((N1.c_2) composer.j(h0_2.h)).F(i);
        composer.p(false);
        return dp;
    }

    public static final float spToDp(long j, p_2 composer) {
        composer.W(-869969354);
        float dp = ((N1.c_2) composer.j(h0_2.h)).l(j);
        composer.p(false);
        return dp;
    }
}
