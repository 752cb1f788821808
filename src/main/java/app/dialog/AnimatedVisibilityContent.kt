/*
 * Lays out AppUtils.LoadingIndicator followed by one more element, using Alignment.Top and
 * l0.i_2.a for the arrangement around them. The object holds no state: invoke ignores p1 and p3
 * and passes p2 to every call. The calls on p2 run in a fixed order: a0(), then k or k0, the B
 * assignments, the two children, and p(true) last.
 */
package app.dialog

import app.util.AppUtils

object AnimatedVisibilityContent : Function3<e0.w_2, E0.p_2, Int, Unit> {
    override fun invoke(
        p1: e0.w_2,
        p2: E0.p_2,
        p3: Int
    ) {
        val measurePolicy = l0.Z.a(
            l0.i_2.a,
            androidx.compose.ui.Alignment.Top, p2, 0
        )
        val currentCompositeKeyHash = E0.w_2.s(p2)
        val localMap = p2.l()
        val modifier = androidx.compose.ui.Modifier
        val materialized = R0.a_2.c(p2, modifier)
        val pair = q1.i_2.b
        p2.a0()
        val isClearable = p2.S
        if (isClearable) {
            p2.k(pair)
        } else {
            p2.k0()
        }
        val first = q1.i_2.f
        E0.w_2.B(p2, measurePolicy, first)
        E0.w_2.B(p2, localMap, q1.i_2.e)
        val clearable = q1.i_2.i
        // s runs when p2.S is true or when p2.K() no longer equals the value captured from
        // E0.w_2.s at the start; with S false and equal values the call is skipped.
        val shift = p2.S || p2.K() != currentCompositeKeyHash
        if (shift) {
            com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                currentCompositeKeyHash,
                p2,
                currentCompositeKeyHash,
                clearable
            )
        }
        E0.w_2.B(p2, materialized, q1.i_2.c)
        val modifier2 = androidx.compose.foundation.layout.c_2.h(modifier, 20f)
        AppUtils.LoadingIndicator(true, null, modifier2, false, null, null, p2, 438, 56)
        val modifier3 = androidx.compose.foundation.layout.c_2.h(modifier, 8f)
        l0.c_2.b(p2, modifier3)
        p2.p(true)
    }
}
