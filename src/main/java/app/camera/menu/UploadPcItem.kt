/*
 * Renders list entries in one of three layouts chosen by kind, with data and active fixed at
 * construction. Kind 0 takes an UploadPc and shows its name above a status row made of a circle
 * icon and status text. Its colours depend on whether the entry is active and whether the PC is
 * online, and it ends with a filler and a SelectionIndicator. Kind 1 takes an OptionItem and shows
 * its label beside a SelectionIndicator. Any other kind runs in a LazyItemScope and shows an image
 * chosen by active, followed by a headline taken from a String. The two circle icons are built
 * once and kept in static fields for reuse.
 */
package app.camera.menu

import B0.h1_2
import androidx.compose.ui.text.TextStyle
import Y0.Q_2
import androidx.compose.foundation.layout.VerticalAlignElement
import app.style.Colors
import app.style.TextStyles
import app.style.ThemeColors
import com.valnotix.livedewarp.scantopc.UploadPc
import components.SelectionIndicator
import e1.G_2
import java.util.ArrayList
import l0.Z
import l0.c0_2
import model.OptionItem
import x0.W_2
import x0.l1_2

/**
 * data must match kind: an UploadPc for 0, an OptionItem for 1 and a String for any other value. A
 * mismatch throws ClassCastException when invoke casts it.
 */
class UploadPcItem(
    @JvmField val kind: Int,
    @JvmField val data: Any?,
    @JvmField val active: Boolean
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the kind 0 variant, so a pc passed here always gets the UploadPc layout.
     */
    constructor(active: Boolean, pc: UploadPc) : this(0, pc, active)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val kind = this.kind
        // Kinds 1 and above use emptyModifier, while kind 0 reads the same Modifier object again
        // as baseModifier.
        val emptyModifier = androidx.compose.ui.Modifier
        val data = this.data
        val active = this.active
        when (kind) {
            0 -> {
                val rowScope = p1 as c0_2
                val composer = p2 as E0.p_2
                val changed = (p3 as Number).toInt()
                // Skip test for row content. If bits 6 of changed are clear, 4 is added when
                // composer.f(rowScope) is true and 2 otherwise. For example, changed = 16 with f
                // false gives 18, and 18 and 0x13 gives 18, so the body is skipped if composer.z()
                // is true. With f true it gives 20, and 20 and 0x13 gives 16, so the body runs.
                if (((if ((changed and 6) == 0) changed or (if (composer.f(rowScope)) 4 else 2) else changed) and 0x13) == 18 && composer.z()) {
                    composer.Q()
                } else {
                    val pc = data as UploadPc
                    // A Start-aligned column holds the name and the status row. Its a0 call below
                    // is balanced by the second of the two p(true) calls near the end.
                    val columnPolicy = l0.t.a(l0.i_2.c, androidx.compose.ui.Alignment.Start, composer, 0)
                    val compositeKeyHash = E0.w_2.s(composer)
                    val localMap = composer.l()
                    val baseModifier = androidx.compose.ui.Modifier
                    val materialized = R0.a_2.c(composer, baseModifier)
                    val factory = q1.i_2.b
                    // Emit the column node, then apply its measure policy, locals, key hash and modifier.
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = q1.i_2.f
                    E0.w_2.B(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = q1.i_2.e
                    E0.w_2.B(composer, localMap, setLocalMap)
                    val setCompositeKeyHash = q1.i_2.i
                    if (composer.S || composer.K() != compositeKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = q1.i_2.c
                    E0.w_2.B(composer, materialized, setModifier)
                    val name = pc.name
                    val titleStyle: TextStyle = TextStyles.title
                    // The name colour has three cases. An active entry uses primary/primaryDark
                    // and bold weight F1.t.h whatever its online state. An inactive online PC uses
                    // onSurface/onSurfaceDark. An inactive offline PC uses secondary/tertiary. The
                    // inactive path opens two W calls and balances them with one p(false) inside
                    // the branch and one after it.
                    val nameColor: Long
                    if (active) {
                        composer.W(-999710017)
                        composer.W(-1143779743)
                        nameColor = Y0.p_2.g(Colors.primary, Colors.primaryDark, composer)
                        composer.p(false)
                        composer.p(false)
                    } else {
                        if (pc.isOnline) {
                            composer.W(-999706757)
                            composer.W(659870948)
                            nameColor = Y0.p_2.g(Colors.onSurface, Colors.onSurfaceDark, composer)
                            composer.p(false)
                        } else {
                            composer.W(-999705765)
                            composer.W(-1015992284)
                            nameColor = Y0.p_2.g(Colors.secondary, Colors.tertiary, composer)
                            composer.p(false)
                        }
                        composer.p(false)
                    }
                    // The font weight argument repeats the active test, so bold always goes with
                    // the primary colour.
                    l1_2.b(name, baseModifier, nameColor, 0L, if (active) F1.t.h else null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                            48, 0, 65496)
                    val statusText: String
                    // The status text depends only on isOnline, not on active. The single p(false)
                    // after the if/else balances whichever W call ran.
                    if (pc.isOnline) {
                        composer.W(-999699528)
                        statusText = N4.a_2.n(2132018314, composer)
                    } else {
                        composer.W(-999698343)
                        statusText = N4.a_2.n(2132018312, composer)
                    }
                    composer.p(false)
                    val verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                    // The status row's modifier takes spacing in its second slot, and the status
                    // text's modifier takes it in its first slot.
                    val spacing = 4f
                    val statusRowModifier = androidx.compose.foundation.layout.a_2.o(baseModifier, 0.0f, spacing, 0.0f, 0.0f, 13)
                    val rowPolicy = Z.a(l0.i_2.a, verticalAlignment, composer, 48)
                    val rowKeyHash = E0.w_2.s(composer)
                    val rowLocalMap = composer.l()
                    val rowMaterialized = R0.a_2.c(composer, statusRowModifier)
                    // Emit the nested status row node.
                    composer.a0()
                    // The status row uses the same factory and setter values that were read for
                    // the column.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    E0.w_2.B(composer, rowPolicy, setMeasurePolicy)
                    E0.w_2.B(composer, rowLocalMap, setLocalMap)
                    if (composer.S || composer.K() != rowKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                    }
                    E0.w_2.B(composer, rowMaterialized, setModifier)
                    // Lazily build and cache the filled or outlined circle icon.
                    var statusIcon: androidx.compose.ui.graphics.vector.ImageVector?
                    if (pc.isOnline) {
                        // The cache field is checked for null, so the path is built only on the
                        // first online render, and later renders reuse app.util4.C_2.b.
                        statusIcon = app.util4.C_2.b
                        if (statusIcon == null) {
                            // The path starts at (12, 2) and traces a circle of radius 10 centred
                            // on (12, 12) in the 24 by 24 viewport, passing through (2, 12), (12,
                            // 22) and (22, 12), and ends with a close node.
                            val builder = e1.e_2("Filled.Circle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fillType = G_2.a
                            val brush = Q_2(Y0.t.b)
                            val path = ArrayList<Any?>(32)
                            path.add(e1.n_2(12.0f, 2.0f))
                            path.add(e1.k(6.47f, 2.0f, 2.0f, 6.47f, 2.0f, 12.0f))
                            path.add(e1.x_2(4.47f, 10.0f, 10.0f, 10.0f))
                            path.add(e1.x_2(10.0f, -4.47f, 10.0f, -10.0f))
                            path.add(e1.p_2(17.53f, 2.0f, 12.0f, 2.0f))
                            path.add(e1.j_2.c)
                            e1.e_2.a(builder, path, 0, brush)
                            statusIcon = builder.b()
                            app.util4.C_2.b = statusIcon
                        }
                    } else {
                        statusIcon = j8.b_2.b
                        if (statusIcon == null) {
                            // The outer subpath is the same radius-10 circle. A second subpath
                            // starts at (12, 20) and passes through (4, 12), (12, 4) and (20, 12),
                            // tracing a radius-8 circle around (12, 12). The result is cached in
                            // j8.b_2.b.
                            val builder = e1.e_2("Outlined.Circle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fillType = G_2.a
                            val brush = Q_2(Y0.t.b)
                            val pathBuilder = Fe.e_2(3)
                            val nodes = pathBuilder.a
                            pathBuilder.k(12.0f, 2.0f)
                            nodes.add(e1.k(6.47f, 2.0f, 2.0f, 6.47f, 2.0f, 12.0f))
                            pathBuilder.g(0.0f, 5.53f, 4.47f, 10.0f, 10.0f, 10.0f)
                            pathBuilder.l(10.0f, -4.47f, 10.0f, -10.0f)
                            nodes.add(e1.k(22.0f, 6.47f, 17.53f, 2.0f, 12.0f, 2.0f))
                            pathBuilder.f()
                            pathBuilder.k(12.0f, 20.0f)
                            pathBuilder.g(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                            pathBuilder.g(0.0f, -4.42f, 3.58f, -8.0f, 8.0f, -8.0f)
                            pathBuilder.l(8.0f, 3.58f, 8.0f, 8.0f)
                            nodes.add(e1.k(20.0f, 16.42f, 16.42f, 20.0f, 12.0f, 20.0f))
                            pathBuilder.f()
                            e1.e_2.a(builder, nodes, 0, brush)
                            statusIcon = builder.b()
                            j8.b_2.b = statusIcon
                        }
                    }
                    // The tint uses primary/primaryDark when online and secondary/tertiary when
                    // offline. Unlike the name colour, it does not depend on active.
                    val iconTint: Long
                    if (pc.isOnline) {
                        composer.W(-557477570)
                        composer.W(-1143779743)
                        iconTint = Y0.p_2.g(Colors.primary, Colors.primaryDark, composer)
                        composer.p(false)
                    } else {
                        composer.W(-557476454)
                        composer.W(-1015992284)
                        iconTint = Y0.p_2.g(Colors.secondary, Colors.tertiary, composer)
                        composer.p(false)
                    }
                    composer.p(false)
                    // The status icon gets an 8f size modifier and an empty string as its second
                    // argument.
                    W_2.b(statusIcon, "", androidx.compose.foundation.layout.c_2.h(baseModifier, 8f), iconTint, composer, 432, 0)
                    val captionStyle: TextStyle = ThemeColors.caption
                    val statusColor: Long
                    // The status text colour is the onSurface pair when online. When offline it
                    // passes tertiary before secondary, whereas the offline name and icon pass
                    // secondary first.
                    if (pc.isOnline) {
                        composer.W(-557466630)
                        composer.W(659870948)
                        statusColor = Y0.p_2.g(Colors.onSurface, Colors.onSurfaceDark, composer)
                        composer.p(false)
                    } else {
                        composer.W(-557465638)
                        composer.W(-178060668)
                        statusColor = Y0.p_2.g(Colors.tertiary, Colors.secondary, composer)
                        composer.p(false)
                    }
                    composer.p(false)
                    l1_2.b(statusText, androidx.compose.foundation.layout.a_2.o(baseModifier, spacing, 0.0f, 0.0f, 0.0f, 14), statusColor, 0L, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 48, 0, 65528)
                    // These two p(true) calls balance the two a0 calls, with the status row's
                    // first and the column's second.
                    composer.p(true)
                    composer.p(true)
                    // rowScope with 1.0f builds the modifier of the l0.o_2.a element placed
                    // between the column and the indicator. The indicator then shows the active
                    // state.
                    l0.o_2.a(c0_2.a(rowScope, baseModifier, 1.0f), composer, 0)
                    SelectionIndicator.show(0, composer, VerticalAlignElement(), active)
                }
                return Unit
            }
            1 -> {
                val rowScope = p1 as c0_2
                val composer = p2 as E0.p_2
                val changed = (p3 as Number).toInt()
                // Same skip test as kind 0. Kind 1 has no a0 call, so the label and the indicator
                // are emitted directly into the caller's row.
                if (((if ((changed and 6) == 0) changed or (if (composer.f(rowScope)) 4 else 2) else changed) and 0x13) == 18 && composer.z()) {
                    composer.Q()
                } else {
                    val label = (data as OptionItem).label
                    val titleStyle: TextStyle = TextStyles.title
                    val labelColor: Long
                    // An active label gets primary/primaryDark and bold weight F1.t.h, and an
                    // inactive one gets onSurface/onSurfaceDark with no weight. The label
                    // therefore has two states, where kind 0's name has three.
                    if (active) {
                        composer.W(129603283)
                        composer.W(-1143779743)
                        labelColor = Y0.p_2.g(Colors.primary, Colors.primaryDark, composer)
                        composer.p(false)
                    } else {
                        composer.W(129604399)
                        composer.W(659870948)
                        labelColor = Y0.p_2.g(Colors.onSurface, Colors.onSurfaceDark, composer)
                        composer.p(false)
                    }
                    composer.p(false)
                    val fontWeight = if (active) F1.t.h else null
                    // The label's modifier starts from rowScope with 1.0f and adds 8f in the third
                    // slot, ahead of the SelectionIndicator that follows.
                    l1_2.b(label,
                            androidx.compose.foundation.layout.a_2.o(c0_2.a(rowScope, emptyModifier, 1.0f), 0.0f, 0.0f, 8f, 0.0f, 11),
                            labelColor, 0L, fontWeight, 0L, null, null, 0L, 2, false, 1, 0, null, titleStyle, composer, 0, 3120, 55256)
                    SelectionIndicator.show(0, composer, VerticalAlignElement(), active)
                }
                return Unit
            }
            else -> {
                // Kinds other than 0 and 1 expect a LazyItemScope in p1 instead of a row scope.
                // They use the simpler 0x11 skip test, the same one PreviewComposables uses.
                val itemScope = p1 as androidx.compose.foundation.lazy.LazyItemScope
                val composer = p2 as E0.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.z()) {
                    composer.Q()
                } else {
                    // A 48f l0.c_2.b element comes before the box, and 12f ones from gap follow
                    // the box and the headline.
                    l0.c_2.b(composer, androidx.compose.foundation.layout.c_2.c(emptyModifier, 48f))
                    val wrapModifier = androidx.compose.foundation.layout.c_2.p(emptyModifier, null, 3)
                    val boxPolicy = l0.o_2.e(androidx.compose.ui.Alignment.TopStart, false)
                    val compositeKeyHash = E0.w_2.s(composer)
                    val localMap = composer.l()
                    val materialized = R0.a_2.c(composer, wrapModifier)
                    val factory = q1.i_2.b
                    // Emit the box node holding the illustration.
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    E0.w_2.B(composer, boxPolicy, q1.i_2.f)
                    E0.w_2.B(composer, localMap, q1.i_2.e)
                    val setCompositeKeyHash = q1.i_2.i
                    if (composer.S || composer.K() != compositeKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    E0.w_2.B(composer, materialized, q1.i_2.c)
                    // active chooses between two drawable ids, and each call sits in its own
                    // W/p(false) pair with a distinct key. Both calls pass an empty string as the
                    // second argument.
                    if (!active) {
                        composer.W(-156333418)
                        L7.a_2.a(N3.y_2.t(2131231308, 0, composer), "", null, null, null, 0.0f, null, composer, 48, 124)
                        composer.p(false)
                    } else {
                        composer.W(-156079311)
                        L7.a_2.a(N3.y_2.t(2131231307, 0, composer), "", null, null, null, 0.0f, null, composer, 48, 124)
                        composer.p(false)
                    }
                    // Balances the box's a0, so the chosen image is the box's only child.
                    composer.p(true)
                    val gap = 12f
                    l0.c_2.b(composer, androidx.compose.foundation.layout.c_2.c(emptyModifier, gap))
                    composer.W(659870948)
                    val titleColor = Y0.p_2.g(Colors.onSurface, Colors.onSurfaceDark, composer)
                    composer.p(false)
                    // headline holds its style behind value, which is cast to TextStyle here.
                    val headlineStyle = ThemeColors.headline.value as TextStyle
                    val fontSize = Ai.d_2.d(21)
                    val paddedModifier = androidx.compose.foundation.layout.a_2.m(emptyModifier, 16f, 0.0f, 2)
                    // data is cast to String here, so this kind throws ClassCastException if it
                    // was built with an UploadPc or an OptionItem. The title colour is the
                    // onSurface pair whatever the value of active.
                    h1_2.a(data as String, paddedModifier, titleColor, fontSize, null, 0L, M1.k(3), 0L, 0, false, 2, 0, headlineStyle, composer, 3120, 3072,
                            56816)
                    l0.c_2.b(composer, androidx.compose.foundation.layout.c_2.c(emptyModifier, gap))
                }
                return Unit
            }
        }
    }
}
