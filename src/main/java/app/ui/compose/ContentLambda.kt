/*
 * ContentLambda is a two-argument function whose integer kind picks one of several bodies. Most
 * bodies take a composer-like E0.p_2 and a changed-flags Int, then either skip through p.Q() or
 * emit buttons, an image, placeholder text, an animated block or a checkbox row. Callbacks are
 * kept in p.W(...)/p.p(false) groups: the value from p.K() is reused unless a tracked input
 * changed or it is Composer.Empty, and a new one is stored with p.h0. Kind 6 is the exception: it
 * returns a Boolean equality test and touches no composer.
 */
package app.ui.compose

import B0.h1_2
import E0.T0_2
import E0.Z
import E0.n0_2
import app.R
import app.actions.ActionRunner
import app.actions.TextLabelLambda
import app.auth.view.AppLog
import app.billing.flow.ActivationState
import app.billing.flow.ActivationViewModel
import app.camera.CameraSupport
import app.camera.menu.ClickCallback
import app.camera.menu.StateUpdater
import app.dialog3.EmailLoginDialog
import app.graphics.ColorUtils
import app.graphics.Images
import app.style.Colors
import app.style.TextStyles
import app.style.TextTheme
import app.ui.content.ActionBarItem
import app.ui.content.CheckboxColors
import app.util.AppUtils
import androidx.compose.ui.layout.MeasurePolicy
import x0.l1_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

/**
 * Composable content lambda shared by several screens; [kind] selects which body runs.
 */
class ContentLambda(
    val kind: Int,
    val payload: Any?,
    val captured: Any?
) : Function2<Any?, Any?, Any?> {
    /**
     * Fixes kind at 7, which no branch names, so instances built this way always run the else body
     * with a String label as payload and a no-argument callback as captured.
     */
    constructor(payload: String, captured: Function0<*>) : this(7, payload, captured)

    /**
     * Each branch casts payload, captured and both arguments to the types it expects, so a kind
     * paired with mismatched objects throws ClassCastException here. Composable branches return
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val p = p1 as E0.p_2
            val changed = (p2 as Number).toInt()
            val onClose = captured as () -> Unit
            val source = payload as ProductSource

            // Skip when the composer reports nothing to recompose
            if ((changed and 3) != 2 || !p.z()) {
                p.W(-713772371)
                // The results are joined with a non-short-circuit or, so p.f is called for both
                // source and onClose on every pass.
                val sourceChanged = p.f(source) or p.f(onClose)
                var onFirstClick = p.K()
                val empty = androidx.compose.runtime.Composer.Empty
                // A new ActionRunner is built only when either input changed or p.K() returned the
                // Composer.Empty marker. Otherwise the earlier instance is reused.
                if (sourceChanged || onFirstClick === empty) {
                    onFirstClick = ActionRunner(1, source, onClose)
                    p.h0(onFirstClick)
                }
                p.p(false)

                CameraSupport.iconLabelButton(
                    null, R.string.add_label, R.drawable.round_meeting_room_24, false, onFirstClick as () -> Unit, p, 0, 9
                )

                // The share button uses its own group, tracking only the source, because the bound
                // reference below captures nothing else.
                val shareSource = payload as ProductSource
                p.W(-713762053)
                val shareSourceChanged = p.f(shareSource)
                var onShareClick = p.K()
                if (shareSourceChanged || onShareClick === empty) {
                    // A bound callable reference gives a new object each time it is evaluated.
                    // Storing it keeps the same click lambda across passes until the source
                    // changes.
                    onShareClick = shareSource::onClickShareLink
                    p.h0(onShareClick)
                }
                p.p(false)

                CameraSupport.iconLabelButton(
                    null, R.string.enter_label, R.drawable.round_person_add_alt_1_24, false, onShareClick as () -> Unit, p, 0, 9
                )
            } else {
                p.Q()
            }

            Unit
        }

        6 -> {
            val record1 = payload as Lf.b_2
            val record2 = captured as Lf.b_2
            val s1 = p1 as Lf.k
            val s2 = p2 as Lf.k

            // True only when both arguments equal the stored pair in the same order. For example,
            // with records (a, b), invoking with (a, b) gives true and (b, a) gives false unless a
            // equals b.
            s1 == record1 && s2 == record2
        }

        5 -> {
            val p = p1 as E0.p_2
            val changed = (p2 as Number).toInt()
            val onTextChange = captured as (String) -> Unit

            if ((changed and 3) != 2 || !p.z()) {
                // The string is only tested here and never displayed. An empty payload emits
                // nothing, while a non-empty one draws the clickable image.
                if ((payload as String).isNotEmpty()) {
                    p.W(113917619)
                    val callbackChanged = p.f(onTextChange)
                    var onClick = p.K()
                    if (callbackChanged || onClick === androidx.compose.runtime.Composer.Empty) {
                        // Tracked only against onTextChange, so a new ClickCallback of kind 6 is
                        // made only when the callback instance changes.
                        onClick = ClickCallback(onTextChange, 6)
                        p.h0(onClick)
                    }
                    p.p(false)

                    val nestedContent = androidx.compose.foundation.a_2.e(
                        androidx.compose.ui.Modifier, false, null, onClick as () -> Unit, 7
                    )

                    p.W(-2106142252)
                    // The painter is read inside its own group, with 6 passed as a flag argument
                    // alongside the composer.
                    val painter: androidx.compose.ui.graphics.vector.ImageVector = AppLog.painter(R.drawable.kermit_left_face, 6, p)
                    p.p(false)

                    Images.draw(painter, null, nestedContent, null, p, 48, 120)
                }
            } else {
                p.Q()
            }

            Unit
        }

        4 -> {
            val p = p1 as E0.p_2
            val changed = (p2 as Number).toInt()
            val dialog = payload as EmailLoginDialog
            val state = captured as T0_2<*>

            if ((changed and 3) != 2 || !p.z()) {
                val modifier = androidx.compose.foundation.layout.c_2.b(androidx.compose.ui.Modifier, 1f)
                // The button stays disabled while the activation is waiting
                val enabled = state.value as ActivationState != ActivationState.WAIT_PROCESSING &&
                        state.value as ActivationState != ActivationState.WAIT_SELECT
                // The cached click below is a bound reference to this view model's onClickButton.
                // It is rebuilt when p.h reports the view model changed.
                val viewModel: ActivationViewModel = dialog.viewModel

                p.W(237947718)
                val viewModelChanged = p.h(viewModel)
                var onClick = p.K()
                if (viewModelChanged || onClick === androidx.compose.runtime.Composer.Empty) {
                    onClick = viewModel::onClickButton
                    p.h0(onClick)
                }
                p.p(false)

                // The button content is a ComposeLambda2 of kind 4 that receives the same dialog
                // and state, so it can react to the same activation value.
                ActionBarItem.button(
                    modifier,
                    onClick as () -> Unit,
                    null,
                    null,
                    enabled,
                    null,
                    null,
                    M0.d_2.e(-1126423937, ComposeLambda2(4, dialog, state), p),
                    p,
                    12582918,
                    108
                )
            } else {
                p.Q()
            }

            Unit
        }

        3 -> {
            val p = p1 as E0.p_2
            val changed = (p2 as Number).toInt()

            if ((changed and 3) != 2 || !p.z()) {
                // Emits only when the Z flag holds false and the text held by the second Z equals
                // the empty string. For example, (false, "") emits, while (false, "a") and (true,
                // "") emit nothing.
                if (!((payload as Z<*>).value as Boolean) && (captured as Z<*>).value as String == "") {
                    val style = TextTheme.placeholder.style as androidx.compose.ui.text.TextStyle
                    p.W(-410876383)
                    // The color comes from ColorUtils.pick, choosing between the hint colors with
                    // the composer passed in.
                    val color = ColorUtils.pick(Colors.hint, Colors.hintVariant, p)
                    p.p(false)

                    h1_2.a(
                        "", androidx.compose.foundation.layout.c_2.b(androidx.compose.ui.Modifier, 1f), color, 0L, null, 0L,
                        M1.k(3), 0L, 0, false, 0, 0, style, p, 54, 0, 65016
                    )
                }
            } else {
                p.Q()
            }

            Unit
        }

        2 -> {
            val p = p1 as E0.p_2
            val changed = (p2 as Number).toInt()

            if ((changed and 3) != 2 || !p.z()) {
                // The payload must be a Boolean-typed f0.K_2. The unchecked cast is not verified
                // until its value is read.
                val visibleState = payload as f0.K_2<Boolean>
                val easing: f0.t = f0.y_2.b
                // Enter and exit transitions are built from the same spec arguments and easing, so
                // showing and hiding run symmetrically. The wrapped captured lambda becomes the
                // visible content.
                androidx.compose.animation.a_2.c(
                    visibleState,
                    null,
                    e0.H_2.d(f0.e_2.p(300, 0, easing, 2), 2),
                    e0.H_2.e(f0.e_2.p(300, 0, easing, 2), 2),
                    null,
                    M0.d_2.e(-2140074907, AnimatedVisibilityContent(captured as androidx.compose.runtime.internal.ComposableLambda, 1), p),
                    p, 196608, 18
                )
            } else {
                p.Q()
            }

            Unit
        }

        1 -> {
            val p = p1 as E0.p_2
            val changed = (p2 as Number).toInt()

            if ((changed and 3) != 2 || !p.z()) {
                val columnScopeInstance = androidx.compose.foundation.layout.c_2.b(
                    androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.ui.Modifier, 0f, 24f, 0f, 0f, 13
                    ), 1f
                )

                val verticalAlignment: androidx.compose.ui.Alignment.Vertical = androidx.compose.ui.Alignment.CenterVertically
                val labelPrefix = payload as String
                val changedState = captured as Z<Boolean>
                // Uses CenterVertically, so the checkbox and label are centered on each other
                // vertically within the node created below.
                val measurePolicy: MeasurePolicy = l0.Z.a(l0.i_2.a, verticalAlignment, p, 48)
                val compositeKeyHash = E0.w_2.s(p)
                val localMap: n0_2 = p.l()
                val materialized = R0.a_2.c(p, columnScopeInstance)
                val nodeFactory = q1.i_2.b
                // Inside this node, p.S picks between creating the node with nodeFactory and
                // reusing the current one with p.k0(). The measure policy, local map and modifier
                // are then written with E0.w_2.B.
                p.a0()

                // Create the layout node when inserting, otherwise reuse the existing one
                if (p.S) {
                    p.k(nodeFactory)
                } else {
                    p.k0()
                }

                E0.w_2.B(p, measurePolicy, q1.i_2.f)
                E0.w_2.B(p, localMap, q1.i_2.e)

                val hashSetter = q1.i_2.i
                // The composite key hash is written when inserting or when the stored value
                // differs from the current hash, which avoids an update on every pass.
                if (p.S || p.K() != compositeKeyHash) {
                    com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(compositeKeyHash, p, compositeKeyHash, hashSetter)
                }

                E0.w_2.B(p, materialized, q1.i_2.c)

                val checkBoxColors = CheckboxColors.of(
                    AppUtils.checkboxColors(p), 0L, 0L, Colors.accent, Colors.outline, 3
                )
                val checked = changedState.value

                p.W(1455301347)
                var onCheckedChange = p.K()
                // Unlike the other branches, no input is tracked here. The StateUpdater is built
                // once for this slot and keeps the changedState it was first given.
                if (onCheckedChange === androidx.compose.runtime.Composer.Empty) {
                    onCheckedChange = StateUpdater(changedState, 1)
                    p.h0(onCheckedChange)
                }
                p.p(false)

                AppUtils.checkbox(
                    checked, onCheckedChange as (Boolean) -> Unit, null, false, null, checkBoxColors, p, 48, 28
                )

                val style = TextStyles.body
                p.W(659870948)
                val color = ColorUtils.pick(Colors.label, Colors.labelVariant, p)
                p.p(false)

                // The label text is the payload string as given, with a leading horizontal padding
                // from the modifier so it sits apart from the checkbox.
                l1_2.b(
                    labelPrefix,
                    androidx.compose.foundation.layout.a_2.o(androidx.compose.ui.Modifier, 8f, 0f, 0f, 0f, 14),
                    color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                    p, 48, 0, 65528
                )

                // Passes true, unlike the false used to close the callback groups, and ends the
                // node begun after p.a0().
                p.p(true)
            } else {
                p.Q()
            }

            Unit
        }

        else -> {
            // Reached for kind 7 from the secondary constructor and for any other kind not listed
            // above.
            val p = p1 as E0.p_2
            val changed = (p2 as Number).toInt()
            val onClose = captured as () -> Unit

            if ((changed and 3) != 2 || !p.z()) {
                val modifier = androidx.compose.foundation.layout.c_2.b(
                    androidx.compose.foundation.layout.a_2.k(androidx.compose.ui.Modifier, 16f), 1f
                )

                p.W(1619367836)
                val callbackChanged = p.f(onClose)
                var onClick = p.K()
                if (callbackChanged || onClick === androidx.compose.runtime.Composer.Empty) {
                    // The callback is wrapped in ClickHandlerLambda kind 24 and rebuilt only when
                    // onClose changes identity.
                    onClick = ClickHandlerLambda(24, onClose)
                    p.h0(onClick)
                }
                p.p(false)

                // Passes false in the same argument position that kind 4 fills with its enabled
                // flag, and renders the payload string through TextLabelLambda kind 4 as the
                // button content.
                ActionBarItem.button(
                    modifier,
                    onClick as () -> Unit,
                    null,
                    null,
                    false,
                    null,
                    null,
                    M0.d_2.e(1913819401, TextLabelLambda((payload as String), 4), p),
                    p, 12582918, 124
                )
            } else {
                p.Q()
            }

            Unit
        }
    }
}
