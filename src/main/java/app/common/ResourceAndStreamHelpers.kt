package app.common

import E0.n0_2
import E0.t0_2

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable


import l0.U_2
import l0.V_2

import app.util7.w_2

import o1.O_2


import q1.z_2


import x0.o0_2
import x0.x0_2

/**
 * Holds process-wide mutable state (a cached loader and a flag), so every caller shares these
 * fields.
 */
object ResourceAndStreamHelpers {
    @JvmStatic
    fun renderLoadingCard(modifier: R0.r_2, composer: E0.p_2, changed: Int) {
        composer.Y(2050725906)
        if ((((if (composer.f(modifier)) 4 else 2) or changed) and 3) == 2 && composer.z()) {
            composer.Q()
        } else {
            val background = androidx.compose.foundation.a_2.b(R0.a_2.d(modifier, 5.0f), Jc.a_2.B, Y0.p_2.a)
            composer.W(830930391)
            var remembered = composer.K()
            // Ab.w_2(7) is built only when composer.K() returns E0.j_2.a, and the result is passed
            // to composer.h0. On other runs the value from composer.K() is reused as onClick.
            if (remembered === E0.j_2.a) {
                remembered = Ab.w_2(7)
                composer.h0(remembered)
            }
            val onClick = remembered as wf.a_2
            composer.p(false)
            val clickable = androidx.compose.foundation.a_2.e(background, false, null, onClick, 6)
            val measurePolicy: O_2 = l0.o_2.e(R0.d_2.e, false)
            val hashCode = composer.T.hashCode()
            val localMap: n0_2 = composer.l()
            val materialized = R0.a_2.c(composer, clickable)
            val nodeFactory: z_2 = q1.i_2.b
            composer.a0()
            // composer.S decides between composer.k(nodeFactory) and composer.k0().
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            E0.w_2.B(composer, measurePolicy, q1.i_2.f)
            E0.w_2.B(composer, localMap, q1.i_2.e)
            val setHash = q1.i_2.i
            // The hash is written only when composer.S holds or composer.K() differs from the
            // current hashCode.
            if (composer.S || composer.K() != hashCode) {
                com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(hashCode, composer, hashCode, setHash)
            }
            E0.w_2.B(composer, materialized, q1.i_2.c)
            composer.W(-1993211460)
            val color = Y0.p_2.g(Jc.a_2.b, Jc.a_2.c, composer)
            composer.p(false)
            o0_2.b(null, color, 0.0f, 0L, 0, composer, 0, 29)
            composer.p(true)
        }
        val scope: t0_2? = composer.r()
        if (scope != null) {
            scope.d = Hb.a_2(modifier, changed, 3)
        }
    }

    /**
     * Renders the screen content based on the given [viewModel].
     */
    @JvmStatic
    fun renderViewModelScreen(
        modifier: R0.r_2, viewModel: bd.w_2,
        composer: E0.p_2, changed: Int
    ) {
        composer.Y(-660081137)
        val resultModifier: R0.r_2
        if (((changed or 6 or (if (composer.h(viewModel)) 32 else 16)) and 0x13) == 18 && composer.z()) {
            composer.Q()
            resultModifier = modifier
        } else {
            val firstState = E0.w_2.n(viewModel.f, composer, 0)
            val secondState = E0.w_2.n(viewModel.g, composer, 0)
            val thirdState = E0.w_2.n(viewModel.h, composer, 0)
            val fourthState = E0.w_2.n(viewModel.i, composer, 0)
            val fifthState = E0.w_2.n(viewModel.j, composer, 0)
            val sixthState = E0.w_2.n(viewModel.k, composer, 0)
            val loadingState = E0.w_2.n(viewModel.m, composer, 0)
            composer.W(1234683453)
            // The loading card is emitted before x0_2.a, and only while the m flow holds true.
            if (loadingState.getValue() as Boolean) {
                renderLoadingCard(androidx.compose.foundation.layout.c_2.c, composer, 0)
            }
            composer.p(false)
            x0_2.a(
                androidx.compose.foundation.layout.c_2.c, null,
                M0.d_2.e(1786866730, E0.o_2(viewModel, 1), composer),
                null, null, null, 0,
                false, null, 0.0f, 0L, 0L, 0L, 0L,
                0L, M0.d_2.e(
                    612491921, Zc.i_2(
                        viewModel, sixthState,
                        firstState, secondState, fourthState, fifthState, thirdState
                    ), composer
                ), composer, 384, 131066
            )
            // A re-run gets R0.o_2.a here, not the modifier that was passed in.
            resultModifier = R0.o_2.a
        }
        val scope: t0_2? = composer.r()
        if (scope != null) {
            scope.d = Ab.k(resultModifier, changed, 7, viewModel)
        }
    }

    @JvmStatic
    fun renderErrorDialog(
        onAction: wf.a_2,
        composer: E0.p_2, changed: Int
    ) {
        composer.Y(1030518368)
        if ((((if (composer.h(onAction)) 4 else 2) or changed) and 3) == 2 && composer.z()) {
            composer.Q()
        } else {
            val composableSingleton: M0.c_2 = Zc.g_2.a
            ad.e_2.a(
                null, M0.d_2.e(-759252985, Fb.d_2(3, onAction), composer),
                null, null, composer, 432
            )
        }
        val scope: t0_2? = composer.r()
        if (scope != null) {
            scope.d = Ab.o_2(changed, 3, onAction)
        }
    }

    @JvmStatic
    fun checkState(condition: Boolean, s: String, vararg args: Any?) {
        if (!condition) {
            throw IllegalStateException(String.format(s, *args))
        }
    }

}
