/*
 * Shows a dropdown popup whose content scales between 0.9 and 1.0 and fades between 0 and 1 as it
 * opens and closes. A remembered transition state takes expanded as its target on every
 * composition. While its current or target value is true, the code builds a position provider, two
 * float animations driven by one transition and a content wrapper, then passes them to
 * Popups.popup. The position provider reports bounds through a remembered MenuOffsetLambda, which
 * writes a pivot into a remembered state. Changed flags for each argument are packed into one int
 * that decides whether the body can be skipped, and the restart scope replays the call with the
 * same arguments.
 */
package app.lorlefen

import app.animation.AnimationSpecs
import app.animation.Converters
import app.animation.TransitionState
import app.animation.Transitions
import app.coroutines.ComposeHelpers
import app.coroutines.Composer
import app.compose2.SlotMarkers
import app.coroutines.SnapshotState
import app.graphics.PivotPoint
import app.lambdas.ContentLambda
import app.lambdas.ContentLambdas
import app.locals.Locals
import app.popup.PopupSettings
import app.popup.Popups
import app.unit.ScreenDensity

val DropdownMinWidth: Float = 48.0f

/**
 * Shows [content] in a popup that scales and fades in and out with [expanded].
 */
@Suppress("UNCHECKED_CAST")
fun DropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    offset: Long,
    modifier: PopupSettings,
    content: ContentLambda,
    composer: Composer,
    i: Int,
) {
    // Opened here and closed by endRestartGroup at the end of the function in both the skip path
    // and the run path.
    composer.startRestartGroup(-660477673)

    // Each argument owns two bits of the flags. When the caller's bits in i are zero, the composer
    // is asked and adds 4 for changed or 2 for unchanged. When the caller already set them, 0 is
    // added and i's bits are kept.
    val expandedBits = i and 6
    val expandedChange = if (expandedBits == 0) {
        if (composer.changedBoolean(expanded)) 4 else 2
    } else {
        0
    }
    val withExpanded = expandedChange or i
    val dismissBits = i and 48
    val dismissChange = if (dismissBits == 0) {
        if (composer.changedInstance(onDismissRequest)) 32 else 16
    } else {
        0
    }
    val withDismiss = dismissChange or withExpanded
    val offsetBits = i and 384
    val offsetChange = if (offsetBits == 0) {
        if (composer.changedLong(offset)) 256 else 128
    } else {
        0
    }
    // 3072 is set without any comparison, so the modifier argument never takes part in the change
    // check.
    val withOffset = withDismiss or offsetChange or 3072
    val contentBits = (24576 and i)
    val contentChange = if (contentBits == 0) {
        if (composer.changedInstance(content)) 16384 else 8192
    } else {
        0
    }
    var properties: PopupSettings
    // Worked case: with i = 0 and nothing changed, the flags are 2|16|128|3072|8192 = 11410, and
    // 11410 and 9363 is 9362, so the group is skipped if the composer allows it. Any argument
    // reporting 4, 32, 256 or 16384 clears its unchanged bit and forces the body to run.
    if ((withOffset or contentChange and 9363) == 9362 && composer.isSkipping()) {
        composer.skipToGroupEnd()
        properties = modifier
    } else {
        // A run of the body uses the modifier argument as the popup settings.
        properties = modifier
        composer.startReplaceGroup(1132874481)
        // The transition state is created once per call site: the slot holds SlotMarkers.EMPTY
        // only on the first run, and after that the same object comes back.
        var rememberedState = composer.rememberedValue()
        val emptyMarker = SlotMarkers.EMPTY
        if (rememberedState == emptyMarker) {
            val newState = TransitionState(false)
            composer.updateRememberedValue(newState)
            rememberedState = newState
        }
        val transitionState = rememberedState as TransitionState
        composer.endGroup(false)
        // Setting the target on every run keeps it equal to expanded, while current is left to the
        // transition, so after expanded turns false the popup stays until current is false too.
        transitionState.setTarget(expanded)
        // The popup stays composed while either state is still expanded.
        if ((transitionState.current.value as Boolean) || (transitionState.target.value as Boolean)) {
            composer.startReplaceGroup(1132880218)
            var rememberedPivot = composer.rememberedValue()
            if (rememberedPivot == emptyMarker) {
                val initialPivot = PivotPoint.DEFAULT
                // Starts at PivotPoint.DEFAULT and is overwritten by the callback below once
                // bounds are known.
                rememberedPivot = ComposeHelpers.mutableState(PivotPoint(initialPivot))
                composer.updateRememberedValue(rememberedPivot)
            }
            val pivotState = rememberedPivot as SnapshotState<Any?>
            composer.endGroup(false)
            val density = composer.consume(Locals.density) as ScreenDensity
            composer.startReplaceGroup(1132887050)
            var rememberedCallback = composer.rememberedValue()
            if (rememberedCallback == emptyMarker) {
                // No key is checked, so the callback keeps the first pivot state for as long as
                // its slot lives; that state is remembered too, so the two stay paired.
                val callback = MenuOffsetLambda(pivotState)
                composer.updateRememberedValue(callback)
                rememberedCallback = callback
            }
            val onBoundsCalculated = rememberedCallback as Function2<*, *, *>
            composer.endGroup(false)
            val listOfNotNull = DropdownPositionProvider(offset, density, onBoundsCalculated)
            // Both animations below are driven by this one transition with equal specs, so scale
            // and alpha move together.
            val transition = Transitions.update(transitionState, "dropdown", composer, 48)
            val converter = Converters.floats
            val currentExpanded = transition.currentState() as Boolean
            composer.startReplaceGroup(-113475370)
            var scale = 0.9f
            var startScale: Float
            // Example: opening from closed gives current false and target true, so scale runs from
            // 0.9 to 1.0; closing runs from 1.0 back to 0.9.
            if (currentExpanded) {
                startScale = 1.0f
            } else {
                startScale = scale
            }
            composer.endGroup(false)
            val fromScale: Float = startScale
            val targetExpanded = transition.targetState.value as Boolean
            composer.startReplaceGroup(-113475370)
            if (targetExpanded) {
                scale = 1.0f
            }
            composer.endGroup(false)
            val toScale: Float = scale
            composer.startReplaceGroup(1052715227)
            val scaleSpec = AnimationSpecs.timed(200, 0, null, 6)
            composer.endGroup(false)
            val scaleAnimation = Transitions
                .animate(transition, fromScale, toScale, scaleSpec, converter, composer, 196608)
            val currentVisible = transition.currentState() as Boolean
            composer.startReplaceGroup(-756106430)
            var startAlpha: Float
            // Same pattern for alpha, but over the full range: 0 to 1 when opening and 1 to 0 when
            // closing, while the scale only shrinks to 0.9.
            if (currentVisible) {
                startAlpha = 1.0f
            } else {
                startAlpha = 0.0f
            }
            composer.endGroup(false)
            val fromAlpha: Float = startAlpha
            val targetVisible = transition.targetState.value as Boolean
            composer.startReplaceGroup(-756106430)
            var endAlpha: Float
            if (targetVisible) {
                endAlpha = 1.0f
            } else {
                endAlpha = 0.0f
            }
            composer.endGroup(false)
            val toAlpha: Float = endAlpha
            composer.startReplaceGroup(410084167)
            val alphaSpec = AnimationSpecs.timed(200, 0, null, 6)
            composer.endGroup(false)
            val alphaAnimation = Transitions
                .animate(transition, fromAlpha, toAlpha, alphaSpec, converter, composer, 196608)
            // Wraps the caller's content with the two animated values in a LorleFenContentLambda
            // of kind 0, which reads them as scale and alpha.
            val textColor = ContentLambdas.remember(
                945852688,
                LorleFenContentLambda(scaleAnimation, alphaAnimation, content, 0),
                composer
            )
            // The last flags keep bits 16 to 64 (the dismiss callback's result) in place, always
            // add 3072, and move bits 1024 to 4096 down by three places.
            Popups.popup(
                listOfNotNull,
                onDismissRequest,
                properties,
                textColor,
                composer,
                (withOffset or contentChange) and 112 or 3072 or ((withOffset or contentChange) shr 3 and 896),
                0
            )
        }
    }
    val restartScope = composer.endRestartGroup()
    // endRestartGroup may return null, and in that case no restart block is kept.
    if (restartScope != null) {
        restartScope.updateBlock = DropdownMenuRestart(expanded, onDismissRequest, offset, properties, content, i)
    }
}
