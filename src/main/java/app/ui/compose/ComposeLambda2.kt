/*
 * Implements one Function3 whose behaviour is chosen by kind, so one class serves as several
 * composable bodies. Kind 0 is a box whose click handler is an OverlayClickHandler. Kind 1 is a
 * camera QR overlay, shown only for certain proximity and list states. Kind 2 is a description
 * text followed by an action item, kind 3 a direct-copy label whose color depends on two states,
 * kind 4 an email-login title picked by the current step, and any other kind a pair of menu items.
 * invoke always treats p2 as the composer and p3 as the changed flags, while firstArg and
 * secondArg are cast per branch, so they must match the kind chosen at construction or a
 * ClassCastException is thrown. Callbacks and helper objects are kept in composer slots and
 * rebuilt only when the composer reports a changed input or the slot still holds Composer.Empty.
 */
package app.ui.compose

import app.actions.MeasurerSemanticsLambda
import app.camera2.QrOverlayContent
import app.coroutines.ComposeHelpers
import app.bookshelf.CameraViewModel
import app.bookshelf.ProximityState
import app.copy.DirectCopyTarget
import app.login.EmailLoginStep
import app.dialog3.EmailLoginDialog
import app.style.BodyTextStyles
import app.style.Colors
import app.style.SmallTextStyles
import app.style.TextStyles2
import app.ui.content.ActionBarItem
import app.ui.content.CustomButtonSize
import app.ui.components.ActionChip
import app.encoding.ToastHelper
import app.ui.compare.ColorResources
import app.ui.compare.ComposableLambdas
import app.ui.compare.StringResources
import android.content.Context
import android.util.Size
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.CameraActivityQrOverlayHandler
import com.valnotix.livedewarp.system.Orientation as SystemOrientation
import kotlin.NoWhenBranchMatchedException
import kotlin.Function3

/**
 * An implementation of a three-argument [Function3] used as composable content/lambda
 * in the Compose Android UI layer. Each instance represents a specific UI lambda
 * with a unique behavior.
 *
 * @param kind Type of composable lambda.
 * @param firstArg The first captured argument (meaning depends on [kind]).
 * @param secondArg The second captured argument (meaning depends on [kind]).
 */
class ComposeLambda2(
    @JvmField val kind: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * p2 must be an E0.p_2 and p3 a Number, otherwise the casts throw before any branch runs; the
     * Number is narrowed with toInt, so a Long input keeps only its low 32 bits.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as E0.p_2
        val changed = (p3 as Number).toInt()
        // Sentinel that each slot read below is compared against; a slot equal to it has not been
        // filled at this position yet, so the value is created and stored with h0.
        val empty = androidx.compose.runtime.Composer.Empty
        // kind is fixed at construction, so every call on one instance takes the same branch; any
        // value outside 0 to 4, including negatives, falls to the else branch.
        when (kind) {
            0 -> {
                val animatedVisibilityScope = p1 as e0.w_2
                // secondArg must be an f0.K_2 and firstArg an OverlayController; both are captured
                // by the click handler below.
                val share = secondArg as f0.K_2
                val onChange = firstArg as OverlayController
                val baseModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.c,
                    ColorResources.get(R.color.white_one, composer),
                    Y0.p_2.a,
                )
                composer.W(290849993)
                val rememberedInteraction = composer.K()
                val focusedBoxModifier =
                    (if (rememberedInteraction === empty) g0.r_2.m(composer) else rememberedInteraction) as k0.k
                composer.p(false)
                composer.W(290853608)
                // Boolean or does not short-circuit, so composer.f and composer.h are both called
                // on every composition even when the first already returns true.
                val invalid = composer.f(onChange) or composer.h(share)
                var rememberedClick = composer.K()
                // The handler is rebuilt when either check returned true or the slot is empty;
                // otherwise the stored OverlayClickHandler is reused, so the callback keeps its
                // identity across recompositions with unchanged inputs.
                if (invalid || rememberedClick === empty) {
                    rememberedClick = OverlayClickHandler(onChange, share)
                    composer.h0(rememberedClick)
                }
                val onClick = rememberedClick as () -> Unit
                composer.p(false)
                // The remembered onClick is the only callback passed in; the result is layered on
                // baseModifier together with focusedBoxModifier and then combined through
                // R0.a_2.c.
                val interactiveModifier = androidx.compose.foundation.a_2.d(
                    baseModifier,
                    focusedBoxModifier,
                    null,
                    false,
                    null,
                    null,
                    onClick,
                    28,
                )
                val measurePolicy = l0.o_2.e(androidx.compose.ui.Alignment.TopStart, false)
                val hash = composer.T.hashCode()
                val thisRefScope = composer.l()
                val combinedModifier = R0.a_2.c(composer, interactiveModifier)
                val factory = q1.i_2.b
                composer.a0()
                // composer.S chooses between composer.k(factory) and composer.k0(); the same flag
                // also forces the b_2.s call below regardless of the hash.
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.k0()
                }
                E0.w_2.B(composer, measurePolicy, q1.i_2.f)
                E0.w_2.B(composer, thisRefScope, q1.i_2.e)
                val setCompositeKeyHash = q1.i_2.i
                // The b_2.s call is skipped only when composer.S is false and the value read back
                // equals the current hash.
                if (composer.S || composer.K() != hash) {
                    com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(hash, composer, hash, setCompositeKeyHash)
                }
                E0.w_2.B(composer, combinedModifier, q1.i_2.c)
                // Ends this branch with p(true), while each W group above is closed with p(false).
                composer.p(true)
                return Unit
            }
            1 -> {
                val boxScope = p1 as l0.s_2
                val changedCore = changed
                val cameraViewModel = firstArg as CameraViewModel
                // changed is adjusted only when its bits under 6 are zero: then 4 is or-ed in if
                // composer.f(boxScope) is true, else 2. For changed = 0x12 those bits are 2, so it
                // stays 0x12, matches under mask 0x13, and if composer.z() is true the body is
                // skipped via Q(). For changed = 0 with f false the value becomes 2, which does
                // not match, so the body runs.
                if (((if ((changedCore and 6) == 0) changedCore or (if (!composer.f(boxScope)) 2 else 4) else changedCore) and 0x13) == 0x12 && composer.z()) {
                    composer.Q()
                    return Unit
                }
                val notExist = ProximityState.NOT_EXIST
                // The holders are read through .value only later; the initial values given here
                // (NOT_EXIST, an empty list, PORTRAIT) are what the overlay condition tests
                // against.
                val qrState = ComposeHelpers.collect(cameraViewModel.lifecycleOwner, notExist, composer, 0x30)
                val snapshotCount = ComposeHelpers.collectValue(cameraViewModel.recentCountSource, composer)
                val snapshotQrList = ComposeHelpers.collect(cameraViewModel.premiumStateLive, emptyList<Any>(), composer, 0x30)
                val orientationState = ComposeHelpers.collect(cameraViewModel.orientationLive, SystemOrientation.PORTRAIT, composer, 0x30)
                val widthDp = boxScope.a()
                composer.W(-1229737112)
                val densityLocal = r1.h0_2.h
                // The width is converted through the density read from the composition local, and
                // the result must be an Int because android.util.Size takes int width and height.
                val expandedWidth = (composer.j(densityLocal) as N1.c_2).b0(widthDp)
                composer.p(false)
                val scopeDensity = boxScope.a
                val constraints = boxScope.b
                // The constraint value is used only when N1.a_2.c(constraints) is true; otherwise
                // Float.POSITIVE_INFINITY is what gets converted for the height.
                val heightConstraint =
                    if (N1.a_2.c(constraints)) scopeDensity.F(N1.a_2.g(constraints)) else Float.POSITIVE_INFINITY
                composer.W(-1229737112)
                val expandedHeight = (composer.j(densityLocal) as N1.c_2).b0(heightConstraint)
                composer.p(false)
                val size = Size(expandedWidth, expandedHeight)
                val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
                // The overlay is composed only when the proximity state differs from NOT_EXIST and
                // the collected list has at least one item; otherwise the branch emits nothing and
                // returns Unit.
                if ((qrState.value as ProximityState?) != notExist && (snapshotQrList.value as List<*>).isNotEmpty()) {
                    val here = androidx.compose.foundation.layout.c_2.c
                    val qrHandler = secondArg as CameraActivityQrOverlayHandler
                    composer.X(-270267587)
                    // These three slots have no input checks, so each object is created once, on
                    // the first composition reaching this point, and reused afterwards; each of
                    // the three X calls with -3687241 is closed by p(false) right after its slot
                    // is read.
                    composer.X(-3687241)
                    var rememberedMeasurer = composer.K()
                    if (rememberedMeasurer === empty) {
                        rememberedMeasurer = T1.z_2()
                        composer.h0(rememberedMeasurer)
                    }
                    composer.p(false)
                    val rememberDragTarget = rememberedMeasurer as T1.z_2
                    composer.X(-3687241)
                    var rememberedScope = composer.K()
                    if (rememberedScope === empty) {
                        rememberedScope = T1.p_2()
                        composer.h0(rememberedScope)
                    }
                    composer.p(false)
                    val rememberDragDropState = rememberedScope as T1.p_2
                    composer.X(-3687241)
                    var rememberedRemeasure = composer.K()
                    if (rememberedRemeasure === empty) {
                        rememberedRemeasure = E0.w_2.w(false)
                        composer.h0(rememberedRemeasure)
                    }
                    composer.p(false)
                    val root = rememberedRemeasure as E0.Z
                    // dk.u_2.r combines the three remembered objects and returns a pair: the first
                    // element becomes the layout's MeasurePolicy and the second a callback handed
                    // to QrOverlayContent.
                    val rootScope = dk.u_2.r(rememberDragDropState, root, rememberDragTarget, composer)
                    val rememberPositionInRoot = rootScope.first as androidx.compose.ui.layout.MeasurePolicy
                    val coordinates = rootScope.second as () -> Unit
                    // QrOverlayContent receives the states as holders rather than values, together
                    // with the computed size, context and handler; the modifier carries a
                    // MeasurerSemanticsLambda over the same T1.z_2 object the measure policy was
                    // built from.
                    o1.i0_2.a(
                        y1.l.a(here, false, MeasurerSemanticsLambda(rememberDragTarget, 5)),
                        M0.d_2.b(
                            composer,
                            -819894182,
                            QrOverlayContent(rememberDragDropState, coordinates, snapshotCount, qrState, size, snapshotQrList, orientationState, context, qrHandler),
                        ),
                        rememberPositionInRoot,
                        composer,
                        0x30,
                    )
                    composer.p(false)
                }
                return Unit
            }
            2 -> {
                val columnScope = p1 as l0.c0_2
                val changedBits = changed
                // Same skip rule as in case 1, with composer.f(columnScope) deciding between 4 and
                // 2.
                if (((if ((changedBits and 6) == 0) changedBits or (if (composer.f(columnScope)) 4 else 2) else changedBits) and 0x13) == 0x12 && composer.z()) {
                    composer.Q()
                    return Unit
                }
                val startPadding = 10.0f
                val modifierCompanion = androidx.compose.ui.Modifier
                // Only the first float of a_2.o is set, to 10f, before Colors.shade08 is applied
                // through a_2.b and a_2.l adds 4f and 2f.
                val rootModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.a_2.o(modifierCompanion, startPadding, 0.0f, 0.0f, 0.0f, 14),
                    Colors.shade08,
                    r0.g_2.a,
                )
                val paddedModifier = androidx.compose.foundation.layout.a_2.l(rootModifier, 4.0f, 2.0f)
                // Description text
                val centeredPolicy = l0.o_2.e(androidx.compose.ui.Alignment.TopStart, false)
                val baseCompositionLocalMap = E0.w_2.s(composer)
                val localMap = composer.l()
                val centeredModifier = R0.a_2.c(composer, paddedModifier)
                val factory = q1.i_2.b
                composer.a0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.k0()
                }
                E0.w_2.B(composer, centeredPolicy, q1.i_2.f)
                E0.w_2.B(composer, localMap, q1.i_2.e)
                val setCompositeKeyHash = q1.i_2.i
                // As in case 0, b_2.s runs when composer.S is true or the value read back differs,
                // but the compared value here comes from E0.w_2.s(composer) rather than a
                // hashCode.
                if (composer.S || composer.K() != baseCompositionLocalMap) {
                    com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(baseCompositionLocalMap, composer, baseCompositionLocalMap, setCompositeKeyHash)
                }
                E0.w_2.B(composer, centeredModifier, q1.i_2.c)

                // Create text/content
                val text = StringResources.stringResource(R.string.no_bookshelf_desc, composer)
                val textStyle = SmallTextStyles.tinyStyle
                val fontSize = Ai.d_2.d(8)
                // The description string uses tinyStyle with the explicit size from Ai.d_2.d(8) in
                // Colors.shade27; the following p(true) ends the section begun at a0.
                x0.l1_2.b(text, null, Colors.shade27, fontSize, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 3072, 0, 65522)
                composer.p(true)

                val rootFolders = firstArg as List<*>?
                rootFolders?.isEmpty()
                // The modifier for l0.c_2.b is built from columnScope with 1.0f and sits between
                // the text block and the action item.
                l0.c_2.b(composer, l0.c0_2.a(columnScope, modifierCompanion, 1.0f))
                val endPadding = 8.0f
                val horizontalPadding = 12.0f
                val iconSize = 32.0f
                // secondArg becomes the item's click callback; endPadding is used both in the
                // outer modifier and inside CustomButtonSize, and the last two sizes are both
                // iconSize.
                ActionBarItem.read(
                    androidx.compose.foundation.layout.a_2.o(modifierCompanion, 0.0f, 0.0f, endPadding, 0.0f, 11),
                    secondArg as () -> Unit,
                    null,
                    CustomButtonSize(16.0f, horizontalPadding, endPadding, horizontalPadding, iconSize, iconSize),
                    true,
                    null,
                    null,
                    ActionChip.defaultShape,
                    composer,
                    12607494,
                    0x64,
                )
                return Unit
            }
            3 -> {
                val columnScope = p1 as l0.c0_2
                // Cases 3 and 4 use a simpler skip test: for changed = 0x10 the masked value
                // matches and, if composer.z() is true, Q() is called; for changed = 0x11 it does
                // not match, so the text is composed again.
                if ((changed and 0x11) == 0x10 && composer.z()) {
                    composer.Q()
                    return Unit
                }
                val text = StringResources.stringResource(R.string.select_direct_copy, composer)
                val textStyle = BodyTextStyles.current.bodyStyle as androidx.compose.ui.text.TextStyle
                val setCheck = firstArg as E0.Z
                val setCopy = DirectCopyTarget
                // Full color is used only when the E0.Z in firstArg holds true and the one in
                // secondArg holds a string of nonzero length; if either fails, the same
                // shade27/shade14 color is passed with 0.5f through Y0.t.b. Each branch opens two
                // W groups and closes both with p(false).
                val color = if ((setCheck.value as Boolean) && ((secondArg as E0.Z).value as String).length > 0) {
                    composer.W(-94219037)
                    composer.W(-281828324)
                    val c = Y0.p_2.g(Colors.shade27, Colors.shade14, composer)
                    composer.p(false)
                    composer.p(false)
                    c
                } else {
                    composer.W(-94216397)
                    composer.W(-281828324)
                    val baseColor = Y0.p_2.g(Colors.shade27, Colors.shade14, composer)
                    composer.p(false)
                    val c = Y0.t.b(baseColor, 0.5f)
                    composer.p(false)
                    c
                }
                B0.h1_2.a(text, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65530)
                return Unit
            }
            4 -> {
                val columnScope = p1 as l0.c0_2
                if ((changed and 0x11) == 0x10 && composer.z()) {
                    composer.Q()
                    return Unit
                }
                val emailLoginDialog = firstArg as EmailLoginDialog
                val snapshotState = secondArg as E0.T0_2
                // Title depends on the current login step
                val titleResId = when ((snapshotState.value as EmailLoginStep).ordinal) {
                    // Ordinals 0 through 5 each map to one string resource; any other ordinal
                    // reaches the else branch and throws NoWhenBranchMatchedException.
                    0 -> 2132018489
                    1 -> 2132018547
                    2 -> 2132018548
                    3 -> 2132018526
                    4 -> 2132018510
                    5 -> 2132018398
                    else -> throw NoWhenBranchMatchedException()
                }
                // The title comes from the dialog's getString, and the step is read from
                // snapshotState.value each time this branch is composed.
                val title = emailLoginDialog.getString(titleResId)
                composer.W(-281828324)
                val color = Y0.p_2.g(Colors.shade27, Colors.shade14, composer)
                composer.p(false)
                val titleStyle = TextStyles2.titleStyle
                // Color comes from the same shade27/shade14 pair as in case 3, with M1.k(3) passed
                // as the eighth argument.
                x0.l1_2.b(title, null, color, 0L, null, 0L, null, M1.k(3), 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65018)
                return Unit
            }
            else -> {
                val columnScope = p1 as l0.v_2
                // Both casts run before the skip test, so firstArg and secondArg must be functions
                // even when composition is skipped.
                val content = secondArg as () -> Unit
                val onDone = firstArg as () -> Unit
                if ((changed and 0x11) == 0x10 && composer.z()) {
                    composer.Q()
                    return Unit
                }
                // onDone is wrapped as MenuActionLambda(21, onDone) and rebuilt only when
                // composer.f(onDone) is true or the slot is empty, so the first menu item keeps
                // the same callback object while onDone is unchanged.
                composer.W(-1030775838)
                val doneChanged = composer.f(onDone)
                var rememberedValue = composer.K()
                if (doneChanged || rememberedValue === empty) {
                    rememberedValue = MenuActionLambda(21, onDone)
                    composer.h0(rememberedValue)
                }
                val rememberedOnDone = rememberedValue as () -> Unit
                composer.p(false)
                ToastHelper.menuItem(rememberedOnDone, null, false, null, ComposableLambdas.colorsOne, composer, 196608)
                // The second item follows the same pattern with 22 and content, under its own W
                // group so its slot stays separate from the first.
                composer.W(-1030764510)
                val contentChanged = composer.f(content)
                var rememberedContent = composer.K()
                if (contentChanged || rememberedContent === empty) {
                    rememberedContent = MenuActionLambda(22, content)
                    composer.h0(rememberedContent)
                }
                val rememberedAction = rememberedContent as () -> Unit
                composer.p(false)
                // Both menu items pass 196608 and differ only in their callback and the
                // ComposableLambdas colors.
                ToastHelper.menuItem(rememberedAction, null, false, null, ComposableLambdas.colorsTwo, composer, 196608)
                return Unit
            }
        }
    }
}
