/*
 * Draws a padded row that holds the iconRes icon, the label in primaryColor at size 12, and a
 * trailing ic_upload icon tinted darkColor. On the drawing path the row node is started with a0()
 * and built with k() or k0(). Then the measure policy, the locals, the key hash and the
 * materialized modifier are applied, the three children are emitted, and the node ends with
 * p(true).
 */
package app.camera2

import E0.p_2
import E0.w_2
import M3.E_2
import N3.y_2
import l0.Z
import l0.c0_2
import x0.W_2
import x0.l1_2

class IconTextRow(
    private val iconRes: Int,
    private val label: String,
) : Function2<p_2, Int, Unit> {
    override fun invoke(composer: p_2, flags: Int) {
        // The row is drawn unless the low two flag bits equal 2 and composer.z() is true; only
        // that case calls Q() instead.
        if ((flags and 3) != 2 || !composer.z()) {
            val horizontalPadding = 8f
            val verticalPadding = 4f
            val modifier = androidx.compose.ui.Modifier
            val rowModifier = androidx.compose.foundation.layout.a_2.o(modifier, horizontalPadding, 0f, verticalPadding, 0f, 10)
            val measurePolicy = Z.a(l0.i_2.g, androidx.compose.ui.Alignment.CenterVertically, composer, 54)
            val keyHash = w_2.s(composer)
            val localMap = composer.l()
            val materialized = R0.a_2.c(composer, rowModifier)
            val constructor = q1.i_2.b
            // Emits the row node and applies policy, locals and modifier
            composer.a0()
            // composer.S picks between building the node from constructor and the k0() path; the
            // same flag also forces the key-hash write below.
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.k0()
            }
            w_2.B(composer, measurePolicy, q1.i_2.f)
            w_2.B(composer, localMap, q1.i_2.e)
            val setKeyHash = q1.i_2.i
            // The key hash is written when S is set or when the stored value from K() differs from
            // keyHash, so an unchanged hash is not written again.
            if (composer.S || composer.K() != keyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(keyHash, composer, keyHash, setKeyHash)
            }
            w_2.B(composer, materialized, q1.i_2.c)
            val iconModifier = androidx.compose.foundation.layout.a_2.o(modifier, 0f, 0f, 2f, 0f, 11)
            W_2.a(y_2.t(iconRes, 0, composer), null, iconModifier, 0L, composer, 432, 8)
            // The 1.0f factor passed through c0_2.a with the base modifier shapes the label's
            // modifier inside the row scope.
            val textModifier = androidx.compose.foundation.layout.c_2.q(c0_2.a(c0_2.a, modifier, 1.0f))
            val textColor = E_2.b(R.color.primaryColor, composer)
            val fontSize = Ai.d_2.d(12)
            l1_2.b(label, textModifier, textColor, fontSize, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 3072, 3120, 120816)
            val trailingModifier = androidx.compose.foundation.layout.a_2.m(modifier, 0f, verticalPadding, 1)
            // Unlike the leading icon, this one gets an explicit darkColor tint.
            W_2.a(y_2.t(R.drawable.ic_upload, 0, composer), null, trailingModifier, E_2.b(R.color.darkColor, composer), composer, 432, 0)
            // p(true) is reached once for each a0() on the drawing path, so the two calls stay
            // paired.
            composer.p(true)
        } else {
            composer.Q()
        }
    }
}
