/*
 * Supplies three fixed row-content lambdas that write into a Compose composer, and the kind given
 * at construction selects which one runs. Each invoke call receives a row scope, the composer and
 * a changed bitmask, and it either takes the skip path or emits content. Kind 0 and every kind
 * other than 1 run the same body. That body emits a row holding a message and a 16f image, both
 * coloured from the tertiary and secondary palette entries. Kind 1 emits an icon followed by a
 * label, both coloured from primary and primaryDark, and it does not emit a node of its own.
 */
package app.camera.menu

import androidx.compose.ui.text.TextStyle
import app.style.Colors
import app.style.StandardTextStyles
import app.style.ThemeColors
import l0.Z
import l0.c0_2
import x0.W_2
import x0.l1_2

/**
 * kind is fixed per instance and is only compared in invoke. The companion's three shared
 * instances cover kinds 0, 1 and 2, and an instance built with any other value runs the kind 0
 * body.
 */
class PreviewComposables(@JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * p1 must be a c0_2, p2 an E0.p_2 and p3 a Number, or the casts throw ClassCastException. The
     * result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val rowScope = p1 as c0_2
                val composer = p2 as E0.p_2
                val changed = (p3 as Number).toInt()
                // Bits 0x11 of changed decide skipping. With changed = 16, 16 and 0x11 gives 16,
                // so the content is skipped when composer.z() also returns true. With changed = 17
                // the result is 17, and the body runs whatever z() returns.
                if ((changed and 0x11) == 16 && composer.z()) {
                    composer.Q()
                } else {
                    val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                    val rowPolicy = Z.a(l0.i_2.a, verticalAlignment, composer, 48)
                    val compositeKeyHash = E0.w_2.s(composer)
                    val localMap = composer.l()
                    val modifier = androidx.compose.ui.Modifier
                    val materialized = R0.a_2.c(composer, modifier)
                    val factory = q1.i_2.b
                    // Emit the row node, then apply its measure policy, locals, key hash and modifier.
                    composer.a0()
                    // composer.S chooses between creating the node through factory and calling
                    // k0(). On either path the B calls that follow write the policy, the locals
                    // and the modifier.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    E0.w_2.B(composer, rowPolicy, q1.i_2.f)
                    E0.w_2.B(composer, localMap, q1.i_2.e)
                    val setCompositeKeyHash = q1.i_2.i
                    // The key hash is written when composer.S is set or when the value read back
                    // by K() differs from the one just computed, so an unchanged hash is not
                    // written again.
                    if (composer.S || composer.K() != compositeKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    E0.w_2.B(composer, materialized, q1.i_2.c)
                    // The same string id is looked up again for the second argument of L7.a_2.a,
                    // so the message and that argument always match.
                    val message = N4.a_2.n(2132018759, composer)
                    val captionStyle: TextStyle = ThemeColors.caption
                    val fontWeight = F1.t.h
                    // Each W call here is followed by a p(false) once the colour has been read.
                    // The same pair is repeated for the tint, so the text and the image take their
                    // colour from the same two entries.
                    composer.W(-178060668)
                    val tertiary = Colors.tertiary
                    val secondary = Colors.secondary
                    val textColor = Y0.p_2.g(tertiary, secondary, composer)
                    composer.p(false)
                    l1_2.b(message, null, textColor, 0L, fontWeight, 0L, null, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 196608, 0, 65498)
                    val painter = N3.y_2.t(2131231036, 0, composer)
                    composer.W(-178060668)
                    val tint = Y0.p_2.g(tertiary, secondary, composer)
                    composer.p(false)
                    // The tint reaches the image only through colorFilter, which is built from the
                    // tint and the constant 5.
                    val colorFilter = Y0.m_2(tint, 5)
                    L7.a_2.a(painter, N4.a_2.n(2132018759, composer), androidx.compose.foundation.layout.c_2.h(modifier, 16f), null,
                            null, 0.0f, colorFilter, composer, 384, 56)
                    // This p(true) balances the a0 call above, and it comes only after both
                    // children have been emitted.
                    composer.p(true)
                }
                return Unit
            }
            1 -> {
                val rowScope = p1 as c0_2
                val composer = p2 as E0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.z()) {
                    composer.Q()
                } else {
                    // Kind 1 has no a0/p(true) pair, so the icon and the label are emitted
                    // directly into the caller's current content.
                    composer.W(-1853386732)
                    val icon = Qa.j_2.s(2131231633, 6, composer)
                    composer.p(false)
                    composer.W(-1143779743)
                    val primary = Colors.primary
                    val primaryDark = Colors.primaryDark
                    val iconTint = Y0.p_2.g(primary, primaryDark, composer)
                    composer.p(false)
                    val modifier = androidx.compose.ui.Modifier
                    // The icon gets an empty string as its second argument and a 24f size
                    // modifier. The primary pair is read again for the label, which keeps the two
                    // in step.
                    W_2.b(icon, "",
                            androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.c_2.h(modifier, 24f),
                            0.0f, 0.0f, 2f, 0.0f, 11), iconTint, composer, 432, 0)
                    val label = N4.a_2.n(2132018755, composer)
                    val buttonStyle: TextStyle = StandardTextStyles.button
                    composer.W(-1143779743)
                    val labelColor = Y0.p_2.g(primary, primaryDark, composer)
                    composer.p(false)
                    l1_2.b(label, androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 8f, 0.0f, 11), labelColor, 0L, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, buttonStyle, composer, 48, 0, 65528)
                }
                return Unit
            }
            else -> {
                // This branch repeats the kind 0 body step for step, so the two kinds render alike
                // only while edits are made to both.
                val rowScope = p1 as c0_2
                val composer = p2 as E0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.z()) {
                    composer.Q()
                } else {
                    val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                    val rowPolicy = Z.a(l0.i_2.a, verticalAlignment, composer, 48)
                    val compositeKeyHash = E0.w_2.s(composer)
                    val localMap = composer.l()
                    val modifier = androidx.compose.ui.Modifier
                    val materialized = R0.a_2.c(composer, modifier)
                    val factory = q1.i_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    E0.w_2.B(composer, rowPolicy, q1.i_2.f)
                    E0.w_2.B(composer, localMap, q1.i_2.e)
                    val setCompositeKeyHash = q1.i_2.i
                    if (composer.S || composer.K() != compositeKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    E0.w_2.B(composer, materialized, q1.i_2.c)
                    val message = N4.a_2.n(2132018759, composer)
                    val captionStyle: TextStyle = ThemeColors.caption
                    val fontWeight = F1.t.h
                    composer.W(-178060668)
                    val tertiary = Colors.tertiary
                    val secondary = Colors.secondary
                    val textColor = Y0.p_2.g(tertiary, secondary, composer)
                    composer.p(false)
                    l1_2.b(message, null, textColor, 0L, fontWeight, 0L, null, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 196608, 0, 65498)
                    val painter = N3.y_2.t(2131231036, 0, composer)
                    composer.W(-178060668)
                    val tint = Y0.p_2.g(tertiary, secondary, composer)
                    composer.p(false)
                    val colorFilter = Y0.m_2(tint, 5)
                    L7.a_2.a(painter, N4.a_2.n(2132018759, composer), androidx.compose.foundation.layout.c_2.h(modifier, 16f), null,
                            null, 0.0f, colorFilter, composer, 384, 56)
                    composer.p(true)
                }
                return Unit
            }
        }
    }

    /**
     * Three shared instances, one per kind. invoke reads nothing but kind and its own arguments,
     * so one instance can serve many call sites.
     */
    companion object {
        @JvmField
        val BORDERLESS_CONTENT = PreviewComposables(0)

        @JvmField
        val OUTLINED_CONTENT = PreviewComposables(1)

        @JvmField
        val SECOND_BORDERLESS_CONTENT = PreviewComposables(2)
    }
}
