/*
 * Builds a small Compose action panel, camera2 capture requests, and helpers for extras, day
 * counts, mode choice and float text. Each composable turns its changed flags and per-argument
 * composer checks into a dirty bitmask. It then either calls only Q() or emits its content, and at
 * the end hands a restart object built from its arguments to the scope returned by r().
 * groupActionsPanel lays out three iconLabelButton calls, a divider and one expandableItem, which
 * draws its own iconLabelButton above animated content, while countBadge draws labelChip under an
 * animated menu. buildCaptureRequest and buildSingleCaptureRequest both run applyCaptureIntent,
 * applyAeFpsRange and applyConfigOptions in that order on a builder from the CameraDevice, but
 * only the first resolves target surfaces, remaps zero-shutter-lag, sets stabilization and JPEG
 * keys, and tags the request.
 */
@file:Suppress("UNCHECKED_CAST")

package app.camera

import E0.Z
import E0.p_2
import E0.w_2
import J.k0_2
import J.r0_2
import M3.E_2
import Qg.A_2
import androidx.compose.ui.Modifier
import Tg.d0_2
import android.content.Intent
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Range
import android.view.Surface
import androidx.compose.foundation.layout.VerticalAlignElement
import app.actions.ComposeContentLambda
import app.actions.CountBadgeClickLambda
import app.actions.CountBadgeContentLambda
import app.actions.ExpandableContentLambda
import app.actions.ExpandableItemRestart
import app.actions.GroupActionsRestart
import app.actions.IconLabelButtonRestart
import app.actions.LabelChipContentLambda
import app.actions.LabelChipRestart
import app.actions.ShareContentLambda
import app.actions.ShareToggleLambda
import app.actions.ToggleClickLambda
import app.billing2.PlanStore
import app.billing2.PlanType
import app.billing2.PremiumFeatures
import app.lambdas.ActionReferenceLambda
import app.lambdas.CountBadgeMenuLambda
import app.lambdas.CountBadgeRestart
import app.actions.MeasurerSemanticsLambda
import com.valnotix.livedewarp.system.UsageCounter
import e0.G_2
import e0.H_2
import e0.M_2
import e0.Y_2
import e0.a0_2
import f0.K_2
import f0.y_2
import app.readonly.F_2
import l0.t
import androidx.compose.ui.layout.MeasurePolicy
import o1.i0_2
import x0.l1_2
import java.io.Serializable
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import kotlin.math.max
import kotlin.math.pow

/**
 * Passed as the first argument of every Xj.c_2 logging call in the capture-request helpers.
 */
private const val TAG = "Camera2CaptureRequestBuilder"

// Compiled composables: each takes the composer and the changed flags explicitly.
fun expandableItem(
    modifier: Modifier,
    text: Boolean,
    onClick: (Boolean) -> Unit,
    composableContent: androidx.compose.runtime.internal.ComposableLambda,
    composer: p_2,
    changed: Int
) {
    composer.Y(2013252688)
    // Each argument adds one of two bits according to its composer check: modifier adds 4 when
    // f(modifier) is true and 2 otherwise, text adds 2048 or 1024, and onClick adds 16384 or 8192.
    // The two resource ids checked with d() are the same ones later passed to iconLabelButton, and
    // 0x30000 is always set.
    val dirty = changed or (if (composer.f(modifier)) 4 else 2) or (if (composer.d(2132018868)) 32 else 16) or
        (if (composer.d(2131231496)) 256 else 128) or (if (composer.g(text)) 2048 else 1024) or
        (if (composer.h(onClick)) 16384 else 8192) or 0x30000
    // 0x92493 keeps bits 0, 1, 4, 7, 10, 13, 16 and 19, and 599186 is 0x92492. So this branch
    // needs bit 0 clear, every check above to have added its lower bit (2, 16, 128, 1024, 8192),
    // and bit 19 set, which only changed can supply.
    if ((0x92493 and dirty) == 599186 && composer.z()) {
        composer.Q()
    } else {
        val horizontalAlignment = R0.d_2.w
        val measurePolicy = t.a(l0.i_2.c, horizontalAlignment, composer, 48)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = R0.a_2.c(composer, modifier)
        val factory = q1.i_2.b
        composer.a0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.k0()
        }
        w_2.B(composer, measurePolicy, q1.i_2.f)
        w_2.B(composer, localMap, q1.i_2.e)
        val setCompositeKeyHash = q1.i_2.i
        if (composer.S || composer.K() != compositeKeyHash) {
            com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash
            )
        }
        w_2.B(composer, materialized, q1.i_2.c)
        val companion = Modifier
        val buttonModifier = androidx.compose.foundation.layout.a_2.o(companion, 0.0f, 0.0f, 0.0f, 2f, 7)
        composer.W(-413712562)
        // The stored toggle lambda is rebuilt only when onClick's check added 16384 or text's
        // check added 2048; otherwise the value read back from the composer is reused unless it is
        // Composer.Empty.
        val invalid = ((0xe000 and dirty) == 16384) or ((dirty and 0x1c00) == 2048)
        var onToggle = composer.K()
        if (invalid || onToggle == androidx.compose.runtime.Composer.Empty) {
            onToggle = ToggleClickLambda(onClick, text, 0)
            composer.h0(onToggle)
        }
        val toggleAction = onToggle as () -> Unit
        composer.p(false)
        // These flags forward this function's own label and icon bits (dirty and 0x70, dirty and
        // 0x380), which line up because the same two resource ids were checked in the same
        // positions above. 6 and 0xc00 make iconLabelButton use changed as is for modifier and
        // enabled, and mask 0 keeps the passed modifier and false.
        iconLabelButton(
            buttonModifier, 2132018868, 2131231496, false, toggleAction, composer,
            (dirty and 0x70) or 6 or (dirty and 0x380) or 0xc00, 0
        )
        // Shifting dirty right by 6 moves text's 2048 or 1024 down to 32 or 16 for this
        // androidx.compose.animation call.
        androidx.compose.animation.a_2.e(
            text, R0.a_2.d(companion, 5.0f), H_2.c(f0.e_2.p(200, 0, null, 6), 14),
            H_2.h(f0.e_2.p(200, 0, null, 6), 14), null,
            M0.d_2.e(1793611934, ExpandableContentLambda(composableContent, 0), composer), composer,
            ((dirty shr 6) and 0x70) or 0x186d86, 16
        )
        composer.p(true)
    }
    // The restart object keeps the incoming changed, not dirty, together with the four original
    // arguments.
    val scope = composer.r()
    if (scope != null) {
        scope.d = ExpandableItemRestart(modifier, text, onClick, composableContent, changed)
    }
}

/**
 * Lays out the ungroup, PDF and folder buttons, a divider and an expandable share item in a
 * column. Each gets 1.0 or 0.5 through s5.m_2.a from one stored selection, and the PDF button's
 * badge follows the current plan and usage count.
 */
fun groupActionsPanel(
    modifier: Modifier,
    callback: ComposeContentLambda,
    onDismiss: () -> Unit,
    composer: p_2,
    changed: Int
) {
    composer.Y(468650321)
    // Only callback (32 or 16) and onDismiss (256 or 128) are checked; modifier adds nothing to
    // dirty.
    val dirty = changed or (if (composer.f(callback)) 32 else 16) or (if (composer.h(onDismiss)) 256 else 128)
    // 0x93 keeps bits 0, 1, 4 and 7, and 146 is 0x92. The Q() branch therefore needs bit 0 of
    // changed clear, bit 1 of changed set (nothing else here sets it), and both checks to have
    // added their lower bits.
    if ((dirty and 0x93) == 146 && composer.z()) {
        composer.Q()
    } else {
        composer.W(-688289074)
        var remembered = composer.K()
        val empty = androidx.compose.runtime.Composer.Empty
        if (remembered == empty) {
            // Created with null only when the composer returns Composer.Empty, so later passes
            // read back the same object instead of a fresh null one.
            remembered = w_2.w(null)
            composer.h0(remembered)
        }
        // Name of the action whose panel is open, or null
        val selectedAction = remembered as Z
        composer.p(false)
        val columnModifier = androidx.compose.foundation.layout.c_2.p(modifier, null, 3)
        val horizontalAlignment = R0.d_2.w
        val measurePolicy = t.a(l0.i_2.c, horizontalAlignment, composer, 48)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = R0.a_2.c(composer, columnModifier)
        val factory = q1.i_2.b
        composer.a0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.k0()
        }
        w_2.B(composer, measurePolicy, q1.i_2.f)
        w_2.B(composer, localMap, q1.i_2.e)
        val setCompositeKeyHash = q1.i_2.i
        if (composer.S || composer.K() != compositeKeyHash) {
            com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash
            )
        }
        w_2.B(composer, materialized, q1.i_2.c)
        val planFlow = PlanStore.currentPlan
        val planState = w_2.n(d0_2(planFlow), composer, 0)
        val countState = s5.m_2.h(
            UsageCounter.getInstance().countFlow, UsageCounter.getInstance().initialCount, composer, 0
        )
        // True only when PremiumFeatures.isPremium rejects the plan and the usage count is zero or
        // less, for example a non-premium plan with count 0; a premium plan gives false whatever
        // the count.
        val isGroupCreated = !PremiumFeatures.isPremium(planState.value as PlanType) &&
            (countState.value as Number).toInt() <= 0
        val spacing = 8f
        val companion = Modifier

        // Ungroup
        val ungroupModifier = s5.m_2.a(
            androidx.compose.foundation.layout.a_2.o(companion, 0.0f, 0.0f, 0.0f, spacing, 7),
            if ((selectedAction.value as String?) == null) 1.0f else 0.5f
        )
        // The modifier above gets 1.0 while selectedAction holds null and 0.5 for any string, and
        // the PDF and folder buttons use the same rule.
        composer.W(1176855386)
        // Equals 32 when callback's check added 32. Each of the four action lambdas below is
        // rebuilt in that case or when the composer returns Composer.Empty, and reused otherwise.
        val callbackChanged = dirty and 0x70
        var onUngroup = composer.K()
        if (callbackChanged == 32 || onUngroup == empty) {
            val reference = ActionReferenceLambda(
                0, callback, ComposeContentLambda::class.java, "onClickUngroup", "onClickUngroup()V", 0, 8
            )
            composer.h0(reference)
            onUngroup = reference
        }
        val ungroupAction = onUngroup as Df.g_2
        composer.p(false)
        // Mask 8 marks enabled as omitted, so iconLabelButton replaces the passed false with false
        // and the ungroup button never shows its badge icon; the folder button uses the same mask.
        iconLabelButton(ungroupModifier, 2132018661, 2131231472, false, ungroupAction as () -> Unit, composer, 0, 8)

        val dividerColor = E_2.b(2131100060, composer)
        val dividerModifier = androidx.compose.foundation.layout.c_2.l(companion, 49)
        val smallSpacing = 4f
        ck.n_2.a(
            androidx.compose.foundation.layout.a_2.o(dividerModifier, smallSpacing, 0.0f, smallSpacing, 12f, 2),
            dividerColor, 2f, 0.0f, composer, 390, 8
        )

        // Export PDF
        val pdfModifier = s5.m_2.a(
            androidx.compose.foundation.layout.a_2.o(companion, 0.0f, 0.0f, 0.0f, smallSpacing, 7),
            if ((selectedAction.value as String?) == null) 1.0f else 0.5f
        )
        composer.W(1176874966)
        var onPdf = composer.K()
        if (callbackChanged == 32 || onPdf == empty) {
            onPdf = ActionReferenceLambda(
                0, callback, ComposeContentLambda::class.java, "onClickPdf", "onClickPdf()V", 0, 9
            )
            composer.h0(onPdf)
        }
        val pdfAction = onPdf as Df.g_2
        composer.p(false)
        // Mask 0 keeps isGroupCreated as enabled, so this is the only one of the three buttons
        // that can show the badge icon. Changed 0 makes iconLabelButton run all of its own checks.
        iconLabelButton(pdfModifier, 2132018366, 2131231447, isGroupCreated, pdfAction as () -> Unit, composer, 0, 0)

        // Folder
        val folderModifier = s5.m_2.a(
            androidx.compose.foundation.layout.a_2.o(companion, 0.0f, 0.0f, 0.0f, smallSpacing, 7),
            if ((selectedAction.value as String?) == null) 1.0f else 0.5f
        )
        composer.W(1176885273)
        var onFolder = composer.K()
        if (callbackChanged == 32 || onFolder == empty) {
            onFolder = ActionReferenceLambda(
                0, callback, ComposeContentLambda::class.java, "onClickFolder", "onClickFolder()V", 0, 10
            )
            composer.h0(onFolder)
        }
        val folderAction = onFolder as Df.g_2
        composer.p(false)
        iconLabelButton(folderModifier, 2132018956, 2131231446, false, folderAction as () -> Unit, composer, 0, 8)

        // Share
        val shareModifier = s5.m_2.a(
            androidx.compose.foundation.layout.a_2.o(companion, 0.0f, 0.0f, 0.0f, 16f, 7),
            if ((selectedAction.value as String?) != null && (selectedAction.value as String?) != "share") 0.5f
            else 1.0f
        )
        // Unlike the three buttons, which drop to 0.5 whenever any action is selected, the share
        // item drops only when a different action is selected, and it expands only while
        // selectedAction is "share".
        val shareExpanded = (selectedAction.value as String?) == "share"
        composer.W(1176899130)
        var onShareToggle = composer.K()
        if (callbackChanged == 32 || onShareToggle == empty) {
            // ShareToggleLambda receives both callback and selectedAction, and it is rebuilt under
            // the same rule as the three button lambdas.
            onShareToggle = ShareToggleLambda(1, callback, selectedAction)
            composer.h0(onShareToggle)
        }
        val shareToggle = onShareToggle as (Boolean) -> Unit
        composer.p(false)
        // Changed 1572864 is 0x180000, bits 19 and 20, which gives expandableItem the bit 19 its
        // Q() branch requires.
        expandableItem(
            shareModifier,
            shareExpanded,
            shareToggle,
            M0.d_2.e(-221816004, ShareContentLambda(0, callback, onDismiss), composer),
            composer,
            1572864
        )
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        // The restart object gets the incoming changed and the original modifier, callback and
        // onDismiss.
        scope.d = GroupActionsRestart(changed, 0, modifier, callback, onDismiss)
    }
}

/**
 * Draws str inside a layout whose measure policy comes from dk.u_2.r, on a modifier built by
 * androidx.compose.foundation.a_2.d from Modifier, an interaction source and function0.
 */
fun labelChip(
    modifier: Modifier?,
    str: String,
    function0: () -> Unit,
    composer: p_2,
    changed: Int
) {
    composer.Y(1957179824)
    // Holds modifier on the Q() path and Modifier after content is emitted. Because 6 is always
    // ORed in, bit 1 is always set, so the Q() path needs bit 0 of changed clear and both checks
    // to have added 16 and 128.
    val restartModifier: Modifier?
    if (((changed or 6 or (if (composer.f(str)) 32 else 16) or (if (composer.h(function0)) 256 else 128)) and 0x93) == 146 &&
        composer.z()
    ) {
        composer.Q()
        restartModifier = modifier
    } else {
        composer.W(-818678275)
        val remembered = composer.K()
        val empty = androidx.compose.runtime.Composer.Empty
        // An interaction source is created with g0.r_2.m only when the composer returns
        // Composer.Empty; otherwise the stored one is reused, and that object goes into the click
        // modifier.
        val interactionSource = (if (remembered == empty) g0.r_2.m(composer) else remembered) as k0.k
        composer.p(false)
        val companion = Modifier
        val clickableModifier = androidx.compose.foundation.a_2.d(
            companion, interactionSource, null, false, null, null, function0, 28
        )
        composer.X(-270267587)
        composer.X(-3687241)
        var measurerValue = composer.K()
        // The measurer, the scope object and a Boolean state starting at false are each created
        // once, in this order, and read back on later passes; dk.u_2.r needs all three.
        if (measurerValue == empty) {
            measurerValue = T1.z_2()
            composer.h0(measurerValue)
        }
        composer.p(false)
        val measurer = measurerValue as T1.z_2
        composer.X(-3687241)
        var scopeValue = composer.K()
        if (scopeValue == empty) {
            scopeValue = T1.p_2()
            composer.h0(scopeValue)
        }
        composer.p(false)
        val constraintScope = scopeValue as T1.p_2
        composer.X(-3687241)
        var mutableState1 = composer.K()
        if (mutableState1 == empty) {
            mutableState1 = w_2.w(java.lang.Boolean.FALSE)
            composer.h0(mutableState1)
        }
        composer.p(false)
        // a holds the MeasurePolicy handed to i0_2.a; b is a no-argument callback passed into the
        // content lambda along with the scope and str.
        val policyPair = dk.u_2.r(constraintScope, mutableState1 as Z, measurer, composer)
        val measurePolicy = policyPair.a as MeasurePolicy
        val onHelpersChanged = policyPair.b as () -> Unit
        // The semantics wrapper uses the same measurer that was given to dk.u_2.r, around the
        // click modifier.
        i0_2.a(
            y1.l.a(clickableModifier, false, MeasurerSemanticsLambda(measurer, 3)),
            M0.d_2.b(composer, -819894182, LabelChipContentLambda(constraintScope, onHelpersChanged, str, 0)),
            measurePolicy,
            composer,
            48
        )
        composer.p(false)
        restartModifier = companion
    }
    val scope = composer.r()
    if (scope != null) {
        // On the emitting path restartModifier is Modifier, so the restart object gets that
        // instead of the caller's modifier.
        scope.d = LabelChipRestart(changed, 1, restartModifier, str, function0)
    }
}

fun countBadge(
    modifier: Modifier,
    count: Int,
    handler: ComposeContentLambda,
    composer: p_2,
    changed: Int
) {
    composer.Y(-2060513469)
    // modifier adds 4 or 2, count adds 32 or 16, handler adds 256 or 128, and 0xc00 is always set.
    val dirty = (if (composer.f(modifier)) 4 else 2) or changed or (if (composer.d(count)) 32 else 16) or
        (if (composer.f(handler)) 256 else 128) or 0xc00
    // 0x493 keeps bits 0, 1, 4, 7 and 10, and 1170 is 0x492. Bit 10 always comes from 0xc00, so
    // the Q() branch needs bit 0 of changed clear and all three checks to have added their lower
    // bits.
    if ((dirty and 0x493) == 1170 && composer.z()) {
        composer.Q()
    } else {
        var scopeValue = composer.K()
        val empty = androidx.compose.runtime.Composer.Empty
        if (scopeValue == empty) {
            // Created from w_2.o on the first pass only, and later given to the menu content
            // lambda.
            scopeValue = w_2.o(composer)
            composer.h0(scopeValue)
        }
        val coroutineScope = scopeValue as A_2
        composer.W(1788969626)
        var visibilityValue = composer.K()
        if (visibilityValue == empty) {
            // menuVisibility starts false, is created once, and is shared by both animated blocks,
            // the column modifier and the click lambda.
            visibilityValue = K_2(false)
            composer.h0(visibilityValue)
        }
        val menuVisibility = visibilityValue as K_2
        composer.p(false)
        androidx.compose.animation.a_2.c(
            menuVisibility, R0.a_2.d(Modifier, 5.0f), H_2.d(f0.e_2.p(200, 0, null, 6), 2),
            H_2.e(f0.e_2.p(200, 0, null, 6), 2), null,
            M0.d_2.e(588505627, CountBadgeContentLambda(0, handler, menuVisibility), composer), composer,
            200112, 16
        )
        // Reads c.value from menuVisibility, so the column gets 6.0 while it is true and 3.0 while
        // it is false.
        val columnModifier = androidx.compose.foundation.layout.c_2.p(
            R0.a_2.d(modifier, if (menuVisibility.c.value as Boolean) 6.0f else 3.0f), null, 3
        )
        val horizontalAlignment = R0.d_2.w
        val measurePolicy = t.a(l0.i_2.c, horizontalAlignment, composer, 48)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = R0.a_2.c(composer, columnModifier)
        val factory = q1.i_2.b
        composer.a0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.k0()
        }
        w_2.B(composer, measurePolicy, q1.i_2.f)
        w_2.B(composer, localMap, q1.i_2.e)
        val setCompositeKeyHash = q1.i_2.i
        if (composer.S || composer.K() != compositeKeyHash) {
            com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash
            )
        }
        w_2.B(composer, materialized, q1.i_2.c)
        val easing = y_2.c
        val enterSpec = f0.e_2.p(200, 0, easing, 2)
        composer.W(290870185)
        var enterOffsetValue = composer.K()
        if (enterOffsetValue == empty) {
            // The enter and exit offset functions are separate objects, each built once as
            // B1.D_2(4), and G_2 wraps them with 1 and 3 respectively.
            enterOffsetValue = B1.D_2(4)
            composer.h0(enterOffsetValue)
        }
        val enterOffset = enterOffsetValue as (Int) -> Int
        composer.p(false)
        val slideIn = G_2(enterOffset, 1)
        val enterTransition = M_2(a0_2(null, Y_2(slideIn, enterSpec), null, null, null, 61))
            .a(H_2.d(f0.e_2.p(180, 0, easing, 2), 2))
        val exitSpec = f0.e_2.p(100, 0, easing, 2)
        composer.W(290878921)
        var exitOffsetValue = composer.K()
        if (exitOffsetValue == empty) {
            exitOffsetValue = B1.D_2(4)
            composer.h0(exitOffsetValue)
        }
        val exitOffset = exitOffsetValue as (Int) -> Int
        composer.p(false)
        val slideOut = G_2(exitOffset, 3)
        androidx.compose.animation.a_2.b(
            menuVisibility, null, enterTransition,
            e0.N_2(a0_2(null, Y_2(slideOut, exitSpec), null, null, null, 61))
                .a(H_2.e(f0.e_2.p(70, 0, easing, 2), 2)),
            null,
            M0.d_2.e(1759034641, CountBadgeMenuLambda(handler, coroutineScope, menuVisibility, 1), composer),
            composer, 1572870
        )
        val countText = count.toString()
        composer.W(290899108)
        // Rebuilt when h(menuVisibility) is true or handler's check added 256, since
        // CountBadgeClickLambda captures both objects.
        val invalid = composer.h(menuVisibility) or ((dirty and 0x380) == 256)
        var onClickValue = composer.K()
        if (invalid || onClickValue == empty) {
            onClickValue = CountBadgeClickLambda(menuVisibility, handler)
            composer.h0(onClickValue)
        }
        val onClick = onClickValue as () -> Unit
        composer.p(false)
        // labelChip receives null and builds its clickable row from Modifier. This badge's own
        // modifier applies only to the surrounding column.
        labelChip(null, countText, onClick, composer, 0)
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        // The restart object keeps the original modifier, count, handler and changed.
        scope.d = CountBadgeRestart(modifier, count, handler, changed)
    }
}

/**
 * Draws a label next to a clickable box holding an icon, plus a second icon at TopEnd while
 * showBadge stays true. Mask bits 1 and 8 mark modifier and enabled as omitted.
 */
fun iconLabelButton(
    modifier: Modifier,
    labelRes: Int,
    iconRes: Int,
    enabled: Boolean,
    onClick: () -> Unit,
    composer: p_2,
    changed: Int,
    mask: Int
) {
    composer.Y(883598856)
    // Bit 1 of mask means modifier was omitted, and Modifier replaces it before use.
    val defaultModifier = mask and 1
    var dirty: Int
    var buttonModifier: Modifier
    // Mask bit 1 sets bits 1 and 2 without checking modifier. Otherwise modifier is checked only
    // when changed has neither bit, adding 4 or 2, and changed is used as is when either bit is
    // set.
    if (defaultModifier != 0) {
        dirty = changed or 6
        buttonModifier = modifier
    } else if ((changed and 6) == 0) {
        buttonModifier = modifier
        dirty = (if (composer.f(modifier)) 4 else 2) or changed
    } else {
        buttonModifier = modifier
        dirty = changed
    }
    // labelRes, iconRes and onClick follow the same pattern: each is checked only when its bit
    // group in changed is zero, so a caller that fills a group decides that argument's bits.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.d(labelRes)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.d(iconRes)) 256 else 128)
    }
    // Mask bit 8 sets 0xc00 and, on the emitting path, forces showBadge to false whatever enabled
    // held.
    val defaultEnabled = mask and 8
    var showBadge = enabled
    if (defaultEnabled != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.g(enabled)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 16384 else 8192)
    }
    // 0x2493 keeps bits 0, 1, 4, 7, 10 and 13, and 9362 is 0x2492. With mask bit 8 set, bit 10
    // always comes from 0xc00.
    if ((dirty and 0x2493) == 9362 && composer.z()) {
        composer.Q()
    } else {
        val companion: Modifier = Modifier
        // Defaults replace the arguments only on the emitting path; on the Q() path buttonModifier
        // and showBadge keep the passed values.
        if (defaultModifier != 0) {
            buttonModifier = companion
        }
        if (defaultEnabled != 0) {
            showBadge = false
        }
        val rowPolicy = l0.Z.a(l0.i_2.a, androidx.compose.ui.Alignment.Top, composer, 0)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        // The row itself is materialized with Modifier. buttonModifier is applied separately to the
        // label and to the clickable box.
        val materialized = R0.a_2.c(composer, companion)
        val factory = q1.i_2.b
        composer.a0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.k0()
        }
        val setMeasurePolicy = q1.i_2.f
        w_2.B(composer, rowPolicy, setMeasurePolicy)
        val setLocalMap = q1.i_2.e
        w_2.B(composer, localMap, setLocalMap)
        val setCompositeKeyHash = q1.i_2.i
        if (composer.S || composer.K() != compositeKeyHash) {
            com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash
            )
        }
        val setModifier = q1.i_2.c
        w_2.B(composer, materialized, setModifier)

        // Label
        val labelModifier = androidx.compose.foundation.layout.a_2.k(buttonModifier.k(VerticalAlignElement()), 8f)
        l1_2.b(
            N4.a_2.n(labelRes, composer), labelModifier, E_2.b(2131100336, composer), 0L, null, 0L, null,
            M1.k(3), 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130552
        )

        composer.W(-1902436261)
        val remembered = composer.K()
        // The interaction source is created only when the composer returns Composer.Empty and is
        // reused afterwards, as in labelChip.
        val interactionSource = (if (remembered == androidx.compose.runtime.Composer.Empty) g0.r_2.m(composer) else remembered) as k0.k
        composer.p(false)
        val clickableModifier = androidx.compose.foundation.a_2.d(
            buttonModifier, interactionSource, null, false, null, null, onClick, 28
        )
        val boxPolicy = l0.o_2.e(androidx.compose.ui.Alignment.TopStart, false)
        val boxKeyHash = composer.T.hashCode()
        val boxLocalMap = composer.l()
        val boxMaterialized = R0.a_2.c(composer, clickableModifier)
        composer.a0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.k0()
        }
        w_2.B(composer, boxPolicy, setMeasurePolicy)
        w_2.B(composer, boxLocalMap, setLocalMap)
        if (composer.S || composer.K() != boxKeyHash) {
            com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash)
        }
        w_2.B(composer, boxMaterialized, setModifier)

        // Icon
        val iconModifier = androidx.compose.foundation.layout.c_2.h(companion, 49)
        // (dirty shr 6) and 0xe moves iconRes's 256 or 128 down to 4 or 2 for N3.y_2.t; for
        // example 256 becomes 4.
        L7.a_2.a(
            N3.y_2.t(iconRes, (dirty shr 6) and 0xe, composer), null, iconModifier, null, null, 0.0f, null,
            composer, 432, 120
        )

        // Badge icon when enabled
        composer.W(-853900492)
        // This is true only when enabled was passed as true with mask bit 8 clear;
        // groupActionsPanel's PDF button is the one caller here that can do that.
        if (showBadge) {
            val badgeAlignment = androidx.compose.ui.Alignment.TopEnd
            val badgeModifier = androidx.compose.foundation.layout.b_2.a.a(companion, badgeAlignment)
            L7.a_2.a(
                N3.y_2.t(2131231290, 0, composer), null, badgeModifier, null, null, 0.0f, null,
                composer, 48, 120
            )
        }
        composer.p(false)
        composer.p(true)
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        // The restart object gets buttonModifier and showBadge after any defaults were applied,
        // together with the original changed and mask.
        scope.d = IconLabelButtonRestart(buttonModifier, labelRes, iconRes, showBadge, onClick, changed, mask)
    }
}

/**
 * Sets the auto-exposure target FPS range from the config's a() unless it equals J.k.h, in which
 * case the template's value stays; the range is logged either way.
 */
fun applyAeFpsRange(captureConfig: J.M_2, configurationBuilder: CaptureRequest.Builder) {
    val fpsRangeValue: Range<Int> = captureConfig.a()
    if (fpsRangeValue != J.k.h) {
        configurationBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRangeValue)
    }
    Xj.c_2.b(TAG, "applyAeFpsRange: expectedFrameRateRange = $fpsRangeValue")
}

fun applyConfigOptions(configurationBuilder: CaptureRequest.Builder, configOptions: k0_2) {
    // Apply every option of the capture config to the request builder.
    val config: r0_2 = A.j_2.L(configOptions).I()
    // Each key is set on its own, and an IllegalArgumentException from one key is caught inside
    // the loop, so later keys are still applied.
    for (configKey in config.f() as Set<J.g_2>) {
        val key = configKey.c as CaptureRequest.Key<Any?>
        try {
            configurationBuilder.set(key, config.a(configKey))
        } catch (iae: IllegalArgumentException) {
            // Unsupported keys are logged and skipped.
            Xj.c_2.d(TAG, "CaptureRequest.Key is not supported: $key")
        }
    }
}

/**
 * Adds CONTROL_CAPTURE_INTENT in only two cases: TEMPLATE_RECORD with flag a gives PREVIEW, and
 * TEMPLATE_VIDEO_SNAPSHOT with flag b gives STILL_CAPTURE. TEMPLATE_RECORD with a false, or
 * TEMPLATE_PREVIEW, leaves the template's intent untouched.
 */
fun applyCaptureIntent(
    configurationBuilder: CaptureRequest.Builder,
    template: Int,
    captureFlags: A.a_2
) {
    val intentMap: Map<CaptureRequest.Key<*>, Any>
    if (template == CameraDevice.TEMPLATE_RECORD && captureFlags.a) {
        val map = HashMap<CaptureRequest.Key<*>, Any>()
        map[CaptureRequest.CONTROL_CAPTURE_INTENT] = CaptureRequest.CONTROL_CAPTURE_INTENT_PREVIEW
        intentMap = Collections.unmodifiableMap(map)
    } else if (template == CameraDevice.TEMPLATE_VIDEO_SNAPSHOT) {
        if (captureFlags.b) {
            val map = HashMap<CaptureRequest.Key<*>, Any>()
            map[CaptureRequest.CONTROL_CAPTURE_INTENT] = CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE
            intentMap = Collections.unmodifiableMap(map)
        } else {
            intentMap = Collections.emptyMap()
        }
    } else {
        intentMap = Collections.emptyMap()
    }
    // The map holds zero or one entry, so at most one key is written.
    for (entry in intentMap.entries) {
        configurationBuilder.set(entry.key as CaptureRequest.Key<Any>, entry.value)
    }
}

/** Builds a CaptureRequest targeting the configured surfaces; returns null without a device or surfaces. */
@Throws(CameraAccessException::class)
fun buildCaptureRequest(
    config: J.M_2,
    device: CameraDevice?,
    deferrableSurfaceSurfaceMap: HashMap<Any?, Any?>,
    useRepeatingSurface: Boolean,
    captureFlags: A.a_2
): CaptureRequest? {
    // Stays null unless one of the stabilization cases below matches; while null, the key keeps
    // whatever the template set.
    var videoStabilizationMode: Int? = null
    // Without a device nothing is resolved and null is returned.
    if (device != null) {
        val surfaces = config.a
        val template = config.c
        val options = config.b
        val optionsMap = options.a

        val deferrableSurfaces = Collections.unmodifiableList(surfaces)
        val surfaceList = ArrayList<Surface>()
        // Every configured surface must be present in deferrableSurfaceSurfaceMap. A missing one
        // throws before any request builder is created, so no request is built with part of its
        // targets.
        for (deferrableSurface in deferrableSurfaces) {
            val surface = deferrableSurfaceSurfaceMap[deferrableSurface] as Surface?
                ?: throw IllegalArgumentException("DeferrableSurface not in configuredSurfaceMap")
            surfaceList.add(surface)
        }

        // An empty surface list, for example a config with no surfaces, returns null instead of a
        // request without targets.
        if (!surfaceList.isEmpty()) {
            val result = config.g
            val configurationBuilder: CaptureRequest.Builder
            // Reprocessing is used only for TEMPLATE_ZERO_SHUTTER_LAG when config.g is non-null
            // and its p() is a TotalCaptureResult.
            if (template == CameraDevice.TEMPLATE_ZERO_SHUTTER_LAG && result != null &&
                result.p() is TotalCaptureResult
            ) {
                Xj.c_2.b(TAG, "createReprocessCaptureRequest")
                configurationBuilder = device.createReprocessCaptureRequest(result.p() as TotalCaptureResult)
            } else {
                Xj.c_2.b(TAG, "createCaptureRequest")
                // A zero-shutter-lag config without such a result falls back to TEMPLATE_PREVIEW
                // for a repeating request and TEMPLATE_STILL_CAPTURE otherwise; every other
                // template is used as given.
                configurationBuilder = if (template == CameraDevice.TEMPLATE_ZERO_SHUTTER_LAG) {
                    device.createCaptureRequest(
                        if (useRepeatingSurface) CameraDevice.TEMPLATE_PREVIEW else CameraDevice.TEMPLATE_STILL_CAPTURE
                    )
                } else {
                    device.createCaptureRequest(template)
                }
            }

            // applyCaptureIntent receives the config's own template, not the fallback, so a
            // zero-shutter-lag config matches neither of its cases and gets no intent key.
            applyCaptureIntent(configurationBuilder, template, captureFlags)

            applyAeFpsRange(config, configurationBuilder)

            // A value of 1 from either b() or c() wins and turns stabilization off, so b() = 2
            // with c() = 1 gives OFF. Otherwise b() = 2 gives preview stabilization, then c() = 2
            // gives ON, and any other pair sets nothing.
            if (config.b() == 1 || config.c() == 1) {
                videoStabilizationMode = CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF
            } else if (config.b() == 2) {
                videoStabilizationMode = CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_PREVIEW_STABILIZATION
            } else if (config.c() == 2) {
                videoStabilizationMode = CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON
            }

            if (videoStabilizationMode != null) {
                configurationBuilder.set(
                    CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                    videoStabilizationMode
                )
            }
            Xj.c_2.b(TAG, "applyVideoStabilization: mode = $videoStabilizationMode")

            val orientationOption = J.M_2.h
            // JPEG orientation and quality are set only when their options are present in the
            // options map.
            if (optionsMap.containsKey(orientationOption)) {
                configurationBuilder.set(CaptureRequest.JPEG_ORIENTATION, options.a(orientationOption) as Int)
            }

            val qualityOption = J.M_2.i
            if (optionsMap.containsKey(qualityOption)) {
                // toByte keeps the low eight bits of the Int, so values from 0 to 100 pass through
                // unchanged.
                configurationBuilder.set(CaptureRequest.JPEG_QUALITY, (options.a(qualityOption) as Int).toByte())
            }

            // Runs after the JPEG keys, and CaptureRequest.Builder.set replaces earlier values, so
            // an option carrying the same key overrides what was set above.
            applyConfigOptions(configurationBuilder, options)

            // Add every resolved surface as a target.
            for (surface in surfaceList) {
                configurationBuilder.addTarget(surface)
            }

            // config.f becomes the request tag, which CaptureRequest.getTag returns later.
            configurationBuilder.setTag(config.f)

            return configurationBuilder.build()
        }
    }
    return null
}

/** Marks the builder read-only; an empty builder yields the shared empty instance. */
fun build(builder: kf.b_2): kf.b_2 {
    builder.n()
    builder.c = true
    if (builder.b > 0) {
        return builder
    }
    return kf.b_2.d
}

/** Builds a CaptureRequest from the template and options, without target surfaces. */
@Throws(CameraAccessException::class)
fun buildSingleCaptureRequest(config: J.M_2, device: CameraDevice?, captureFlags: A.a_2): CaptureRequest? {
    // Returns null without a device.
    if (device == null) {
        return null
    }

    val template = config.c
    Xj.c_2.b(TAG, "template type = $template")
    // The template is used directly, so zero-shutter-lag gets no reprocess or fallback here, and
    // the request carries no targets, stabilization or JPEG keys.
    val configurationBuilder = device.createCaptureRequest(template)

    applyCaptureIntent(configurationBuilder, template, captureFlags)

    applyAeFpsRange(config, configurationBuilder)

    applyConfigOptions(configurationBuilder, config.b)

    return configurationBuilder.build()
}

fun newBuffer(): kf.b_2 = kf.b_2(10)

/**
 * Returns null for a null Bundle; otherwise the lookup is left to u5.b_2.p.
 */
fun Bundle?.getBundleParcelable(key: String, ofType: Class<*>): Any? {
    if (this != null) {
        return u5.b_2.p(this, key, ofType)
    }
    return null
}

/**
 * Returns null for a null Intent or for a value of another type.
 */
fun <T : Any> Intent?.getIntentParcelable(key: String, ofType: Class<T>): T? {
    if (this != null) {
        // From UPSIDE_DOWN_CAKE on, the typed lookup is left to G1.b_2.e.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return G1.b_2.e(this, key, ofType) as T?
        }
        @Suppress("DEPRECATION")
        val parcelableExtra = getParcelableExtra<Parcelable>(key)
        // Older releases read the extra untyped, and the isInstance check turns a value of the
        // wrong type into null rather than a ClassCastException at the caller.
        if (ofType.isInstance(parcelableExtra)) {
            return parcelableExtra as T
        }
    }
    return null
}

fun remainingDaysFrom(fromEpochMillis: Long): Int {
    // Dividing by 1000 drops the sub-second millis. The start instant is converted with the offset
    // the system zone had at that instant and then compared with today's local date.
    val fromDate = java.time.Instant.ofEpochSecond(fromEpochMillis / 1000).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
    val currentDate = LocalDate.now()
    val usedDays = ChronoUnit.DAYS.between(fromDate, currentDate).toInt()
    // Counts down from 29. A start on today's local date gives 29; a start on the 1st with today
    // the 4th gives 3 used days and returns 26. After 29 days the result is 0, later days go
    // negative, and a future start gives more than 29.
    return 29 - usedDays
}

fun <T : Serializable> Bundle?.getBundleSerializable(key: String, ofType: Class<T>): T? {
    if (this != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // From UPSIDE_DOWN_CAKE on, the typed lookup is left to G1.b_2.g; earlier releases use
            // the untyped read and the isInstance check below, so a null Bundle or a mismatched
            // type yields null.
            return G1.b_2.g(this, key, ofType) as T?
        }
        @Suppress("DEPRECATION")
        val serializable = getSerializable(key)
        if (ofType.isInstance(serializable)) {
            return serializable as T
        }
    }
    return null
}

fun <T : Serializable> Intent?.getIntentSerializable(key: String, ofType: Class<T>): T? {
    if (this != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Same split as getBundleSerializable, with G1.b_2.h for newer releases and
            // getSerializableExtra plus an isInstance check for older ones.
            return G1.b_2.h(this, key, ofType) as T?
        }
        @Suppress("DEPRECATION")
        val serializableExtra = getSerializableExtra(key)
        if (ofType.isInstance(serializableExtra)) {
            return serializableExtra as T
        }
    }
    return null
}

/**
 * Shifts first and then masks, keeping the five bits from startBit upward; for example 108
 * (0b1101100) with startBit 2 gives 0b11011, which is 27.
 */
fun extractBits(value: Int, startBit: Int) = value shr startBit and 0x1f

/**
 * Returns an immutable one-element list from Collections.singletonList; since T has no bound, the
 * element may be null.
 */
fun <T> singletonList(element: T): List<T> = Collections.singletonList(element)

fun resolve(s: Set<Any?>, systemDark: Enum<*>, systemLight: Enum<*>, store: Enum<*>?, darkModeEnabled: Boolean): Any? {
    return if (darkModeEnabled) {
        val coreMode = when {
            // systemDark wins when s holds both modes, and null results when s holds neither.
            systemDark in s -> systemDark
            systemLight in s -> systemLight
            else -> null
        }

        when {
            // With coreMode systemDark, a store of systemLight gives null. A null store gives
            // coreMode, and any other store is returned as given, so s holding only systemLight
            // with store systemDark returns systemDark.
            coreMode == systemDark && store == systemLight -> null
            store == null -> coreMode
            else -> store
        }
    } else {
        // With darkModeEnabled false, systemDark and systemLight are not consulted; the result
        // depends only on s and store.
        jf.m_2.z0((if (store != null) jf.m_2.U0(F_2.l(s, store)) else s) as Iterable<*>)
    }
}

fun formatFloat(value: Float): String {
    // NaN and the infinities return before scaling, because toInt would turn NaN into 0 and the
    // infinities into Int.MIN_VALUE or Int.MAX_VALUE.
    if (value.isNaN()) return "NaN"
    if (value.isInfinite()) return if (value < 0.0f) "-Infinity" else "Infinity"

    // max(1, 0) is always 1, so factor is 10 and one decimal place is kept.
    val precision = max(1, 0)

    val factor = 10.0.pow(precision).toFloat()
    val scaled = value * factor
    val truncated = scaled.toInt()
    // Rounds half away from zero on the scaled value, so 1.25 becomes 12.5, then 13, and returns 1.3,
    // and -1.26 becomes -12.6, then -13, and returns -1.3. Scaled magnitudes
    // beyond the Int range are clamped by toInt.
    val rounded = if (scaled - truncated >= 0.5f) truncated + 1
        else if (scaled - truncated <= -0.5f) truncated - 1 else truncated
    val result = rounded / factor

    // precision is 1, so the toString branch is always taken and whole numbers keep a trailing .0:
    // for example 2 becomes 20, then 2.0f, and returns "2.0".
    return if (precision > 0) result.toString() else result.toInt().toString()
}
