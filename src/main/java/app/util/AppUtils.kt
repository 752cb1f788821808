/*
 * Holds shared static helpers. Two composables draw a round selectable plan indicator and a list
 * of subscription plan cards. Text-selection helpers turn packed 64-bit offsets into anchors, and
 * small mappers turn enums, ordinals and integers into MIME types, blend modes and flags. Each
 * composable ends with a pair of changed masks: every parameter has a two-bit slot in changed, set
 * bits in changed1 mark omitted parameters, and defaults are filled in before anything is drawn.
 * createRange calls getOffset twice, and parseJson relies on parseLenient, which sets the reader's
 * b flag and restores it afterwards.
 */
package app.util

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Build
import android.view.View

import app.budget.ui.ContentRenderer
import app.budget.ui.HeaderLambdas
import app.document.CreationSortOrder
import app.document.ExportFormat
import app.model.CatalogResult
import app.model.PlanType
import app.reflect.model.UiHelpers
import app.style.Colors
import app.style.TextStyles
import app.ui.content.ActionBarItem
import app.ui.content.CheckboxColors
import app.ui.content.IconInvoker
import app.ui.content.MediumButtonSize

import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import com.valnotix.elvedex.R
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.OcrState

import java.io.IOException
import java.io.StringReader

import kotlin.NoWhenBranchMatchedException

object AppUtils {

    /**
     * Draws a round indicator: when isSelected, a circle filled with colors.checkedColor with the
     * checkbox_tick drawable on top in colors.checkmarkColor; otherwise a circle filled with
     * uncheckedColor and outlined by dk.d_2.b with width 1f in borderColor. Set bits 4, 8 and 32
     * of changed1 mark modifier, enabled and colors as omitted, which then become Modifier, true
     * and rememberPlanColors(composer).
     */
    @JvmStatic
    fun PlanOptionItem(
        isSelected: Boolean,
        onClick: ((Boolean) -> Unit)?,
        modifier: androidx.compose.ui.Modifier?,
        enabled: Boolean,
        interactionSource: k0.k?,
        colors: CheckboxColors?,
        composer: E0.p_2?,
        changed: Int,
        changed1: Int
    ) {
        var interactionSource = interactionSource
        var colors = colors
        var modifierEtc1 = modifier
        var enabledEtc1 = enabled
        val modifierEtc: Int
        val isSelectedEtc: Int
        composer!!.Y(262173465)
        // Slot 2/4 records isSelected. It is filled only when the caller left both bits clear; for
        // example, composer.g(isSelected) returning true gives changed or 4.
        if (changed and 6 == 0) {
            modifierEtc = changed or (if (composer.g(isSelected)) 4 else 2)
        } else {
            modifierEtc = changed
        }
        // Slot 16/32 records onClick the same way, through composer.h.
        if (changed and 48 == 0) {
            isSelectedEtc = modifierEtc or (if (composer.h(onClick)) 32 else 16)
        } else {
            isSelectedEtc = modifierEtc
        }
        var modifierEtc2 = isSelectedEtc
        // An omitted modifier fills both slot bits (128+256=384), so it is never compared;
        // Modifier is substituted further down.
        if (changed1 and 4 != 0) {
            modifierEtc2 = modifierEtc2 or 384
        } else {
            if (changed and 384 == 0) {
                modifierEtc2 = modifierEtc2 or (if (composer.f(modifier)) 256 else 128)
            }
        }
        var enabledEtc = modifierEtc2
        // An omitted enabled sets both bits of its slot (1024+2048=3072), like the modifier above,
        // and is later replaced by true.
        if (changed1 and 8 != 0) {
            enabledEtc = enabledEtc or 3072
        } else {
            if (changed and 3072 == 0) {
                enabledEtc = enabledEtc or (if (composer.g(enabled)) 2048 else 1024)
            }
        }
        // The interaction source is always remembered in the composition
        var interactionSourceEtc = enabledEtc or 24576
        // Slot 65536/131072 records colors. When changed1 bit 32 is set, the && short-circuits,
        // composer.f is never called and 65536 is recorded.
        if (changed and 196608 == 0) {
            interactionSourceEtc = interactionSourceEtc or (if (changed1 and 32 == 0 && composer.f(
                    colors
                )
            ) 131072 else 65536)
        }

        val colorsEtc = interactionSourceEtc
        // When the masked bits equal 74898 and composer.z() is true, only composer.Q() runs and
        // nothing is drawn. The scope update at the end still runs.
        if (colorsEtc and 74899 == 74898 && composer.z()) {
            composer.Q()
        } else {
            composer.S()
            val modifier2 = androidx.compose.ui.Modifier
            // With changed bit 1 set and composer.x() false, no defaults are applied, so
            // modifierEtc1, enabledEtc1 and colors keep the values passed in.
            if (changed and 1 != 0 && !composer.x()) {
                composer.Q()
            } else {
                if (changed1 and 4 != 0) {
                    modifierEtc1 = modifier2
                }
                if (changed1 and 8 != 0) {
                    enabledEtc1 = true
                }

                composer.W(965715085)
                val remembered = composer.K()
                // The passed interactionSource is replaced here by the value from composer.K().
                // g0.r_2.m(composer) supplies it only when K() returns Composer.Empty.
                interactionSource =
                    (if (remembered === androidx.compose.runtime.Composer.Empty) g0.r_2.m(composer) else remembered) as k0.k?
                composer.p(false)
                // Only an omitted colors is replaced; a colors value the caller passed is used as
                // given.
                if (changed1 and 32 != 0) {
                    colors = rememberPlanColors(composer)
                }
            }
            composer.q()
            // Without onClick the box gets no selection handling and uses the plain Modifier
            // modifier.
            val boxModifier = if (onClick != null) androidx.compose.foundation.selection.b_2.a(
                isSelected,
                interactionSource,
                x0.r0_2.b(6, 0L, false),
                enabledEtc1,
                y1.h_2(1),
                onClick
            ) else modifier2
            // Chains the resolved modifier, c_2.h with 24f, and s5.m_2.a with 1f when enabled or
            // 0.38f when not, then appends boxModifier through k. The caller's modifier therefore
            // comes first in the chain.
            val colorStr =
                s5.m_2.a(
                    androidx.compose.foundation.layout.c_2.h(modifierEtc1!!, 24f),
                    if (enabledEtc1) 1f else 0.38f
                ).k(boxModifier)
            // Box holding the indicator
            val columnMeasurePolicy =
                l0.o_2.e(androidx.compose.ui.Alignment.Center, false)
            val compositionLocalMap = composer.T.hashCode()
            val compositionLocals = composer.l()
            val composedModifier =
                R0.a_2.c(composer, colorStr)
            val constructor: Function0<*> = q1.i_2.b
            // composer.S chooses composer.k(constructor) or composer.k0(). After that the setters
            // run in a fixed order: q1.i_2.f, q1.i_2.e, q1.i_2.i (only when the check below
            // passes), then q1.i_2.c. SubscriptionPlanList repeats this order for both of its
            // layouts.
            composer.a0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.k0()
            }
            E0.w_2.B(
                composer,
                columnMeasurePolicy,
                q1.i_2.f
            )
            E0.w_2.B(
                composer,
                compositionLocals,
                q1.i_2.e
            )
            val setCompositeKeyHash = q1.i_2.i
            // b_2.s runs when composer.S is true or when the value composer.K() returns differs
            // from the stored hash.
            if (composer.S || composer.K() != compositionLocalMap) {
                com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                    compositionLocalMap,
                    composer,
                    compositionLocalMap,
                    setCompositeKeyHash
                )
            }
            E0.w_2.B(composer, composedModifier, q1.i_2.c)

            // Content
            val corrected = androidx.compose.foundation.layout.b_2.a
            // Each branch opens its own composer.W group and closes it with composer.p(false)
            // before the outer composer.p(true).
            if (isSelected) {
                composer.W(-1615119141)
                // filled circle with a tick
                l0.c_2.b(
                    composer,
                    androidx.compose.foundation.a_2.b(
                        corrected.b(),
                        colors!!.checkedColor,
                        r0.g_2.a
                    )
                )
                // The tick uses the same corrected.b() modifier as the filled circle, so both
                // occupy the same box and the tick is emitted after it.
                val modifier3 = corrected.b()
                composer.W(-175038074)
                val fontFamily = Qa.j_2.s(R.drawable.checkbox_tick, 6, composer)
                composer.p(false)
                x0.W_2.b(fontFamily, null, modifier3, colors.checkmarkColor, composer, 48, 0)
                composer.p(false)
            } else {
                composer.W(-1614703338)
                // unselected: outlined circle
                val modifier3 = corrected.b()
                // The uncheckedColor fill is built first, and the border from dk.d_2.b wraps that
                // background with the same circle shape.
                val uncheckedColor = colors!!.uncheckedColor
                val circleShape = r0.g_2.a
                val background = androidx.compose.foundation.a_2.b(modifier3, uncheckedColor, circleShape)
                l0.c_2.b(
                    composer,
                    dk.d_2.b(
                        1f,
                        colors.borderColor,
                        background,
                        circleShape
                    )
                )
                composer.p(false)
            }
            composer.p(true)
        }

        // When composer.r() returns a scope, its d field receives an IconInvoker. It carries the
        // resolved modifier, enabled, interaction source and colors (defaults already applied)
        // plus the original changed and changed1 masks.
        val scopeUpdateScope = composer.r()
        if (scopeUpdateScope != null) {
            scopeUpdateScope.d =
                IconInvoker(
                    isSelected,
                    onClick,
                    modifierEtc1,
                    enabledEtc1,
                    interactionSource,
                    colors,
                    changed,
                    changed1,
                    0
                )
            return
        } else {
            return
        }
    }

    /**
     * Lays out its content with l0.i_2.g(8f) and CenterHorizontally. While catalogResult is null,
     * it shows only x0.o0_2.b content. Otherwise it shows an optional header row, a refresh button
     * when plans is empty, then cards for ANNUAL_SUBSCRIPTION, MONTHLY_SUBSCRIPTION and FREE_TRIAL
     * in that order, each only when findPlan returns non-null. A card is selected when
     * selectedPlan equals its type, so a null selectedPlan selects none.
     */
    @JvmStatic
    fun SubscriptionPlanList(
        modifier: androidx.compose.ui.Modifier?,
        catalogResult: CatalogResult?,
        selectedPlan: PlanType?,
        onClickPlan: (PlanType) -> Unit,
        onClickRefresh: () -> Unit,
        composer: E0.p_2?,
        changed: Int,
        changed1: Int
    ) {
        var modifierEtc1 = modifier
        val modifierEtcInt: Int
        composer!!.Y(1982517380)
        // changed1 bit 1 marks modifier as omitted. Its slot is forced to 6 (both bits) and
        // Modifier is used instead.
        if (changed1 and 1 != 0) {
            modifierEtcInt = changed or 6
        } else if (changed and 6 == 0) {
            modifierEtcInt = changed or (if (composer.f(modifier)) 4 else 2)
        } else {
            modifierEtcInt = changed
        }
        var dirty = modifierEtcInt
        // catalogResult, selectedPlan, onClickPlan and onClickRefresh take slots 16/32, 128/256,
        // 1024/2048 and 8192/16384. A slot already set in changed is kept unchanged.
        if (changed and 48 == 0) {
            dirty = dirty or (if (composer.h(catalogResult)) 32 else 16)
        }
        if (changed and 384 == 0) {
            dirty = dirty or (if (composer.f(selectedPlan)) 256 else 128)
        }
        if (changed and 3072 == 0) {
            dirty = dirty or (if (composer.h(onClickPlan)) 2048 else 1024)
        }
        if (changed and 24576 == 0) {
            dirty = dirty or (if (composer.h(onClickRefresh)) 16384 else 8192)
        }
        // This is the same skip rule as in PlanOptionItem, here with mask 9363 and expected value
        // 9362.
        if (dirty and 9363 == 9362 && composer.z()) {
            composer.Q()
        } else {
            val modifier2 = androidx.compose.ui.Modifier
            if (changed1 and 1 != 0) {
                modifierEtc1 = modifier2
            }
            val spacing = 8f
            // Start content
            val columnMeasurePolicy = l0.t.a(
                l0.i_2.g(spacing), androidx.compose.ui.Alignment.CenterHorizontally, composer, 54
            )
            // modifierEtc1 is non-null here once an omitted modifier has been replaced by Modifier
            // above.
            val paddedModifier = androidx.compose.foundation.layout.a_2.g(modifierEtc1!!)
            val compositionLocalMap = composer.T.hashCode()
            val compositionLocals = composer.l()
            val r2 =
                R0.a_2.c(composer, paddedModifier)
            val constructor: Function0<*> = q1.i_2.b
            composer.a0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = q1.i_2.f
            E0.w_2.B(composer, columnMeasurePolicy, setMeasurePolicy)
            val setCompositionLocals = q1.i_2.e
            E0.w_2.B(composer, compositionLocals, setCompositionLocals)
            val setCompositeKeyHash = q1.i_2.i
            if (composer.S || composer.K() != compositionLocalMap) {
                com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                    compositionLocalMap,
                    composer,
                    compositionLocalMap,
                    setCompositeKeyHash
                )
            }
            val setModifier = q1.i_2.c
            E0.w_2.B(composer, r2, setModifier)

            // Only a null catalogResult counts as loading. An empty plans list takes the else
            // branch and gets the refresh button instead.
            if (catalogResult == null) {
                // still loading
                composer.W(-597288049)
                x0.o0_2.b(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                composer.p(false)
            } else {
                composer.W(-597142008)
                // title
                val contentAnnotation = catalogResult.header
                composer.W(-573452893)
                if (contentAnnotation != null) {
                    // textColor is invoked separately for the icon tint and the title color. Both
                    // use its .a value, so they match.
                    val textColor = contentAnnotation.textColor as (E0.p_2, Int) -> Y0.t
                    // Header row: optional icon followed by the title
                    val rowModifier = androidx.compose.foundation.layout.c_2.b(modifier2, 1f)
                    val rowMeasurePolicy = l0.Z.a(l0.i_2.e, androidx.compose.ui.Alignment.CenterVertically, composer, 54)
                    val rowKeyHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowComposedModifier = R0.a_2.c(composer, rowModifier)
                    composer.a0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.k0()
                    }
                    E0.w_2.B(composer, rowMeasurePolicy, setMeasurePolicy)
                    E0.w_2.B(composer, rowLocals, setCompositionLocals)
                    if (composer.S || composer.K() != rowKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                            rowKeyHash,
                            composer,
                            rowKeyHash,
                            setCompositeKeyHash
                        )
                    }
                    E0.w_2.B(composer, rowComposedModifier, setModifier)
                    val icon = contentAnnotation.icon as ((E0.p_2, Int) -> androidx.compose.ui.graphics.vector.ImageVector)?
                    composer.W(437038890)
                    // Without an icon, no spacer is added and the title starts the row.
                    if (icon != null) {
                        x0.W_2.b(
                            icon.invoke(composer, 0),
                            null,
                            null,
                            textColor.invoke(composer, 0).a,
                            composer,
                            48,
                            4
                        )
                        // The spacer uses the same 8f value as the outer spacing and sits between
                        // the icon and the title.
                        l0.c_2.b(composer, androidx.compose.foundation.layout.c_2.l(modifier2, spacing))
                    }
                    composer.p(false)
                    x0.l1_2.c(
                        contentAnnotation.title as B1.g_2,
                        null,
                        textColor.invoke(composer, 0).a,
                        0L,
                        0L,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        TextStyles.headerStyle,
                        composer,
                        0,
                        0,
                        131066
                    )
                    composer.p(true)
                }
                composer.p(false)

                // Plan Items: list of button plan items
                composer.W(-573425767)
                // The refresh button appears only for an empty plans list. The findPlan lookups
                // below still run afterwards.
                if (catalogResult.plans.isEmpty()) {
                    // The flags shift onClickRefresh's slot down by 9 bits and mask it with 0x70,
                    // so 8192 becomes 16 and 16384 becomes 32. 0xc00000 is then or-ed in.
                    ActionBarItem.ContentButton(
                        null,
                        onClickRefresh,
                        UiHelpers.refreshButtonColors(composer),
                        MediumButtonSize.MEDIUM,
                        false,
                        null,
                        null,
                        HeaderLambdas.refreshButtonContent,
                        composer,
                        ((dirty shr 9) and 0x70) or 0xc00000,
                        113
                    )
                }
                composer.p(false)

                val annualPlan = PlanType.ANNUAL_SUBSCRIPTION
                // A null result from findPlan skips the card, while the group around it is still
                // opened and closed.
                val annualDetails = catalogResult.findPlan(annualPlan)
                composer.W(-573397577)
                val empty = androidx.compose.runtime.Composer.Empty
                if (annualDetails != null) {
                    val itemModifier = l0.v_2.a(modifier2)
                    // Comparing against a possibly null selectedPlan is plain equality, so null
                    // never matches a plan type.
                    val isSelected = selectedPlan == annualPlan
                    composer.W(-1225579045)
                    // 0x1c00 masks onClickPlan's slot. It reads 2048 when composer.h(onClickPlan)
                    // returned true. The click lambda is rebuilt then, or when K() returns
                    // Composer.Empty; otherwise the stored one is reused.
                    val invalid = dirty and 0x1c00 == 2048
                    var onClick = composer.K()
                    if (invalid || onClick === empty) {
                        // The lambda captures annualPlan, so a click always reports
                        // ANNUAL_SUBSCRIPTION whatever selectedPlan holds.
                        onClick = { onClickPlan(annualPlan) }
                        composer.h0(onClick)
                    }
                    composer.p(false)
                    UiHelpers.PlanCard(itemModifier, annualDetails, isSelected, onClick as () -> Unit, composer, 0)
                }
                composer.p(false)

                val monthlyPlan = PlanType.MONTHLY_SUBSCRIPTION
                val monthlyDetails = catalogResult.findPlan(monthlyPlan)
                composer.W(-573384295)
                if (monthlyDetails != null) {
                    val itemModifier = l0.v_2.a(modifier2)
                    val isSelected = selectedPlan == monthlyPlan
                    composer.W(-1225565732)
                    // Uses the same rebuild-or-reuse rule as the annual card, with its own stored
                    // lambda that reports MONTHLY_SUBSCRIPTION.
                    val invalid = dirty and 0x1c00 == 2048
                    var onClick = composer.K()
                    if (invalid || onClick === empty) {
                        onClick = { onClickPlan(monthlyPlan) }
                        composer.h0(onClick)
                    }
                    composer.p(false)
                    UiHelpers.PlanCard(itemModifier, monthlyDetails, isSelected, onClick as () -> Unit, composer, 0)
                }
                composer.p(false)

                val freePlan = PlanType.FREE_TRIAL
                val freeDetails = catalogResult.findPlan(freePlan)
                if (freeDetails != null) {
                    val itemModifier = l0.v_2.a(modifier2)
                    val isSelected = selectedPlan == freePlan
                    composer.W(-1225553038)
                    // Uses the same rebuild rule again; the stored lambda reports FREE_TRIAL.
                    val invalid = dirty and 0x1c00 == 2048
                    var onClick = composer.K()
                    if (invalid || onClick === empty) {
                        onClick = { onClickPlan(freePlan) }
                        composer.h0(onClick)
                    }
                    composer.p(false)
                    UiHelpers.PlanCard(itemModifier, freeDetails, isSelected, onClick as () -> Unit, composer, 0)
                }
                composer.p(false)
            }
            // End content

            composer.p(true)
        }

        // When composer.r() returns a scope, its d field receives a ContentRenderer holding the
        // resolved modifier, the other arguments and both original masks.
        val scopeUpdateScope = composer.r()
        if (scopeUpdateScope != null) {
            scopeUpdateScope.d = ContentRenderer(
                modifierEtc1,
                catalogResult,
                selectedPlan,
                onClickPlan,
                onClickRefresh,
                changed,
                changed1
            )
            return
        } else {
            return
        }
    }

    /**
     * Builds a selection whose start and end anchors are snapped by [boundary].
     */
    @JvmStatic
    fun createRange(layout: i5.o_2, boundary: w0.i_2): w0.m_2 {
        // layout.p() equal to 1 sets the crossed flag, which is passed to both getOffset calls and
        // stored in the result.
        val cursorOffset = layout.p()
        val gestureState = layout.d as Cj.n_2
        val textLayout = cursorOffset == 1
        // With crossed false, start takes the high 32 bits of boundary.a at info.b and end takes
        // the low 32 bits at info.c. With crossed true, each uses the other half.
        val start = getOffset(gestureState, textLayout, true, boundary)
        val end = getOffset(gestureState, textLayout, false, boundary)
        return w0.m_2(start, end, textLayout)
    }

    /**
     * Computes the anchor for the moving end of a selection. targetOffset is info.b when layout.b
     * is true, otherwise info.c. The fallback anchor from w0.o_2 and the value from w0.p_2 are
     * lazy with no locking, so they are computed only on the paths that read them and at most once
     * each.
     */
    @JvmStatic
    fun mapCursorOffset(
        layout: i5.o_2,
        info: Cj.n_2,
        previousAnchor: w0.l
    ): w0.l {
        val pausedOffset = info.c
        val resumeOffset = info.b
        val isNew = layout.b
        val targetOffset = if (isNew) resumeOffset else pausedOffset
        val fullOffset = info.e as B1.K_2
        val currentOffset = info.d
        val original = lazy(LazyThreadSafetyMode.NONE, w0.p_2(info, targetOffset))
        val direction = if (isNew) pausedOffset else resumeOffset
        val finalScrollOffset =
            lazy(LazyThreadSafetyMode.NONE, w0.o_2(info, targetOffset, direction, layout, original))
        // Any previousAnchor whose c field is not 1L skips every check below and gets the fallback
        // anchor.
        if (1L != previousAnchor.c) {
            return finalScrollOffset.value as w0.l
        }
        // An unchanged offset returns previousAnchor itself, with no new anchor built.
        if (targetOffset == currentOffset) {
            return previousAnchor
        }
        val currentItems = fullOffset.e(currentOffset)
        val originalItems = (original.value as Number).toInt()
        // If the e value of the K_2 at currentOffset differs from the lazily computed original
        // value, the fallback is returned.
        if (originalItems != currentItems) {
            return finalScrollOffset.value as w0.l
        }
        val maxItems = previousAnchor.b
        val currentVisibleRange = fullOffset.k(maxItems)
        // currentOffset -1 always counts as off. The compound test reduces to resumeOffset >
        // pausedOffset, xor-ed with isNew. For example, with isNew false, resume 5 and paused 2,
        // the test is true, so target 2 against current 4 is off because 2 < 4.
        val isOff = currentOffset == -1 ||
                targetOffset != currentOffset &&
                (if ((resumeOffset >= pausedOffset && resumeOffset > pausedOffset) xor isNew) {
                    targetOffset < currentOffset
                } else {
                    targetOffset > currentOffset
                })
        return if (isOff) {
            // the range packs start in the high and end in the low 32 bits
            if (maxItems != (currentVisibleRange shr 32).toInt() && maxItems != (currentVisibleRange and 4294967295L).toInt()) {
                info.b(targetOffset)
            } else {
                finalScrollOffset.value as w0.l
            }
        } else {
            info.b(targetOffset)
        }
    }

    /**
     * Asks boundary.a for a packed pair at info.b for the start or info.c for the end, then keeps
     * one half: crossed xor isStart true takes the high 32 bits, false the low 32 bits. For
     * example, 0x0000000500000009 gives 5 for a start that is not crossed and 9 for an end that is
     * not crossed. info.b turns the kept value into the anchor.
     */
    @JvmStatic
    fun getOffset(
        info: Cj.n_2,
        crossed: Boolean,
        isStart: Boolean,
        boundary: w0.i_2
    ): w0.l {
        val offset = boundary.a(info, if (isStart) info.b else info.c)
        val firstVisiblePos: Long = if (crossed xor isStart) {
            offset shr 32
        } else {
            offset and 0xFFFFFFFFL
        }
        return info.b(firstVisiblePos.toInt())
    }

    /**
     * Builds a new anchor at offset. Its first value comes from (info.e as B1.K_2).a(offset) and
     * its third is copied from anchor.c; no other field of anchor is carried over.
     */
    @JvmStatic
    fun copyWithOffset(
        anchor: w0.l,
        info: Cj.n_2,
        offset: Int
    ): w0.l {
        val line = (info.e as B1.K_2).a(offset)
        val selectableId = anchor.c
        return w0.l(line, offset, selectableId)
    }

    /**
     * Builds CheckboxColors from four values in order: Y0.p_2.g over shade16 and shade20, shade29,
     * the d() value of the x0.r_2 read through composer.j(x0.t.a), and shade27. Each of the two
     * composer.W calls is closed by a composer.p(false) before returning, the inner one right
     * after Y0.p_2.g.
     */
    @JvmStatic
    fun rememberPlanColors(composer: E0.p_2): CheckboxColors {
        composer.W(-55627783)
        composer.W(-205850606)
        val colorStr =
            Y0.p_2.g(Colors.shade16, Colors.shade20, composer)
        composer.p(false)
        val modifier2 = Colors.shade29
        val primaryColor = (composer.j(x0.t.a) as x0.r_2).d()
        val contentAnnotation = Colors.shade27
        val listColor = CheckboxColors(colorStr, modifier2, primaryColor, contentAnnotation)
        composer.p(false)
        return listColor
    }

    @JvmStatic
    fun getMimeType(format: ExportFormat): String = when (format.ordinal) {
        0, 4 -> "text/plain"
        1, 2 -> "image/*"
        3 -> "application/pdf"
        5 -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        6 -> "application/zip"
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Returns null without reading activity when O5.a_2.b(AppUtils::class.java) is true. It also
     * returns null for a null activity, a null window, or an Exception while reading the decor
     * view.
     */
    @JvmStatic
    fun getRootView2(activity: Activity?): View? {
        if (O5.a_2.b(AppUtils::class.java)) {
            return null
        }
        if (activity != null) {
            try {
                val androidAppActivity = activity
                val window = androidAppActivity.window
                return window?.decorView?.rootView
            } catch (e2: Exception) {
                return null
            } catch (throwable: Throwable) {
                O5.a_2.a(AppUtils::class.java, throwable)
                return null
            }
        }
        return null
    }

    /**
     * A null order matches neither constant and gives false.
     */
    @JvmStatic
    fun isDateOrPageNumAsc(order: CreationSortOrder?): Boolean = order == CreationSortOrder.DATE_CREATED_ASC
            || order == CreationSortOrder.PAGE_NUM_ASC

    /**
     * && binds tighter than ||, so the brand and device tests only count together: a generic brand
     * on a device whose name does not start with generic does not match. The contains checks are
     * case-sensitive.
     */
    @JvmStatic
    fun isEmulator(): Boolean = Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.MODEL.contains("google_sdk", false)
            || Build.MODEL.contains("Emulator", false)
            || Build.MODEL.contains("Android SDK built for x86", false)
            || Build.MANUFACTURER.contains("Genymotion", false)
            || Build.BRAND.startsWith("generic")
            && Build.DEVICE.startsWith("generic")
            || "google_sdk" == Build.PRODUCT

    /**
     * Only Processed and Error give true; every other state counts as unfinished.
     */
    @JvmStatic
    fun isBriderioFinished(state: BriderioState): Boolean = state == BriderioState.Processed || state == BriderioState.Error

    /**
     * True for both page-number directions, false for every date order.
     */
    @JvmStatic
    fun isPageNumSort(order: CreationSortOrder): Boolean = order == CreationSortOrder.PAGE_NUM_ASC
            || order == CreationSortOrder.PAGE_NUM_DESC

    /**
     * Only READY and ERROR give true.
     */
    @JvmStatic
    fun isOcrFinished(state: OcrState): Boolean = state == OcrState.READY || state == OcrState.ERROR

    /**
     * 0 gives null without calling w.t.o. Any other mode goes through w.t.o, whose results 0 to 17
     * map to blend modes from CLEAR to LIGHTEN; any other result gives null.
     */
    @JvmStatic
    fun toPorterDuffMode(mode: Int): PorterDuff.Mode? = when (mode) {
        0 -> null
        else -> when (w.t.o(mode)) {
            0 -> PorterDuff.Mode.CLEAR
            1 -> PorterDuff.Mode.SRC
            2 -> PorterDuff.Mode.DST
            3 -> PorterDuff.Mode.SRC_OVER
            4 -> PorterDuff.Mode.DST_OVER
            5 -> PorterDuff.Mode.SRC_IN
            6 -> PorterDuff.Mode.DST_IN
            7 -> PorterDuff.Mode.SRC_OUT
            8 -> PorterDuff.Mode.DST_OUT
            9 -> PorterDuff.Mode.SRC_ATOP
            10 -> PorterDuff.Mode.DST_ATOP
            11 -> PorterDuff.Mode.XOR
            12 -> PorterDuff.Mode.ADD
            13 -> PorterDuff.Mode.MULTIPLY
            14 -> PorterDuff.Mode.SCREEN
            15 -> PorterDuff.Mode.OVERLAY
            16 -> PorterDuff.Mode.DARKEN
            17 -> PorterDuff.Mode.LIGHTEN
            else -> null
        }
    }

    @JvmStatic
    fun parseLenient(reader: com.google.gson.stream.JsonReader): com.google.gson.l {
        val isLenient = reader.b
        // The reader's b flag is saved and forced to true for this parse. The finally block puts
        // the saved value back even when parsing throws.
        reader.b = true
        try {
            return com.google.gson.internal.d_2.i(reader)
        } catch (stackOverflowError: StackOverflowError) {
            // StackOverflowError and OutOfMemoryError are rethrown as JsonParseException with the
            // reader's toString in the message. Other exceptions pass through to the caller
            // unchanged.
            throw JsonParseException("Failed parsing JSON source: $reader to Json", stackOverflowError)
        } catch (outOfMemoryError: OutOfMemoryError) {
            throw JsonParseException("Failed parsing JSON source: $reader to Json", outOfMemoryError)
        } finally {
            reader.b = isLenient
        }
    }

    @JvmStatic
    fun parseJson(json: String): com.google.gson.l {
        val stringReader = StringReader(json)
        try {
            val jsonReader = com.google.gson.stream.JsonReader(stringReader)
            val parsedElement = parseLenient(jsonReader)
            // 10 marks the end of the document
            if (parsedElement !is com.google.gson.m_2 && jsonReader.U() != 10) {
                throw JsonSyntaxException("Did not consume the entire document.")
            }
            return parsedElement
        } catch (e2: MalformedJsonException) {
            throw JsonSyntaxException(e2)
        } catch (e2: IOException) {
            throw JsonIOException(e2)
        } catch (e2: NumberFormatException) {
            throw JsonSyntaxException(e2)
        }
    }

    /**
     * Adds one for values 0 to 13; for example, 4 gives 5. Any other value, including 14 and
     * negatives, gives 0.
     */
    @JvmStatic
    fun toOneBased(value: Int): Int = when (value) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        5 -> 6
        6 -> 7
        7 -> 8
        8 -> 9
        9 -> 10
        10 -> 11
        11 -> 12
        12 -> 13
        13 -> 14
        else -> 0
    }
}
