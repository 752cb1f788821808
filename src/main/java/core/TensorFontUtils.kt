/*
 * Provides three unrelated groups of code: a font-loading base class, a set of Jetpack Compose
 * screens for a premium plan page and a camera guide overlay, and static helpers for durations,
 * notifications, text direction, class checks and small float tensors. The tensor helpers treat
 * every tensor as a flat row-major FloatArray indexed by its shape. Each tensor helper first asks
 * CrashGuard whether this class is blocked and, if so, returns null or leaves the input alone. Any
 * Throwable it raises is passed to CrashGuard.report and turned into null or an early return.
 * Every composable follows one restart-group protocol: open a group with a fixed key, build a
 * dirty mask from the caller's changed bits, skip when no input changed, and finally register a
 * restart lambda holding the same arguments. Data for the premium page flows from PremiumScreen's
 * collected view-model state into the content lambda, then PremiumContent, then PlanSection and
 * the plan cards.
 */
package core

import actions.ActionLambda
import actions.EffectLambda
import actions.RestartLambda
import actions.SemanticsLambda
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import brushes.Gradients
import buttons.ButtonLabelLambda
import buttons.PlanSelectLambda
import callbacks.ButtonRestartLambda
import callbacks.OverlayRestartLambda
import app.bookshelf.CameraViewModel
import collectionutils.CollectionOps
import compat.ContextChecks
import composables.ComposableLambdas
import composition.ComposeOps
import composition.GroupComposer
import composition.SlotValues
import composition.StateHolder
import constraints.ConstraintMeasurer
import constraints.ConstraintScope
import content.OverlayContent
import descriptorchecks.DescriptorChecks
import descriptors.ClassDescriptorRef
import descriptorutils.DescriptorUtils
import direction.ResolvedDirection
import flash.FlashSetting
import fontinfo.FontInfo
import fontres.FontFamilyEntry
import functions.Callback0
import functions.Callback1
import functions.Callback2
import graphics.ColorValue
import app.style.Colors
import graphics.TextShadow
import groups.GroupHelpers
import guard.CrashGuard
import helpers.ValueHelpers
import images.HeaderImage
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLPeerUnverifiedException
import knownclasses.KnownClasses
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.Spacers
import layouthelpers.ConstraintHelpers
import layouthelpers.ScrollHelpers
import layoutnode.NodeSetters
import livedata.LiveDataStates
import material.Scaffolds
import material.TextViews
import measure.LayoutPolicy
import measure.Layouts
import notify.NotificationBuilder
import notify.NotificationPoster
import plans.PlanCards
import premium.ContentRestartLambda
import premium.FeatureSection
import premium.PremiumSingletons
import premium.ScreenContentLambda
import premium.ScreenRestartLambda
import premiumdata.ActivePurchase
import premiumdata.FreeTrial
import premiumdata.PlanStatus
import premiumdata.PremiumProducts
import premiumdata.PriceInfo
import premiumdata.SubscribedStatus
import app.billing.flow.PremiumViewModel
import premiumstate.ProcessState
import premiumstate.UserTier
import resources.ColorResources
import restarts.IndexedRestartLambda
import screens.BackBarLambda
import screens.PlanSectionRestartLambda
import semantics.SemanticsModifiers
import text.StateMapper
import text.TextLayout
import text.TextStyleSpec
import theme.BodyStyles
import theme.DisplayStyles
import theme.Palette
import theme.TitleStyles
import time.DurationFlags
import time.DurationMarkers
import time.TimeUnitType
import tuples.ValuePair
import ui.Alignments
import ui.BaseModifier
import ui.ModifierMaterializer
import ui.UiModifier
import units.TextUnits
import util.CommonUtils
import widgets.ButtonVariant
import widgets.Buttons

/**
 * Base for strategies that turn fonts into Typefaces. Subclasses must supply certificate-chain
 * cleaning, loading from a resource font family and loading from FontInfo arrays. The base class
 * supplies loading from a raw font resource through a temporary file, plus nearest-match font
 * selection by weight and italic.
 */
abstract class TensorFontUtils {

    /**
     * Neither constructor stores anything, and the class declares no fields, so instances carry no
     * state of their own.
     */
    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    /**
     * The Int argument is ignored; this overload exists only to give subclasses a second
     * constructor signature.
     */
    constructor(ignored: Int)

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun cleanCertificateChain(chain: List<*>, hostname: String): List<*>

    /**
     * The style value uses the Typeface bit layout that findBestFont decodes: bit 1 means bold and
     * bit 2 means italic.
     */
    abstract fun createFromResourcesFamily(
        context: Context,
        family: FontFamilyEntry,
        resources: Resources,
        style: Int
    ): Typeface?

    abstract fun createFromFontInfo(
        context: Context,
        fonts: Array<FontInfo>,
        style: Int
    ): Typeface?

    open fun createFromFontInfoWithFallback(
        context: Context,
        currentFontInfo: List<*>,
        style: Int
    ): Typeface? {
        // The base version always throws, so any caller must reach an override. The message
        // restricts such calls to API 29 and later.
        throw java.lang.IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    /**
     * Copies the raw resource into a temporary file and asks Typeface to read it from that path.
     * The result is null when no temporary file is available, when the copy fails, or when loading
     * throws a RuntimeException. sourceName and style are accepted for the override signature but
     * are not read here.
     */
    open fun createFromFontFile(
        context: Context,
        resources: Resources,
        resourceId: Int,
        sourceName: String?,
        style: Int
    ): Typeface? {
        val tempFile = CommonUtils.getTempFile(context)
        // This null check sits before the try block, so the finally block never calls delete on a
        // null file.
        if (tempFile == null) {
            return null
        }
        try {
            // A failed copy returns null, but the finally block still deletes the partly written
            // file.
            if (!CommonUtils.copyResourceToFile(tempFile, resources, resourceId)) {
                return null
            }
            // Typeface reads the file while it still exists. The finally block deletes it only
            // after the return value has been computed.
            return Typeface.createFromFile(tempFile.path)
        } catch (e: java.lang.RuntimeException) {
            // A malformed font file makes createFromFile throw a RuntimeException. It is mapped to
            // null so callers see one failure signal.
            return null
        } finally {
            // Runs on every exit from the try block, including each early return, so the temporary
            // file is never left behind by this method.
            tempFile.delete()
        }
    }

    /**
     * Picks the font closest to the requested style. The score is twice the weight distance plus 1
     * for an italic mismatch, so weight almost always dominates. For style 3 (bold italic), a 700
     * upright font scores 1 and a 600 italic font scores 200, so the upright one wins. An empty
     * array gives null.
     */
    open fun findBestFont(fonts: Array<FontInfo>, style: Int): FontInfo? {
        // Bit 1 of style selects bold: the target weight is 700 when it is set and 400 otherwise.
        val targetWeight = if ((style and 1) == 0) 400 else 700
        // Bit 2 of style requests italic.
        val isItalic = (style and 2) != 0
        var best: FontInfo? = null
        // Starting at Int.MAX_VALUE means the first font always replaces the initial null.
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // The weight distance is doubled so a one-unit weight difference (score 2) still loses
            // to an exact weight with the wrong italic (score 1).
            val score = Math.abs(font.weight - targetWeight) * 2 + (if (font.italic == isItalic) 0 else 1)
            // The comparison is strict, so on a tie the earlier font in the array is kept.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    companion object {

        /**
         * Encodes an Int amount as a Long duration. Units declared at or before SECONDS in
         * TimeUnitType go straight to nanoseconds shifted left by one, which leaves the low bit 0
         * to mark nanosecond form. Any Int in those units fits: about 2.1e9 seconds is about
         * 2.1e18 ns, and doubling that stays below Long.MAX_VALUE. Larger units go through the
         * range-checked Long overload.
         */
        @JvmStatic
        fun toDuration(value: Int, unit: TimeUnitType): Long {
            if (unit.compareTo(TimeUnitType.SECONDS) <= 0) {
                // Shifting left by one frees the lowest bit, which stays 0 for this form.
                // durationOfMillis sets that bit to 1 for its form.
                val nanos = CommonUtils.convertDurationUnit(value.toLong(), unit, TimeUnitType.NANOSECONDS) shl 1
                val companionMarker = DurationMarkers.companionMarker
                val jvmMarker = DurationFlags.jvmMarker
                return nanos
            }
            // Units larger than SECONDS can overflow nanoseconds even from an Int, so they take
            // the Long path, which range-checks first.
            return toDuration(value.toLong(), unit)
        }

        /**
         * Encodes a Long amount as a duration. If the value, converted to nanoseconds, stays
         * within the nanosecond limit, the result is nanos shifted left by one. Otherwise the
         * value is converted to milliseconds, clamped and encoded by durationOfMillis. For
         * example, in DAYS the limit comes to about 53,375 days, so 100,000 days becomes
         * 8,640,000,000,000 ms in millisecond form.
         */
        @JvmStatic
        fun toDuration(value: Long, unit: TimeUnitType): Long {
            val nanoseconds = TimeUnitType.NANOSECONDS
            // Expresses the nanosecond limit in the caller's unit, so the range test below can run
            // without converting, and so without overflow.
            val maxInUnit = CommonUtils.convertDurationUnit(4611686018426999999L, nanoseconds, unit)
            // The range is symmetric, so negative durations are handled the same way as positive
            // ones.
            if (-maxInUnit <= value && value <= maxInUnit) {
                val nanos = CommonUtils.convertDurationUnit(value, unit, nanoseconds) shl 1
                val companionMarker = DurationMarkers.companionMarker
                val jvmMarker = DurationFlags.jvmMarker
                return nanos
            }
            val milliseconds = TimeUnitType.MILLISECONDS
            // TimeUnit.convert saturates at the Long limits. The clamp then bounds the millisecond
            // count so that (millis shl 1) + 1 in durationOfMillis cannot exceed Long.MAX_VALUE:
            // the upper bound doubled plus one equals it exactly.
            return durationOfMillis(
                ValueHelpers.coerceIn(
                    milliseconds.timeUnit.convert(value, unit.timeUnit),
                    -4611686018427387903L,
                    4611686018427387903L
                )
            )
        }

        /**
         * Swaps the two axes of a [rows, cols] tensor into a new [cols, rows] tensor. Element (i,
         * j) at i*cols+j moves to j*rows+i. For a 2x3 input, source index 1, which is (0,1), lands
         * at target index 2. Any shape with fewer than two entries throws inside the try block, so
         * the result is null.
         */
        @JvmStatic
        fun transpose2D(x: Tensor): Tensor? {
            // While CrashGuard blocks this class, the method returns null without touching the
            // input. Every tensor helper here starts with the same gate.
            if (CrashGuard.isBlocked(TensorFontUtils::class.java)) {
                return null
            }
            try {
                val shape = x.shape
                val rows = shape[0]
                val cols = shape[1]
                val result = Tensor(intArrayOf(cols, rows))
                val source = x.data
                val target = result.data
                for (i in 0 until rows) {
                    for (j in 0 until cols) {
                        target[j * rows + i] = source[i * cols + j]
                    }
                }
                return result
            } catch (e: Throwable) {
                CrashGuard.report(TensorFontUtils::class.java, e)
                return null
            }
        }

        /**
         * Reverses all three axes: input [d0, d1, d2] becomes output [d2, d1, d0]. Element (i, j,
         * k) is read at its row-major offset i*d1*d2 + j*d2 + k and written at the row-major
         * offset of (k, j, i) in the output, k*d0*d1 + j*d0 + i. For shape [2,3,4], source index
         * 6, which is (0,1,2), goes to 2*6 + 1*2 + 0 = 14.
         */
        @JvmStatic
        fun transpose3D(x: Tensor): Tensor? {
            if (CrashGuard.isBlocked(TensorFontUtils::class.java)) {
                return null
            }
            try {
                val shape = x.shape
                val dim0 = shape[0]
                val dim1 = shape[1]
                val dim2 = shape[2]
                val result = Tensor(intArrayOf(dim2, dim1, dim0))
                val source = x.data
                val target = result.data
                for (i in 0 until dim0) {
                    for (j in 0 until dim1) {
                        for (k in 0 until dim2) {
                            target[j * dim0 + k * dim0 * dim1 + i] = source[j * dim2 + i * dim1 * dim2 + k]
                        }
                    }
                }
                return result
            } catch (e: Throwable) {
                CrashGuard.report(TensorFontUtils::class.java, e)
                return null
            }
        }

        /**
         * Posts or replaces the multi-crop notification under notificationId, so repeated calls
         * with the same id update one entry. Once processed reaches total, it shows a completed
         * message built from succeeded and total, with no progress bar. Before that, it shows
         * processed out of total as progress. A total of zero counts as complete at once.
         */
        @JvmStatic
        fun showMultiCropNotification(context: Context, notificationId: Int, processed: Int, succeeded: Int, total: Int) {
            val builder: NotificationBuilder
            // Uses >= rather than ==, so a processed count that overshoots total still yields the
            // completed form.
            if (processed >= total) {
                builder = NotificationBuilder(context, "MULTI_CROP_CHANNEL_ID")
                builder.notification.icon = 2131231455
                builder.contentTitle = NotificationBuilder.limitText(context.getString(2132018203))
                builder.contentText = NotificationBuilder.limitText(context.getString(2132018204, succeeded, total))
                builder.priority = -1
                // Setting the progress maximum and value to 0 removes the bar from the finished
                // notification.
                builder.progressMax = 0
                builder.progress = 0
                builder.silent = true
                // Flag 2 is cleared on completion here and set in the in-progress branch below, so
                // only the running notification carries it.
                builder.setFlag(2, false)
            } else {
                builder = NotificationBuilder(context, "MULTI_CROP_CHANNEL_ID")
                builder.notification.icon = 2131231455
                builder.contentTitle = NotificationBuilder.limitText(context.getString(2132018205))
                builder.contentText = NotificationBuilder.limitText(context.getString(2132018206, processed, total))
                // Both branches use low priority (-1) and silent mode, so progress updates do not
                // alert the user each time.
                builder.priority = -1
                builder.progressMax = total
                builder.progress = processed
                builder.silent = true
                builder.setFlag(2, true)
            }
            val notification = builder.build()
            // The notification is built first but dropped when, on API 33 or later,
            // POST_NOTIFICATIONS is not granted (a nonzero checkSelfPermission result). The method
            // then returns without error.
            if (Build.VERSION.SDK_INT >= 33
                && ContextChecks.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0
            ) {
                return
            }
            NotificationPoster(context).notify(notificationId, notification)
        }

        /**
         * Shows one full-width column holding a secondary text button. Its click handler is built
         * from onClickUnSubscribe and the subscription. Slot 0 of changed describes subscription
         * (bits 1–3) and slot 1 describes the callback (bits 4–6). Within a slot, a value of 4
         * means changed and 2 means unchanged, and bit 3 asks for an identity comparison on
         * subscription.
         */
        @JvmStatic
        fun PlanActionButton(subscription: SubscribedStatus, onClickUnSubscribe: Callback1, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(-1197999517)
            var dirty: Int
            if ((changed and 6) == 0) {
                // When the caller left slot 0 undecided, subscription is compared by instance if
                // bit 3 is set, and by equality otherwise.
                dirty = (if (if ((changed and 8) == 0) composer.changed(subscription) else composer.changedInstance(subscription)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClickUnSubscribe)) 32 else 16)
            }
            // Mask 0x13 checks the force bit and the "same" bit of both parameters. The value 18
            // (2 + 16) means neither input changed and no recomposition was forced, so the whole
            // body can be skipped.
            if ((dirty and 0x13) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val modifier = androidx.compose.foundation.layout.c_2.b(BaseModifier.INSTANCE, 1.0f)
                val horizontal = Alignments.centerHorizontally
                val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, horizontal, composer, 48)
                val keyHash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, modifier)
                val factory = NodeSetters.factory
                // Node emission: a new layout node is created while inserting and reused
                // otherwise. Measure policy, composition locals, key hash and modifier are then
                // written onto it in that order.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeOps.set(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                ComposeOps.set(composer, locals, NodeSetters.setLocals)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                // The composite key hash is written only on first insertion or when it differs
                // from the remembered value, which avoids rewriting an unchanged node.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeOps.set(composer, materialized, NodeSetters.setModifier)
                val buttons = Buttons.INSTANCE
                val variant = ButtonVariant.secondary
                composer.startReplaceGroup(-2057886310)
                val callbackChanged = (dirty and 0x70) == 32
                // The remembered click action is rebuilt when subscription reports changed (slot
                // value 4), when bit 3 is set and the instance changed, or when the callback slot
                // reads 32. Otherwise the same action object is reused across recompositions.
                val invalid = !((dirty and 0xe) != 4 && ((dirty and 8) == 0 || !composer.changedInstance(subscription))) || callbackChanged
                var action = composer.rememberedValue()
                if (invalid || action === SlotValues.empty) {
                    action = ActionLambda(20, onClickUnSubscribe, subscription)
                    composer.updateRememberedValue(action)
                }
                val onClick = action as Callback0
                // end(false) closes the replace group opened for the remembered action. The
                // end(true) below closes the reusable node started above.
                composer.end(false)
                buttons.textButton(null, onClick, null, variant, false, null, null, PremiumSingletons.buttonContent, composer, 12582912, 117)
                composer.end(true)
            }
            // endRestartGroup returns null when nothing in this scope can be invalidated.
            // Otherwise the restart lambda keeps the original arguments and changed bits so this
            // group can recompose alone.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = RestartLambda(subscription, changed, 6, onClickUnSubscribe)
            }
        }

        /**
         * Draws a full-width filled button over a vertical gradient, from transparent at offset 0
         * to a theme-dependent color at 0.3. The button is disabled only while processState is
         * WAIT_PROCESSING. Its label is a composable that receives processState, so the text can
         * follow the process state.
         */
        @JvmStatic
        fun SubscribeButton(modifier: UiModifier, processState: ProcessState, onClick: Callback0, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(-1248842076)
            // Unlike the other composables here, all three slots are recomputed regardless of the
            // caller's bits, so a parameter is never trusted as static.
            val dirty = changed or (if (composer.changed(modifier)) 4 else 2) or
                (if (composer.changed(processState)) 32 else 16) or
                (if (composer.changedInstance(onClick)) 256 else 128)
            // 0x93 covers the force bit and the "same" bits of the three slots, and 146 (2 + 16 +
            // 128) means all three are unchanged.
            if ((dirty and 0x93) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val buttons = Buttons.INSTANCE
                val topOffset = 0.0f
                val transparentColor = ColorValue(ColorValue.transparent)
                val topStop = ValuePair(topOffset, transparentColor)
                val bottomOffset = 0.3f
                composer.startReplaceGroup(-1978944688)
                // The themed color is read inside its own replace group, so its remembered slots
                // stay at a fixed position whatever else changes in this body.
                val gradientColor = Colors.themedColor(Palette.gradientLight, Palette.gradientDark, composer)
                composer.end(false)
                val bottomColor = ColorValue(gradientColor)
                val bottomStop = ValuePair(bottomOffset, bottomColor)
                val background = androidx.compose.foundation.a_2.a(modifier, Gradients.verticalGradient(arrayOf(topStop, bottomStop)))
                val padding = 20f
                // The flags (dirty shr 3) and 0x70 move onClick's slot from bits 7–9 down to bits
                // 4–6, the second parameter of filledButton. For example, a changed onClick (256)
                // becomes 32, which is "changed" for that slot. 0xc00000 adds fixed bits for later
                // parameters.
                buttons.filledButton(
                    androidx.compose.foundation.layout.c_2.b(
                        androidx.compose.foundation.layout.a_2.n(background, padding, 32f, padding, padding),
                        1.0f
                    ),
                    onClick, null, null, processState != ProcessState.WAIT_PROCESSING, null, null,
                    ComposableLambdas.composableLambda(1817472541, ButtonLabelLambda(processState, 4), composer),
                    composer, ((dirty shr 3) and 0x70) or 0xc00000, 108
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ButtonRestartLambda(changed, 4, modifier, processState, onClick)
            }
        }

        /**
         * Lays out the premium page. The header background goes first, then a column holding the
         * plan section, a title and body text, the feature section, an unsubscribe button when a
         * subscribed product exists, and spacers of 56, 24, 16 and 88. Ten parameters fill ten
         * 3-bit slots of changed, and the slot bits are forwarded to children after being shifted
         * to each child's parameter order.
         */
        @JvmStatic
        fun PremiumContent(
            products: PremiumProducts,
            status: PlanStatus,
            tier: UserTier,
            prices: PriceInfo,
            onClickUnSubscribe: Callback1,
            onClickPlan: Callback1,
            onClickManageSubscription: Callback0,
            onClickSubscribe: Callback0,
            onClickRestore: Callback0,
            onClickLogin: Callback0,
            composer: GroupComposer,
            changed: Int
        ) {
            composer.startRestartGroup(-1545457914)
            val partial = changed or (if (composer.changedInstance(products)) 4 else 2) or
                (if (composer.changed(status)) 32 else 16) or
                (if (composer.changed(tier)) 256 else 128) or
                (if (composer.changed(prices)) 2048 else 1024) or
                (if (composer.changedInstance(onClickUnSubscribe)) 16384 else 8192) or
                (if (composer.changedInstance(onClickPlan)) 131072 else 65536) or
                (if (composer.changedInstance(onClickManageSubscription)) 1048576 else 524288) or
                (if (composer.changedInstance(onClickSubscribe)) 8388608 else 4194304) or
                (if (composer.changedInstance(onClickRestore)) 67108864 else 33554432)
            // onClickLogin is the tenth parameter, so its slot sits at bits 28–30 (268435456 or
            // 536870912). It is ORed in last.
            val dirty = (if (composer.changedInstance(onClickLogin)) 536870912 else 268435456) or partial
            // 0x12492493 selects the force bit plus the "same" bit of each of the ten slots.
            // 306783378 is that pattern without the force bit, so all ten inputs are unchanged.
            if ((0x12492493 and dirty) == 306783378 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The header background is emitted before the column and outside it, so the
                // column's content is placed after it in this composition.
                PremiumHeaderBackground(0, composer)
                val padding = 20f
                val root = BaseModifier.INSTANCE
                val modifier = androidx.compose.foundation.layout.a_2.o(root, padding, 32f, padding, 0.0f, 8)
                val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                val keyHash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, modifier)
                val factory = NodeSetters.factory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeOps.set(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                ComposeOps.set(composer, locals, NodeSetters.setLocals)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeOps.set(composer, materialized, NodeSetters.setModifier)
                val shifted = dirty shr 3
                // PlanSection takes no onClickUnSubscribe, so slots 0–3 pass through unchanged and
                // each later slot is shifted down by 3 bits. For example, onClickPlan's "changed"
                // value 131072 (slot 5) becomes 16384, which PlanSection reads as "changed" in its
                // slot 4.
                PlanSection(
                    products, status, tier, prices, onClickPlan, onClickManageSubscription, onClickSubscribe,
                    onClickRestore, onClickLogin, composer,
                    8 or (dirty and 0xe) or (dirty and 0x70) or (dirty and 0x380) or (dirty and 0x1c00) or
                        (0xe000 and shifted) or (0x70000 and shifted) or (0x380000 and shifted) or
                        (0x1c00000 and shifted) or (shifted and 0xe000000)
                )
                Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.h(root, 56f))
                val title = ValueHelpers.stringResource(2132018499, composer)
                // The fixed group keys around themedColor are the same ones PlanSection uses for
                // its title and body colors. Keys only need to be unique among siblings, so
                // reusing them in another function is harmless.
                composer.startReplaceGroup(659870948)
                val titleColor = Colors.themedColor(Palette.titleLight, Palette.titleDark, composer)
                composer.end(false)
                TextViews.text(title, null, titleColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, TitleStyles.headline, composer, 0, 0, 65530)
                val body = ValueHelpers.stringResource(2132018498, composer)
                composer.startReplaceGroup(-178060668)
                val bodyColor = Colors.themedColor(Palette.bodyLight, Palette.bodyDark, composer)
                composer.end(false)
                TextViews.text(body, null, bodyColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, BodyStyles.body, composer, 0, 0, 65530)
                Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.h(root, 24f))
                // subscription stays null unless status is a SubscribedStatus whose product is
                // non-null. Only then is the unsubscribe button shown.
                var subscription: SubscribedStatus? = null
                FeatureSection.show(null, composer, 0)
                val subscribed: SubscribedStatus?
                if (status is SubscribedStatus) {
                    subscribed = status
                } else {
                    subscribed = null
                }
                if (subscribed != null && subscribed.product != null) {
                    subscription = subscribed
                }
                // The optional button sits inside a replace group, so adding or removing it does
                // not shift the slots of the spacer that follows.
                composer.startReplaceGroup(777857867)
                if (subscription != null) {
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.h(root, 16f))
                    // (dirty shr 9) and 0x70 moves onClickUnSubscribe from slot 4 to slot 1 of
                    // PlanActionButton, so 16384 becomes 32. The 8 sets bit 3, which makes
                    // PlanActionButton compare subscription by instance.
                    PlanActionButton(subscription, onClickUnSubscribe, composer, 8 or ((dirty shr 9) and 0x70))
                }
                composer.end(false)
                Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.h(root, 88f))
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ContentRestartLambda(
                    products, status, tier, prices, onClickUnSubscribe, onClickPlan, onClickManageSubscription,
                    onClickSubscribe, onClickRestore, onClickLogin, changed
                )
            }
        }

        /**
         * Draws the header image over a fixed two-color vertical gradient, from offset 0 to offset
         * 1. With no inputs besides the force bit, the body is skipped whenever changed is 0 and
         * the composer allows skipping.
         */
        @JvmStatic
        fun PremiumHeaderBackground(changed: Int, composer: GroupComposer) {
            composer.startRestartGroup(-1251028276)
            if (changed == 0 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val topOffset = 0.0f
                val topArgb = Colors.fromArgb(4281349433L)
                val topColor = ColorValue(topArgb)
                val topStop = ValuePair(topOffset, topColor)
                val bottomOffset = 1.0f
                val bottomArgb = Colors.fromArgb(4284052353L)
                val bottomColor = ColorValue(bottomArgb)
                val bottomStop = ValuePair(bottomOffset, bottomColor)
                val brush = Gradients.verticalGradient(arrayOf(topStop, bottomStop))
                val modifier = androidx.compose.foundation.layout.a_2.g(
                    androidx.compose.foundation.layout.c_2.b(
                        androidx.compose.foundation.a_2.a(BaseModifier.INSTANCE, brush),
                        1.0f
                    )
                )
                val headerContent = PremiumSingletons.headerContent
                HeaderImage.show(modifier, null, composer, 384)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart lambda carries only changed, because this function has no other
                // parameters to replay.
                scope.block = IndexedRestartLambda(changed, 3)
            }
        }

        /**
         * Shows the plan heading and the plan card chosen by tier. GUEST and FREE get one title
         * and body pair, with 14 extra top padding on the body; every other tier gets the other
         * pair. The card then depends on tier.ordinal: 0 draws the guest card, 1 the free card, 2
         * the free-trial card, 3 a purchase or subscription card depending on status, and any
         * other value throws.
         */
        @JvmStatic
        fun PlanSection(
            products: PremiumProducts,
            status: PlanStatus,
            tier: UserTier,
            prices: PriceInfo,
            onClickPlan: Callback1,
            onClickManageSubscription: Callback0,
            onClickSubscribe: Callback0,
            onClickRestore: Callback0,
            onClickLogin: Callback0,
            composer: GroupComposer,
            changed: Int
        ) {
            composer.startRestartGroup(1390541446)
            // The four value parameters are always compared. Each callback slot is compared only
            // when the caller left it zero, so bits forwarded by PremiumContent are trusted as
            // given.
            var dirty = (if (composer.changedInstance(products)) 4 else 2) or changed or
                (if (composer.changed(status)) 32 else 16) or
                (if (composer.changed(tier)) 256 else 128) or
                (if (composer.changed(prices)) 2048 else 1024)
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClickPlan)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClickManageSubscription)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClickSubscribe)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClickRestore)) 8388608 else 4194304)
            }
            if ((0x6000000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClickLogin)) 67108864 else 33554432)
            }
            // 0x2492493 is the force bit plus the "same" bit of all nine slots. 38347922 is that
            // pattern without the force bit, so skipping requires every input to be unchanged.
            if ((0x2492493 and dirty) == 38347922 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val guest = UserTier.GUEST
                val root = BaseModifier.INSTANCE
                // Only GUEST and FREE take the else branch. Each branch opens its own replace
                // group so the two text layouts never share slots.
                if (tier != guest && tier != UserTier.FREE) {
                    composer.startReplaceGroup(1640814529)
                    val title = ValueHelpers.stringResource(2132018420, composer)
                    composer.startReplaceGroup(659870948)
                    val titleColor = Colors.themedColor(Palette.titleLight, Palette.titleDark, composer)
                    composer.end(false)
                    TextViews.text(title, null, titleColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, TitleStyles.headline, composer, 0, 0, 65530)
                    val body = ValueHelpers.stringResource(2132018419, composer)
                    composer.startReplaceGroup(-178060668)
                    val bodyColor = Colors.themedColor(Palette.bodyLight, Palette.bodyDark, composer)
                    composer.end(false)
                    TextViews.text(body, null, bodyColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, BodyStyles.body, composer, 0, 0, 65530)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1640363231)
                    val title = ValueHelpers.stringResource(2132018501, composer)
                    composer.startReplaceGroup(659870948)
                    val titleColor = Colors.themedColor(Palette.titleLight, Palette.titleDark, composer)
                    composer.end(false)
                    TextViews.text(title, null, titleColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, TitleStyles.headline, composer, 0, 0, 65530)
                    val body = ValueHelpers.stringResource(2132018500, composer)
                    composer.startReplaceGroup(-178060668)
                    val bodyColor = Colors.themedColor(Palette.bodyLight, Palette.bodyDark, composer)
                    composer.end(false)
                    val bodyStyle = BodyStyles.body
                    TextViews.text(
                        body, androidx.compose.foundation.layout.a_2.o(root, 0.0f, 14f, 0.0f, 0.0f, 13), bodyColor, 0L, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 48, 0, 65528
                    )
                    composer.end(false)
                }
                Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.h(root, 24f))
                val ordinal = tier.ordinal
                val empty = SlotValues.empty
                // Nested checks on the ordinal select the card. Each case opens a distinct replace
                // group so switching tiers discards the previous card's remembered state.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                // The empty group is opened and closed before the throw, so the
                                // composer's group nesting stays balanced up to the point of the
                                // exception.
                                composer.startReplaceGroup(191492645)
                                composer.end(false)
                                throw NoWhenBranchMatchedException()
                            }
                            composer.startReplaceGroup(1641665045)
                            // For the ordinal-3 tier, an ActivePurchase gets the purchase card and
                            // a SubscribedStatus gets the subscription card. Any other status
                            // emits an empty group and shows nothing.
                            if (status is ActivePurchase) {
                                composer.startReplaceGroup(1641722612)
                                PlanCards.purchasePlanCard(null, status, composer, 64)
                                composer.end(false)
                            } else if (status is SubscribedStatus) {
                                composer.startReplaceGroup(1641901854)
                                // (dirty shr 9) and 0x380 moves onClickManageSubscription from
                                // slot 5 to slot 2 of the card's parameters, and 0x40 sets a fixed
                                // bit in slot 1.
                                PlanCards.subscriptionPlanCard(null, status, onClickManageSubscription, composer, ((dirty shr 9) and 0x380) or 0x40)
                                composer.end(false)
                            } else {
                                composer.startReplaceGroup(1642146723)
                                composer.end(false)
                            }
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(1642260958)
                            // This branch requires status to be a FreeTrial; any other status
                            // makes the cast throw during composition.
                            val freeTrial = status as FreeTrial
                            composer.startReplaceGroup(191529972)
                            // The select action is rebuilt only when onClickPlan's slot reads
                            // exactly 16384 ("changed") or nothing has been remembered yet. Each
                            // branch builds its PlanSelectLambda with its own number (4, 5 or 6).
                            val invalid = (0xe000 and dirty) == 16384
                            var selectAction = composer.rememberedValue()
                            if (invalid || selectAction === empty) {
                                selectAction = PlanSelectLambda(onClickPlan, 5)
                                composer.updateRememberedValue(selectAction)
                            }
                            val onSelect = selectAction as Callback1
                            composer.end(false)
                            val shifted = dirty shr 3
                            // Products is shifted from slot 0 to slot 2 (shl 6) and prices stays
                            // in slot 3. onClickSubscribe moves from slot 6 to 5 and
                            // onClickRestore from slot 7 to 6 (shr 3). 0x240 sets fixed bits in
                            // slots 1 and 2.
                            PlanCards.freeTrialPlanCard(
                                null, freeTrial, products, prices, onSelect, onClickSubscribe, onClickRestore, composer,
                                (0x70000 and shifted) or (((dirty shl 6) and 0x380) or 0x240 or (dirty and 0x1c00)) or (shifted and 0x380000)
                            )
                            composer.end(false)
                        }
                    } else {
                        composer.startReplaceGroup(1641321503)
                        composer.startReplaceGroup(191497652)
                        val invalid = (dirty and 0xe000) == 16384
                        var selectAction = composer.rememberedValue()
                        if (invalid || selectAction === empty) {
                            selectAction = PlanSelectLambda(onClickPlan, 4)
                            composer.updateRememberedValue(selectAction)
                        }
                        val onSelect = selectAction as Callback1
                        composer.end(false)
                        val shifted = dirty shr 3
                        // Products moves to slot 1 (shl 3) and prices to slot 2. onClickRestore
                        // moves from slot 7 to slot 4 (shr 9) and onClickSubscribe from slot 6 to
                        // slot 5, matching freePlanCard's parameter order.
                        PlanCards.freePlanCard(
                            null, products, prices, onSelect, onClickRestore, onClickSubscribe, composer,
                            ((dirty shl 3) and 0x70) or 0x40 or (shifted and 0x380) or ((dirty shr 9) and 0xe000) or (shifted and 0x70000)
                        )
                        composer.end(false)
                    }
                } else {
                    composer.startReplaceGroup(1642656642)
                    composer.startReplaceGroup(191540756)
                    val invalid = (dirty and 0xe000) == 16384
                    var selectAction = composer.rememberedValue()
                    if (invalid || selectAction === empty) {
                        selectAction = PlanSelectLambda(onClickPlan, 6)
                        composer.updateRememberedValue(selectAction)
                    }
                    val onSelect = selectAction as Callback1
                    composer.end(false)
                    val shifted = dirty shr 3
                    // Same layout as the free card, except the fourth card parameter is
                    // onClickLogin. shr 12 carries it from slot 8 down to slot 4.
                    PlanCards.guestPlanCard(
                        null, products, prices, onSelect, onClickLogin, onClickSubscribe, composer,
                        ((dirty shl 3) and 0x70) or 0x40 or (shifted and 0x380) or ((dirty shr 12) and 0xe000) or (shifted and 0x70000)
                    )
                    composer.end(false)
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = PlanSectionRestartLambda(
                    products, status, tier, prices, onClickPlan, onClickManageSubscription, onClickSubscribe,
                    onClickRestore, onClickLogin, changed
                )
            }
        }

        /**
         * Top-level premium screen. It remembers a scroll position, collects planStatus, userTier,
         * products, prices and processState from the view model as Compose state, and hands them
         * to a Scaffold. The Scaffold has a back bar wired to onClickBack and a content lambda.
         * The State holders are passed rather than their values, so the reads happen inside the
         * content lambda.
         */
        @JvmStatic
        fun PremiumScreen(
            viewModel: PremiumViewModel,
            onClickSubscribe: Callback0,
            onClickUnSubscribe: Callback1,
            onClickManageSubscription: Callback0,
            onClickRestore: Callback0,
            onClickLogin: Callback0,
            onClickBack: Callback0,
            onClickPlan: Callback1,
            composer: GroupComposer,
            changed: Int
        ) {
            composer.startRestartGroup(1326155706)
            // viewModel's slot is always recomputed. Each callback slot is computed only when the
            // caller left it zero.
            var dirty = (if (composer.changedInstance(viewModel)) 4 else 2) or changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClickSubscribe)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClickUnSubscribe)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClickManageSubscription)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClickRestore)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClickLogin)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClickBack)) 1048576 else 524288)
            }
            // onClickPlan's slot is folded in inside the condition itself. 0x492493 is the force
            // bit plus eight "same" bits, and 4793490 is that pattern without the force bit.
            if (((if ((0xc00000 and changed) == 0) dirty or (if (composer.changedInstance(onClickPlan)) 8388608 else 4194304) else dirty) and 0x492493) == 4793490 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val scrollPosition = ScrollHelpers.rememberScrollPosition(6, 0, composer)
                // Each collectAsState call keeps its own slot in call order, so these calls must
                // stay unconditional and in the same sequence on every composition.
                val planStatusState = ComposeOps.collectAsState(viewModel.planStatus, composer, 0)
                val userTierState = ComposeOps.collectAsState(viewModel.userTier, composer, 0)
                val productsState = ComposeOps.collectAsState(viewModel.products, composer, 0)
                val pricesState = ComposeOps.collectAsState(viewModel.prices, composer, 0)
                val processState = ComposeOps.collectAsState(viewModel.processState, composer, 0)
                // Only the top bar and content lambdas are supplied; the zeros and nulls take the
                // scaffold's defaults. The 131067 mask marks which of those arguments are
                // defaulted.
                Scaffolds.scaffold(
                    null, null, ComposableLambdas.composableLambda(1544826111, BackBarLambda(2, onClickBack), composer), null, null, null, 0, false, null,
                    0.0f, 0L, 0L, 0L, 0L, 0L,
                    ComposableLambdas.composableLambda(
                        -2081277064,
                        ScreenContentLambda(
                            scrollPosition, viewModel, onClickUnSubscribe, onClickPlan, onClickManageSubscription,
                            onClickRestore, onClickLogin, planStatusState, productsState, pricesState, userTierState, processState, onClickSubscribe
                        ),
                        composer
                    ),
                    composer, 384, 131067
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ScreenRestartLambda(
                    viewModel, onClickSubscribe, onClickUnSubscribe, onClickManageSubscription, onClickRestore,
                    onClickLogin, onClickBack, onClickPlan, changed
                )
            }
        }

        /**
         * Camera guide overlay. It observes the flash setting (initially OFF), the zoom level
         * (initially 0) and a Boolean mapped from the capture state (initially false). It keeps
         * remembered visible, title and message states, which a launched effect updates from the
         * flash setting. A constraint layout inside a box draws OverlayContent with a 96 sp
         * display style and a text shadow.
         */
        @JvmStatic
        fun GuideOverlay(modifier: UiModifier, viewModel: CameraViewModel, effectKey: Any?, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(850143144)
            var dirty: Int
            // Slot 0 is compared only when the caller left it undecided. viewModel and effectKey
            // follow the same pattern, with effectKey folded into the skip test.
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(viewModel)) 32 else 16)
            }
            // 0x93 covers the force bit and the three "same" bits, and 146 means modifier,
            // viewModel and effectKey are all unchanged.
            if (((if ((changed and 0x180) == 0) dirty or (if (composer.changedInstance(effectKey)) 256 else 128) else dirty) and 0x93) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                // Default-argument handling: when bit 0 of changed is set and the defaults are
                // still valid, the defaults block is skipped. This function has no default
                // expressions, so the block is empty either way.
                if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                }
                composer.endDefaults()
                // flashModeSource is read with get() and cast to LiveData, so its value must be a
                // LiveData for the observation below.
                val flashSource = viewModel.flashModeSource.get()
                val flashState = LiveDataStates.observeAsState(flashSource as LiveData, FlashSetting.OFF, composer, 48)
                val zoomState = LiveDataStates.observeAsState(viewModel.zoomLevel, 0.0f, composer, 48)
                val captureSource = viewModel.captureState
                composer.startReplaceGroup(918360307)
                // The mapper is remembered once with no keys, so the same StateMapper instance
                // serves every recomposition.
                var mapperHolder = composer.rememberedValue()
                val empty = SlotValues.empty
                if (mapperHolder === empty) {
                    mapperHolder = StateMapper(5)
                    composer.updateRememberedValue(mapperHolder)
                }
                val mapper = mapperHolder as Callback1
                composer.end(false)
                val mappedSource = captureSource.map(mapper)
                val initialFalse = false
                // The capture state maps to a Boolean that starts as false before the LiveData
                // emits.
                val capturingState = LiveDataStates.observeAsState(mappedSource, initialFalse, composer, 48)
                (zoomState.value as Number).toFloat()
                composer.startReplaceGroup(918367860)
                // visible, title and message are each remembered once, starting at false, "" and
                // "". They are the states the flash effect writes and OverlayContent reads.
                var visibleHolder = composer.rememberedValue()
                if (visibleHolder === empty) {
                    visibleHolder = ComposeOps.mutableStateOf(initialFalse)
                    composer.updateRememberedValue(visibleHolder)
                }
                val visibleState = visibleHolder as StateHolder
                var titleHolder = GroupHelpers.nextRememberedValue(918369873, composer, false)
                if (titleHolder === empty) {
                    titleHolder = ComposeOps.mutableStateOf("")
                    composer.updateRememberedValue(titleHolder)
                }
                val titleState = titleHolder as StateHolder
                var messageHolder = GroupHelpers.nextRememberedValue(918371761, composer, false)
                if (messageHolder === empty) {
                    messageHolder = ComposeOps.mutableStateOf("")
                    composer.updateRememberedValue(messageHolder)
                }
                val messageState = messageHolder as StateHolder
                composer.end(false)
                // Shadow offset packs x and y of 2.0 into one long.
                val textStyle = TextStyleSpec.copy(
                    DisplayStyles.display, 0L, TextUnits.sp(96), null, null, 0L,
                    TextShadow(
                        1.5f, ColorResources.colorResource(2131100050, composer),
                        (java.lang.Float.floatToRawIntBits(2.0f).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(2.0f).toLong() and 0xffffffffL)
                    ),
                    0L, null, null, 16769021
                )
                val flashValue = flashState.value as FlashSetting
                composer.startReplaceGroup(918382986)
                // changed(flashState) compares the State holder object rather than the flash
                // value, so the effect block is rebuilt only when a different holder is returned.
                val flashChanged = composer.changed(flashState)
                var effectHolder = composer.rememberedValue()
                if (flashChanged || effectHolder === empty) {
                    val effect = EffectLambda(flashState, visibleState, titleState, messageState, null)
                    composer.updateRememberedValue(effect)
                    effectHolder = effect
                }
                val effectBlock = effectHolder as Callback2
                composer.end(false)
                // The effect is keyed on the current flash setting and on effectKey, so a change
                // in either restarts it with the remembered block.
                ComposeOps.launchedEffect(flashValue, effectKey, effectBlock, composer)
                // The box aligns children at the top start and does not propagate minimum
                // constraints (false). It wraps the constraint layout with the caller's modifier.
                val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false)
                val keyHash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, modifier)
                val factory = NodeSetters.factory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeOps.set(composer, boxPolicy, NodeSetters.setMeasurePolicy)
                ComposeOps.set(composer, locals, NodeSetters.setLocals)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeOps.set(composer, materialized, NodeSetters.setModifier)
                val fillModifier = androidx.compose.foundation.layout.c_2.c
                // The constraint measurer, the constraint scope and the remeasure flag are each
                // remembered once, in their own groups, all under the same key. Their order must
                // stay fixed because they are looked up by position.
                composer.startReplaceableGroup(-270267587)
                composer.startReplaceableGroup(-3687241)
                var measurerHolder = composer.rememberedValue()
                if (measurerHolder === empty) {
                    measurerHolder = ConstraintMeasurer()
                    composer.updateRememberedValue(measurerHolder)
                }
                composer.end(false)
                val measurer = measurerHolder as ConstraintMeasurer
                composer.startReplaceableGroup(-3687241)
                var scopeHolder = composer.rememberedValue()
                if (scopeHolder === empty) {
                    scopeHolder = ConstraintScope()
                    composer.updateRememberedValue(scopeHolder)
                }
                composer.end(false)
                val constraintScope = scopeHolder as ConstraintScope
                composer.startReplaceableGroup(-3687241)
                var remeasureHolder = composer.rememberedValue()
                if (remeasureHolder === empty) {
                    remeasureHolder = ComposeOps.mutableStateOf(initialFalse)
                    composer.updateRememberedValue(remeasureHolder)
                }
                composer.end(false)
                // The helper returns a pair: first the measure policy for the layout, then a
                // callback that OverlayContent receives to report constraint-helper changes.
                val policyPair = ConstraintHelpers.rememberConstraintLayoutPolicy(constraintScope, remeasureHolder as StateHolder, measurer, composer)
                val layoutPolicy = policyPair.first as LayoutPolicy
                val onHelpersChanged = policyPair.second as Callback0
                // The semantics modifier is built from the measurer, and the content lambda
                // captures every state the overlay draws, so changes in those states recompose
                // OverlayContent.
                Layouts.layout(
                    SemanticsModifiers.semantics(fillModifier, false, SemanticsLambda(measurer, 6)),
                    ComposableLambdas.composableLambdaInstance(
                        composer, -819894182,
                        OverlayContent(constraintScope, onHelpersChanged, textStyle, capturingState, zoomState, visibleState, titleState, messageState)
                    ),
                    layoutPolicy, composer, 48
                )
                // Closes the replaceable group opened for the constraint layout. end(true) then
                // closes the box node.
                composer.end(false)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = OverlayRestartLambda(modifier, viewModel, effectKey, changed)
            }
        }

        /**
         * Adds bias[k] in place to every element whose last index is k in a [d0, d1, d2] tensor.
         * For shape [1,2,3], flat index 4, which is (0,1,1), gets bias[1]. bias must hold at least
         * d2 values. After a failure, elements already updated keep the bias.
         */
        @JvmStatic
        fun addBias(x: Tensor, bias: Tensor) {
            if (!CrashGuard.isBlocked(TensorFontUtils::class.java)) {
                try {
                    val shape = x.shape
                    val dim0 = shape[0]
                    val dim1 = shape[1]
                    val dim2 = shape[2]
                    val values = x.data
                    val biasValues = bias.data
                    for (i in 0 until dim0) {
                        for (j in 0 until dim1) {
                            for (k in 0 until dim2) {
                                values[j * dim2 + i * dim1 * dim2 + k] += biasValues[k]
                            }
                        }
                    }
                } catch (e: Throwable) {
                    CrashGuard.report(TensorFontUtils::class.java, e)
                    return
                }
            }
        }

        /**
         * Joins two-dimensional tensors side by side along columns. The row count comes from the
         * first tensor and each tensor contributes shape[1] columns. For A of 2x2 and B of 2x3,
         * the result is 2x5, and row 1 holds A's row 1 at indexes 5–6 and B's row 1 at 7–9. An
         * empty array fails on tensors[0] and yields null.
         */
        @JvmStatic
        fun concatenate(tensors: Array<Tensor>): Tensor? {
            if (CrashGuard.isBlocked(TensorFontUtils::class.java)) {
                return null
            }
            try {
                val rows = tensors[0].shape[0]
                val length = tensors.size
                var totalCols = 0
                for (i in 0 until length) {
                    totalCols += tensors[i].shape[1]
                }
                val result = Tensor(intArrayOf(rows, totalCols))
                val target = result.data
                for (i in 0 until rows) {
                    // offset starts at the beginning of output row i and advances by each tensor's
                    // width, so the pieces of a row follow the order of the array.
                    var offset = i * totalCols
                    for (tensor in tensors) {
                        val source = tensor.data
                        val cols = tensor.shape[1]
                        System.arraycopy(source, i * cols, target, offset, cols)
                        offset += cols
                    }
                }
                return result
            } catch (e: Throwable) {
                CrashGuard.report(TensorFontUtils::class.java, e)
                return null
            }
        }

        /**
         * Valid one-dimensional convolution with stride 1 and no padding. x is [batch, seq, inDim]
         * and w is [kernel, inDim, outDim]. outputLength is seq − kernel + 1, so seq 10 with
         * kernel 3 gives 8. Each output (b, p, o) is the sum over k and c of x[b, p+k, c] * w[k,
         * c, o]. The input width is taken from x, not from w.shape[1].
         */
        @JvmStatic
        fun conv1D(x: Tensor, w: Tensor): Tensor? {
            if (CrashGuard.isBlocked(TensorFontUtils::class.java)) {
                return null
            }
            try {
                val shape = x.shape
                val batch = shape[0]
                val seqLength = shape[1]
                val inputDim = shape[2]
                val kernelShape = w.shape
                val kernelSize = kernelShape[0]
                val outputLength = seqLength - kernelSize + 1
                val outputDim = kernelShape[2]
                val result = Tensor(intArrayOf(batch, outputLength, outputDim))
                val input = x.data
                val output = result.data
                val weights = w.data
                for (b in 0 until batch) {
                    for (o in 0 until outputDim) {
                        for (p in 0 until outputLength) {
                            var sum = 0.0f
                            for (k in 0 until kernelSize) {
                                for (c in 0 until inputDim) {
                                    // The input index is the row-major offset of (b, p+k, c). The
                                    // weight index is the offset of (k, c, o) in [kernel, inDim,
                                    // outDim].
                                    sum = input[(k + p) * inputDim + seqLength * inputDim * b + c] * weights[(k * inputDim + c) * outputDim + o] + sum
                                }
                            }
                            output[p * outputDim + outputLength * outputDim * b + o] = sum
                        }
                    }
                }
                return result
            } catch (e: Throwable) {
                CrashGuard.report(TensorFontUtils::class.java, e)
                return null
            }
        }

        /**
         * Fully connected layer: matMul of x and w, then bias[j] added to column j of each row.
         * The number of outputs comes from b.shape[0] and must match w's column count.
         */
        @JvmStatic
        fun dense(x: Tensor, w: Tensor, b: Tensor): Tensor? {
            if (CrashGuard.isBlocked(TensorFontUtils::class.java)) {
                return null
            }
            try {
                val rows = x.shape[0]
                val outputs = b.shape[0]
                // If matMul returns null, whether blocked or failed, the !! raises a
                // NullPointerException that the catch below turns into null, so dense also returns
                // null.
                val result = matMul(x, w)!!
                val bias = b.data
                val output = result.data
                for (i in 0 until rows) {
                    for (j in 0 until outputs) {
                        output[i * outputs + j] += bias[j]
                    }
                }
                return result
            } catch (e: Throwable) {
                CrashGuard.report(TensorFontUtils::class.java, e)
                return null
            }
        }

        // Encodes a millisecond value with the unit flag in the lowest bit.
        @JvmStatic
        fun durationOfMillis(millis: Long): Long {
            val companionMarker = DurationMarkers.companionMarker
            val jvmMarker = DurationFlags.jvmMarker
            // For example, 1500 ms encodes to 3001. The set low bit marks millisecond form, while
            // toDuration's nanosecond form leaves it 0.
            return (millis shl 1) + 1L
        }

        /**
         * Builds [count, 128, dim] embeddings by copying, for each text, the row of w chosen by
         * each of its first 128 token ids. For dim 4, token 7 at position 2 of text 0 copies
         * w[28..31] into output[8..11]. Each text must tokenize to at least 128 ids, each within
         * w's rows, or the copy throws and the result is null.
         */
        @JvmStatic
        fun embedding(texts: Array<String>, w: Tensor): Tensor? {
            if (CrashGuard.isBlocked(TensorFontUtils::class.java)) {
                return null
            }
            try {
                val count = texts.size
                val embeddingDim = w.shape[1]
                val result = Tensor(intArrayOf(count, 128, embeddingDim))
                val output = result.data
                val weights = w.data
                for (i in 0 until count) {
                    val tokens = TensorShapes.tokenizer.tokenize(texts[i])
                    for (j in 0 until 128) {
                        System.arraycopy(weights, tokens[j] * embeddingDim, output, embeddingDim * j + embeddingDim * 128 * i, embeddingDim)
                    }
                }
                return result
            } catch (e: Throwable) {
                CrashGuard.report(TensorFontUtils::class.java, e)
                return null
            }
        }

        /**
         * Reshapes x in place to [first dimension, product of the rest], so [2,3,4] becomes
         * [2,12]. A new data array is allocated at the recomputed capacity, and up to the smaller
         * of the old and new capacities is copied over. Tensors of rank 0 or 1, or calls while
         * blocked, leave x unchanged.
         */
        @JvmStatic
        fun flatten(x: Tensor) {
            val blocked = CrashGuard.isBlocked(TensorFontUtils::class.java)
            try {
                if (!blocked) {
                    val shape = x.shape
                    if (1 < shape.size) {
                        val length = shape.size
                        var flatSize = 1
                        for (i in 1 until length) {
                            flatSize *= x.shape[i]
                        }
                        x.shape = intArrayOf(x.shape[0], flatSize)
                        val newCapacity = TensorShapes.shapeSize(x.shape)
                        val newData = FloatArray(newCapacity)
                        System.arraycopy(x.data, 0, newData, 0, Math.min(x.capacity, newCapacity))
                        x.data = newData
                        x.capacity = newCapacity
                        return
                    }
                }
                return
            } catch (e: Throwable) {
                CrashGuard.report(TensorFontUtils::class.java, e)
                return
            }
        }

        /**
         * Resolves the text direction at offset. For non-empty text, if the character before or
         * after the offset lies on the same line, the bidi run direction at the offset is used.
         * Otherwise, for empty text or an offset with no same-line neighbour, the paragraph
         * direction is used. For "ab" on one line, offset 0 matches offset 1's line, so the bidi
         * run direction applies.
         */
        @JvmStatic
        fun textDirectionAt(layout: TextLayout, offset: Int): ResolvedDirection {
            val input = layout.input
            if (input.text.content.length != 0) {
                val line = layout.lineForOffset(offset)
                // The offset != 0 and offset != length guards keep the neighbour lookups within
                // 0..length before asking for their lines.
                if (offset != 0 && line == layout.lineForOffset(offset - 1) || offset != input.text.content.length && line == layout.lineForOffset(offset + 1)) {
                    return layout.bidiRunDirection(offset)
                }
            }
            return layout.paragraphDirection(offset)
        }

        /**
         * True only when the descriptor passes DescriptorChecks.qualifies and its class name
         * string appears in KnownClasses.set. A descriptor without a class name is looked up as
         * null.
         */
        @JvmStatic
        fun isKnownClass(descriptor: ClassDescriptorRef): Boolean {
            val knownClasses = KnownClasses.set
            if (DescriptorChecks.qualifies(descriptor)) {
                val classes = KnownClasses.set
                val className = DescriptorUtils.classNameOf(descriptor)
                if (CollectionOps.containsElement(classes, if (className != null) className.asString() else null)) {
                    return true
                }
            }
            return false
        }

        /**
         * Max pooling along the sequence axis with window poolSize and stride 1, so the output
         * length is seq − poolSize + 1. For seq 5 and poolSize 2 there are 4 outputs, and output p
         * = 1 is the larger of inputs 1 and 2 in that channel.
         */
        @JvmStatic
        fun maxPool1D(x: Tensor, poolSize: Int): Tensor? {
            if (CrashGuard.isBlocked(TensorFontUtils::class.java)) {
                return null
            }
            try {
                val shape = x.shape
                val batch = shape[0]
                val seqLength = shape[1]
                val channels = shape[2]
                val outputLength = seqLength - poolSize + 1
                val result = Tensor(intArrayOf(batch, outputLength, channels))
                val input = x.data
                val output = result.data
                for (b in 0 until batch) {
                    for (c in 0 until channels) {
                        for (p in 0 until outputLength) {
                            val rowOffset = p * channels
                            val outIndex = b * outputLength * channels + rowOffset + c
                            val inIndex = b * seqLength * channels + rowOffset + c
                            // Each output starts at negative infinity, so the first compared input
                            // always replaces it, including negative inputs.
                            output[outIndex] = Float.NEGATIVE_INFINITY
                            for (k in 0 until poolSize) {
                                output[outIndex] = Math.max(output[outIndex], input[k * channels + inIndex])
                            }
                        }
                    }
                }
                return result
            } catch (e: Throwable) {
                CrashGuard.report(TensorFontUtils::class.java, e)
                return null
            }
        }

        /**
         * Multiplies x by w into a new [rows, cols] tensor. rows comes from x.shape[0]; inner and
         * cols come from w, which is read as [inner, cols]. x must hold at least rows*inner
         * values. For rows 2, inner 3 and cols 4, output[6] is the sum over k of x[3+k] * w[4k+2].
         */
        @JvmStatic
        fun matMul(x: Tensor, w: Tensor): Tensor? {
            if (CrashGuard.isBlocked(TensorFontUtils::class.java)) {
                return null
            }
            try {
                val rows = x.shape[0]
                val weightShape = w.shape
                val inner = weightShape[0]
                val cols = weightShape[1]
                val result = Tensor(intArrayOf(rows, cols))
                val left = x.data
                val right = w.data
                val output = result.data
                for (i in 0 until rows) {
                    for (j in 0 until cols) {
                        val index = i * cols + j
                        // The output cell is reset to 0 before accumulating, so the sum does not
                        // depend on the initial contents of the new tensor's array.
                        output[index] = 0.0f
                        for (k in 0 until inner) {
                            val current = output[index]
                            output[index] = left[i * inner + k] * right[k * cols + j] + current
                        }
                    }
                }
                return result
            } catch (e: Throwable) {
                CrashGuard.report(TensorFontUtils::class.java, e)
                return null
            }
        }

        /**
         * Clamps every negative value in x to 0, in place. NaN values stay as they are, because
         * NaN < 0 is false.
         */
        @JvmStatic
        fun relu(x: Tensor) {
            if (!CrashGuard.isBlocked(TensorFontUtils::class.java)) {
                try {
                    val values = x.data
                    val length = values.size
                    for (i in 0 until length) {
                        if (values[i] < 0.0f) {
                            values[i] = 0.0f
                        }
                    }
                } catch (e: Throwable) {
                    CrashGuard.report(TensorFontUtils::class.java, e)
                    return
                }
            }
        }

        /**
         * Row-wise softmax in place over a [rows, cols] tensor. Each row is shifted by its maximum
         * before exp, so exp never overflows. For the row [1, 2, 3], the shifted exps 0.135, 0.368
         * and 1 sum to 1.503, giving 0.090, 0.245 and 0.665.
         */
        @JvmStatic
        fun softmax(x: Tensor) {
            if (!CrashGuard.isBlocked(TensorFontUtils::class.java)) {
                try {
                    val shape = x.shape
                    val rows = shape[0]
                    val cols = shape[1]
                    val values = x.data
                    for (i in 0 until rows) {
                        var start = i * cols
                        val end = start + cols
                        var max = Float.NEGATIVE_INFINITY
                        for (j in start until end) {
                            val value = values[j]
                            if (value > max) {
                                max = value
                            }
                        }
                        var sum = 0.0f
                        for (j in start until end) {
                            values[j] = Math.exp((values[j] - max).toDouble()).toFloat()
                            sum += values[j]
                        }
                        // start is reused as the loop index for the division pass, after the two
                        // passes above have finished reading it.
                        while (start < end) {
                            values[start] /= sum
                            start++
                        }
                    }
                } catch (e: Throwable) {
                    CrashGuard.report(TensorFontUtils::class.java, e)
                    return
                }
            }
        }
    }
}
