/*
 * Shows an optional label, a message, and then a nested block that passes the progress value to
 * x0.o0_2.d and prints it as a whole-number percentage. invoke builds an outer block and then an
 * inner one with the same call sequence on p1: a0(), k or k0, the B assignments, an s call when
 * needed, then the children. The inner block reuses the outer block's q1.i_2 values but captures
 * its own hash and p1.l() result. Every p1.W call is answered by a p1.p(false), and the two final
 * p1.p(true) calls pair with the two a0() calls.
 */
package app.dialog

import app.style.Colors
import app.style.HeaderTextStyles
import app.style.TextStyles
import E0.*

class ProgressItem(
     val label: String?,
     val message: String,
     val progress: Float
) : Function2<E0.p_2, Int, Unit> {
    override fun invoke(
        p1: E0.p_2,
        p2: Int
    ) {
        // (p2 and 3) equals 2 only when bit 1 is set and bit 0 is clear: p2 = 2 goes on to test
        // p1.z(), while p2 = 0 or 3 always builds the content.
        if (p2 and 3 == 2 && p1.z()) {
            p1.Q()
        } else {
            val column = l0.t.a(
                l0.i_2.c,
                androidx.compose.ui.Alignment.Start, p1,
                0
            )
            val currentCompositeKeyHash = E0.w_2.s(p1)
            val localMap = p1.l()
            val modifier = androidx.compose.ui.Modifier
            val materialized = R0.a_2.c(p1, modifier)
            val pair = q1.i_2.b
            p1.a0()
            if (p1.S) {
                p1.k(pair)
            } else {
                p1.k0()
            }
            val columnEntry = q1.i_2.f
            E0.w_2.B(p1, column, columnEntry)
            val lambdaRecorderCurrent = q1.i_2.e
            E0.w_2.B(p1, localMap, lambdaRecorderCurrent)
            val spanStyle = q1.i_2.i
            val shift = p1.S || p1.K() != currentCompositeKeyHash
            if (shift) {
                com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(currentCompositeKeyHash, p1, currentCompositeKeyHash, spanStyle)
            }
            val marginEnd = q1.i_2.c
            E0.w_2.B(p1, materialized, marginEnd)
            // This W call and the p(false) after the let run whether or not label is null; only
            // the content between them depends on it.
            p1.W(-605205998)
            label?.let { labelText ->
                val textStyle1 = HeaderTextStyles.subtitleStyle
                val textStyle2 = textStyle1
                p1.W(659870948)
                val color = Colors.onSurfaceVariantDark
                val default_on_surface_variant = Colors.onSurfaceVariant
                // The label passes the same two colors in the same order as the message and the
                // percentage, so all three texts get their color from identical arguments.
                val color2 = Y0.p_2.g(default_on_surface_variant, color, p1)
                p1.p(false)
                x0.l1_2.b(
                    labelText, null, color2, 0L, null, 0L, null,
                    M1.k(
                        5
                    ), 0L, 0, false, 0, 0, null, textStyle2, p1, 0, 0, 65018
                )
            }
            p1.p(false)
            val message1 = message
            val textStyle1 = TextStyles.bodyStyle
            val textStyle2 = textStyle1
            p1.W(659870948)
            val color2 = Y0.p_2.g(Colors.onSurfaceVariant, Colors.onSurfaceVariantDark, p1)
            p1.p(false)
            // The second value given to a_2.o is 8f only when a label was drawn above and 0f
            // otherwise; 16f follows it in both cases.
            val marginTop = if (label != null ) 8f else 0f
            val modifier2 = androidx.compose.foundation.layout.a_2.o(
                modifier, 0.0f, marginTop, 0.0f, 16.0f, 5
            )
            val semanticsLambda = M1.k(5)
            x0.l1_2.b(
                message1, modifier2, color2, 0L, null, 0L, null,
                semanticsLambda, 0L, 0, false, 0, 0, null, textStyle2, p1, 0,
                0, 65016
            )
            val itemAlign = androidx.compose.ui.Alignment.CenterVertically
            val modifier3 = l0.Z.a(
                l0.i_2.a, itemAlign, p1,
                48
            )
            // The inner block takes its own hash and p1.l() result here instead of reusing the
            // outer ones, while pair, columnEntry, lambdaRecorderCurrent, spanStyle and marginEnd
            // are shared.
            val currentCompositeKeyHash2 = E0.w_2.s(p1)
            val localMap2 = p1.l()
            val modifier4 = R0.a_2.c(p1, modifier)
            p1.a0()
            if (p1.S) {
                p1.k(pair)
            } else {
                p1.k0()
            }
            E0.w_2.B(p1, modifier3, columnEntry)
            E0.w_2.B(p1, localMap2, lambdaRecorderCurrent)
            // As in the outer block, s runs when p1.S is true or p1.K() differs, but the
            // comparison is against currentCompositeKeyHash2, not the outer hash.
            val shift2 = p1.S || p1.K() != currentCompositeKeyHash2
            if (shift2) {
                com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                    currentCompositeKeyHash2,
                    p1,
                    currentCompositeKeyHash2,
                    spanStyle
                )
            }
            E0.w_2.B(p1, modifier4, marginEnd)
            val modifier5 = l0.c0_2.a(
                l0.c0_2.a,
                androidx.compose.ui.Modifier, 1.0f
            )
            // This 8f is used twice: for the modifier given to x0.o0_2.d and as the first value of
            // the percentage text's modifier.
            val marginStart = 8f
            val modifier6 =
                u5.b_2.f(
                    androidx.compose.foundation.layout.c_2.c(
                        modifier5,
                        marginStart
                    ), r0.g_2.b(4f)
                )
            val primaryColor = Colors.primary
            val progress2 = progress
            val color4 = primaryColor
            x0.o0_2.d(
                progress2,
                0,
                24, color4, 0L, p1, modifier6
            )
            // toInt truncates toward zero and nothing clamps the value: 0.456f gives 45.6 and
            // shows 45%, 1f shows 100%, and 1.5f shows 150%.
            val message21 = "${(progress2 * 100).toInt()}%"
            p1.W(659870948)
            val color5 = Y0.p_2.g(
                Colors.onSurfaceVariant,
                Colors.onSurfaceVariantDark,
                p1
            )
            p1.p(false)
            val modifier7 = androidx.compose.ui.Modifier
            val textStyle5 = TextStyles.bodyStyle
            val marginEnd2 = 0.0f
            val modifier8 = androidx.compose.foundation.layout.a_2.o(
                modifier7, marginStart, marginEnd2,
                marginEnd2, marginEnd2, 14
            )
            x0.l1_2.b(
                message21, modifier8, color5, 0L, null, 0L, null, null, 0L,
                0, false, 0, 0,
                null, textStyle5, p1, 48, 0, 65528
            )
            // One p(true) for each of the two a0() sequences above, the inner one first.
            p1.p(true)
            p1.p(true)
        }
    }
}
