/*
 * Holds several small composable bodies for menu and progress sections, selected by id. Each body
 * reads the single captured value $success as the type its branch expects. Ids 0 and 3 and up take
 * a scope, a composer and changed flags, and may skip. Id 1 is a modifier step that feeds a
 * remembered animated value into a graphics layer, with an effect over an event source. Id 2 emits
 * a column holding either a determinate or an indeterminate progress bar. Id 5 and the else branch
 * share one layout, an optional tick badge followed by a text, and differ only in the flag they
 * test and the string they show.
 */
package app.camera.menu

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.graphics.GraphicsLayerModifierKt
import app.animation.AnimatedValue
import app.animation.AnimatedValues
import app.coroutines.ComposeHelpers
import app.coroutines.Composer
import app.coroutines.ComposerCompanion
import app.coroutines.ComposerEmptyMarker
import app.coroutines.CompositionContext
import app.dialog.ShareEvent
import app.dialog.SnackbarStateWithCount
import app.effects.EffectLambda
import app.events.EventSource
import app.feedback.FeedbackConfig
import app.feedback.FeedbackStatus
import app.filter.FilterMode
import app.graphics.ColorUtils
import app.model.PlanDetails
import app.style.Colors
import app.style.SmallTextStyles
import app.style.TextStyles
import app.style.TextStyles2
import app.ui.align.TextAlignment
import app.ui.content.CustomButtonSize
import app.ui.button.SectionButtons
import app.ui.clip.Clipping
import app.ui.compose.Alignments
import app.ui.compose.Modifier
import app.ui.compose.ModifierCompanion
import app.ui.compose.ModifierResolver
import app.ui.image.Images
import app.ui.layout.Arrangements
import app.ui.layout.BoxLayout
import app.ui.layout.ColumnLayout
import app.ui.layout.ColumnMeasurePolicy
import app.ui.layout.SectionRowScope
import app.ui.layout.SpacerLayout
import app.ui.material.ProgressIndicators
import app.ui.material.Texts
import app.ui.measure.LayoutMeasurePolicy
import app.ui.node.ComposeIntSetter
import app.ui.node.ComposeNodeKeys
import app.ui.node.NodeFactory
import app.ui.painter.PainterResources
import app.ui.shapes.Shapes
import app.ui.strings.StringResources
import app.ui.text.TextStyleSpec
import com.google.android.gms.internal.mlkit_vision_barcode.CompositeKeyHashes

/**
 * $success holds a different type for each id: a click function for 0, an EventSource for 1, a
 * ShareEvent for 2, PlanDetails for 3, FilterMode for 4, FeedbackConfig for 5 and FeedbackStatus
 * for every other id. A mismatched value fails its cast.
 */
class SectionLambda(@JvmField val `$success`: Any?, @JvmField val `$id`: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        when (`$id`) {
            0 -> {
                val scope = o1 as SectionRowScope
                val composer = o2 as Composer
                val changedFlags = (o3 as Number).toInt()
                // When the caller left bits 1 and 2 of the flags at 0, this adds the scope's own
                // change bit: 4 if the scope changed, 2 if it did not.
                val flags = if ((changedFlags and 6) == 0) changedFlags or (if (composer.changed(scope)) 4 else 2) else changedFlags
                // Skips only when bits 0, 1 and 4 read exactly 18. For example, flags 16 with an
                // unchanged scope become 18 and can skip. A changed scope gives 20, and 20 and
                // 0x13 = 16, so the body runs.
                if ((flags and 0x13) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = ModifierCompanion
                    // A spacer with weight 1 inside the row scope comes before the button.
                    SpacerLayout.spacer(composer, SectionRowScope.weight(scope, modifier, 1.0f))
                    val endPadding = 8f
                    // Only the third of the four padding values is set, to 8.
                    val paddedModifier: Modifier = PaddingKt.paddingEach(modifier, 0.0f, 0.0f, endPadding, 0.0f, 11)
                    val vertical = 12f
                    val minSize = 32f
                    // The button size is built from 16, 12, 8 and 12, with 32 in both of the last
                    // two slots. endPadding feeds both this size and the outer padding, so
                    // changing it moves both.
                    val buttonSize = CustomButtonSize(16f, vertical, endPadding, vertical, minSize, minSize)
                    // The captured click function goes straight to the button, and the button's
                    // content comes from a shared singleton.
                    SectionButtons.button(
                        paddedModifier,
                        `$success` as () -> Any?,
                        null,
                        buttonSize,
                        true,
                        null,
                        null,
                        MenuComposableSingletons.buttonContent,
                        composer,
                        12607494,
                        100
                    )
                }
                return Unit
            }
            1 -> {
                val modifier = o1 as Modifier
                val composer = o2 as Composer
                // Only the first two arguments are used here. Unlike the other branches there is
                // no skip check; every call returns a modifier.
                val source = `$success` as EventSource
                composer.startReplaceGroup(1079678896)
                composer.startReplaceGroup(-878653068)
                var rememberedOffset = composer.rememberedValue()
                val empty: ComposerEmptyMarker = ComposerCompanion.empty
                // The animated value starts at 0 and is keyed on nothing, so it is created once
                // and kept for as long as this slot lives. A new source does not reset it.
                if (rememberedOffset === empty) {
                    rememberedOffset = AnimatedValues.create(0.0f)
                    composer.updateRememberedValue(rememberedOffset)
                }
                val offset = rememberedOffset as AnimatedValue
                composer.endGroup(false)
                composer.startReplaceGroup(-878651038)
                // The effect lambda is rebuilt when either the source or the animated value is a
                // different instance. It is launched under the constant key Unit.
                val effectChanged = composer.changedInstance(source) or composer.changedInstance(offset)
                var rememberedEffect = composer.rememberedValue()
                if (effectChanged || rememberedEffect === empty) {
                    rememberedEffect = EffectLambda(source, offset, null, 9)
                    composer.updateRememberedValue(rememberedEffect)
                }
                val effect = rememberedEffect as (Any?, Any?) -> Any?
                composer.endGroup(false)
                ComposeHelpers.launchedEffect(composer, Unit, effect)
                // Reads the animated value on each call and passes it as the fourth float to
                // graphicsLayer, with the other floats at 0.
                val result = modifier.then(
                    GraphicsLayerModifierKt.graphicsLayer(
                        modifier, 0.0f, 0.0f, 0.0f,
                        (offset.value() as Number).toFloat(), 0.0f, null, 524279
                    )
                )
                // Closes the outer group opened at the top of this branch; both inner groups are
                // already closed.
                composer.endGroup(false)
                return result
            }
            2 -> {
                // o1 is not read; the captured event alone decides which bar is drawn.
                val composer = o2 as Composer
                val event = `$success` as ShareEvent
                // Column node holding the progress bar
                val measurePolicy: ColumnMeasurePolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                val keyHash = ComposeHelpers.currentKeyHash(composer)
                val localMap: CompositionContext = composer.currentCompositionLocalMap()
                val modifier = ModifierCompanion
                val materialized: Modifier = ModifierResolver.materialize(composer, modifier)
                val factory: NodeFactory = ComposeNodeKeys.constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(composer, measurePolicy, ComposeNodeKeys.setMeasurePolicy)
                ComposeHelpers.set(composer, localMap, ComposeNodeKeys.setCompositionLocals)
                val setKeyHash: ComposeIntSetter = ComposeNodeKeys.setCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    CompositeKeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeHelpers.set(composer, materialized, ComposeNodeKeys.setModifier)
                val spacing = 8f
                // An 8-size spacer above the bar and a 4-size one below it frame the bar inside
                // the column.
                SpacerLayout.spacer(composer, SizeKt.size(modifier, spacing))
                // A SnackbarStateWithCount carries counts, so the bar is determinate. Any other
                // event gets an indeterminate bar with the same size, clip and colours.
                if (event is SnackbarStateWithCount) {
                    // The two branches open different replace groups, so the composer can tell the
                    // two kinds of bar apart when the event type changes between passes.
                    composer.startReplaceGroup(17692003)
                    // This is float division: 3 of 4 gives 0.75. A total of 0 gives Infinity, or
                    // NaN when current is also 0.
                    val progress = event.current.toFloat() / event.total
                    // The bar fills the width, is 8 high and is clipped to Shapes.rounded(100).
                    val barModifier: Modifier = Clipping.clip(
                        SizeKt.height(SizeKt.fillMaxWidth(modifier, 1.0f), spacing),
                        Shapes.rounded(100)
                    )
                    composer.startReplaceGroup(-431754114)
                    val trackColor = ColorUtils.themed(Colors.trackLight, Colors.trackDark, composer)
                    composer.endGroup(false)
                    composer.startReplaceGroup(969829421)
                    val progressColor = ColorUtils.themed(Colors.accentLight, Colors.accentDark, composer)
                    composer.endGroup(false)
                    ProgressIndicators.determinate(progress, 0, 16, trackColor, progressColor, composer, barModifier)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(18190886)
                    val barModifier: Modifier = Clipping.clip(
                        SizeKt.height(SizeKt.fillMaxWidth(modifier, 1.0f), spacing),
                        Shapes.rounded(100)
                    )
                    composer.startReplaceGroup(-431754114)
                    val trackColor = ColorUtils.themed(Colors.trackLight, Colors.trackDark, composer)
                    composer.endGroup(false)
                    composer.startReplaceGroup(969829421)
                    val progressColor = ColorUtils.themed(Colors.accentLight, Colors.accentDark, composer)
                    composer.endGroup(false)
                    ProgressIndicators.indeterminate(barModifier, trackColor, progressColor, composer, 0)
                    composer.endGroup(false)
                }
                SpacerLayout.spacer(composer, SizeKt.size(modifier, 4f))
                // Closes the column opened before the first spacer.
                composer.endGroup(true)
                return Unit
            }
            3 -> {
                val composer = o2 as Composer
                val changedFlags = (o3 as Number).toInt()
                // Skips only when bits 0 and 4 read exactly 16. Flags 16 can skip, while flags 17
                // or 0 always run the body.
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The quota fraction is scaled to a whole percentage by truncation and
                    // formatted into the caption string. For example, 0.456 becomes 45.
                    val text = StringResources.format(
                        2132018399,
                        arrayOf<Any?>(((`$success` as PlanDetails).quota.fraction * 100).toInt()),
                        composer
                    )
                    val style: TextStyleSpec = SmallTextStyles.caption
                    composer.startReplaceGroup(2078431809)
                    // The caption colour is themed between a secondary light colour and a neutral
                    // dark colour.
                    val color = ColorUtils.themed(Colors.secondaryLight, Colors.neutralDark, composer)
                    composer.endGroup(false)
                    Texts.text(text, null, color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530)
                }
                return Unit
            }
            4 -> {
                val composer = o2 as Composer
                val changedFlags = (o3 as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val ordinal = (`$success` as FilterMode).ordinal
                    // Ordinals 0 to 3 each map to their own string resource; any other ordinal
                    // throws NoWhenBranchMatchedException.
                    val textId = when (ordinal) {
                        0 -> 2132018547
                        1 -> 2132018548
                        2 -> 2132018526
                        3 -> 2132018510
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val text = StringResources.get(textId, composer)
                    composer.startReplaceGroup(-281828324)
                    val color = ColorUtils.themed(Colors.accentLight, Colors.neutralLight, composer)
                    composer.endGroup(false)
                    val style: TextStyleSpec = TextStyles.label
                    // Draws the label in the label style with an explicit TextAlignment(3). Its
                    // colour is themed between accent and neutral light.
                    Texts.text(text, null, color, 0L, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65018)
                }
                return Unit
            }
            5 -> {
                val composer = o2 as Composer
                val changedFlags = (o3 as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The optional icon sits inside its own replace group, so the text after it
                    // lands in the same place whether or not the icon was emitted.
                    composer.startReplaceGroup(-1030823290)
                    // The tick is shown only when the config reports success; the text below it is
                    // drawn either way.
                    if ((`$success` as FeedbackConfig).succeeded) {
                        val modifier = ModifierCompanion
                        // A 16-size circle in the success background colour holds a 12-size image,
                        // centred by the box's measure policy.
                        val circle: Modifier = BackgroundKt.background(SizeKt.size(modifier, 16f), Colors.successBackground, Shapes.circle)
                        // Box node holding the success icon
                        val measurePolicy: LayoutMeasurePolicy = BoxLayout.measurePolicy(Alignments.center, false)
                        // The key hash is taken straight from compoundKeyHash here, then compared
                        // with the stored value in the same way as the other nodes.
                        val keyHash = composer.compoundKeyHash.hashCode()
                        val localMap: CompositionContext = composer.currentCompositionLocalMap()
                        val materialized: Modifier = ModifierResolver.materialize(composer, circle)
                        val factory: NodeFactory = ComposeNodeKeys.constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        ComposeHelpers.set(composer, measurePolicy, ComposeNodeKeys.setMeasurePolicy)
                        ComposeHelpers.set(composer, localMap, ComposeNodeKeys.setCompositionLocals)
                        val setKeyHash: ComposeIntSetter = ComposeNodeKeys.setCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            CompositeKeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                        }
                        ComposeHelpers.set(composer, materialized, ComposeNodeKeys.setModifier)
                        Images.image(
                            PainterResources.painter(2131231291, 0, composer), null, SizeKt.size(modifier, 12f),
                            null, null, 0.0f, null, composer, 432, 120
                        )
                        // Closes the circle box; the 4-size spacer after it separates the tick
                        // from the text.
                        composer.endGroup(true)
                        SpacerLayout.spacer(composer, SizeKt.size(modifier, 4f))
                    }
                    composer.endGroup(false)
                    Texts.text(
                        StringResources.get(2132017734, composer), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyles2.body, composer, 0, 0, 65534
                    )
                }
                return Unit
            }
            else -> {
                // Every id above 5 lands here. It uses the same tick-and-text layout as id 5, but
                // reads a FeedbackStatus and shows a different string.
                val composer = o2 as Composer
                val changedFlags = (o3 as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-538851303)
                    // The test is inverted compared with id 5: a status whose failed flag is false
                    // shows the tick.
                    if (!(`$success` as FeedbackStatus).failed) {
                        val modifier = ModifierCompanion
                        val circle: Modifier = BackgroundKt.background(SizeKt.size(modifier, 16f), Colors.successBackground, Shapes.circle)
                        // Box node holding the success icon
                        val measurePolicy: LayoutMeasurePolicy = BoxLayout.measurePolicy(Alignments.center, false)
                        val keyHash = composer.compoundKeyHash.hashCode()
                        val localMap: CompositionContext = composer.currentCompositionLocalMap()
                        val materialized: Modifier = ModifierResolver.materialize(composer, circle)
                        val factory: NodeFactory = ComposeNodeKeys.constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        ComposeHelpers.set(composer, measurePolicy, ComposeNodeKeys.setMeasurePolicy)
                        ComposeHelpers.set(composer, localMap, ComposeNodeKeys.setCompositionLocals)
                        val setKeyHash: ComposeIntSetter = ComposeNodeKeys.setCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            CompositeKeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                        }
                        ComposeHelpers.set(composer, materialized, ComposeNodeKeys.setModifier)
                        Images.image(
                            PainterResources.painter(2131231291, 0, composer), null, SizeKt.size(modifier, 12f),
                            null, null, 0.0f, null, composer, 432, 120
                        )
                        composer.endGroup(true)
                        SpacerLayout.spacer(composer, SizeKt.size(modifier, 4f))
                    }
                    // Closes the group around the optional tick before the text is drawn.
                    composer.endGroup(false)
                    Texts.text(
                        StringResources.get(2132017181, composer), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyles2.body, composer, 0, 0, 65534
                    )
                }
                return Unit
            }
        }
    }
}
