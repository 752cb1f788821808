/*
 * Provides five composable bodies behind one three-argument function class, each built around the
 * constructor's `text`, with `variant` picking the body. Variant 0 is a rounded row that puts a
 * progress indicator before the text. Variant 1 is a circle-shaped surface whose content is a
 * `LabelContentLambda`. Variants 2 and the else branch are button labels in the secondary and
 * primary button styles, and variant 3 is a padded, rounded chip. Only variant 2 and the else
 * branch read `changedArg`, which they use to skip recomposition when nothing changed.
 */
package app.actions

import androidx.compose.foundation.Backgrounds
import androidx.compose.foundation.layout.Paddings
import androidx.compose.foundation.layout.Sizes
import colors.ThemeColors
import com.google.android.gms.internal.mlkit_vision_barcode.CompositeKeyHashSetter
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.RowPolicies
import app.shape.MaterialText
import node.UiNodeSetters
import resources.ColorResources
import app.coroutines.Composer
import runtime.NodeUpdater
import shapes.Shapes
import style.TextAlign
import surfaces.Surfaces
import theme.AppColors
import theme.ButtonTextStyles
import app.style.TextStyles
import ui.Alignments
import ui.ModifierCompanion
import ui.ModifierMaterializer
import widgets.ButtonComposables
import widgets.StyledText

// Composable text content lambdas that share one class; [variant] picks the content.
class TextLabelLambda(
    val text: String,
    val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * `scope` is never read, and every branch casts `composerArg` to `Composer` and returns Unit.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as Composer
                val background = ColorResources.colorResource(2131100047, composer)
                val shape = Shapes.circle
                val modifierCompanion = ModifierCompanion.instance
                val backgroundModifier = Backgrounds.background(modifierCompanion, background, shape)
                val vertical = 12f
                // Vertical padding of 12 is added first. The value 12 is then passed again as the
                // first edge of the next padding call and 16 as the third, and wrap-content sizing
                // is chained last.
                val verticalPadded = Paddings.paddingWithDefaults(backgroundModifier, 0.0f, vertical, 1)
                val end = 16f
                val modifier = Sizes.wrapContentSize(
                    Paddings.paddingEdgesWithDefaults(verticalPadded, vertical, 0.0f, end, 0.0f, 10),
                    null,
                    3
                )
                val verticalAlignment = Alignments.centerVertically
                // The row centers its children on both axes.
                val measurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.center, verticalAlignment, composer, 54)
                val compositeKeyHash = NodeUpdater.currentCompositeKeyHash(composer)
                val localMap = composer.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, modifier)
                val factory = UiNodeSetters.nodeFactory
                // Emit the row's layout node.
                composer.startReusableNode()
                // The first composition creates a node from `factory`; recompositions reuse the
                // existing one.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.update(composer, measurePolicy, UiNodeSetters.setMeasurePolicy)
                NodeUpdater.update(composer, localMap, UiNodeSetters.setLocalMap)
                val setCompositeKeyHash = UiNodeSetters.setCompositeKeyHash
                // The key hash is written only on insert or when it differs from the remembered
                // value.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    CompositeKeyHashSetter.set(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                NodeUpdater.update(composer, materialized, UiNodeSetters.setModifier)
                // The indicator is emitted first, so it sits before the text. Its size reuses the
                // 16 held in `end`, and it gets an extra padding edge of 8.
                ButtonComposables.progressIndicator(
                    Sizes.size(
                        Paddings.paddingEdgesWithDefaults(modifierCompanion, 0.0f, 0.0f, 8f, 0.0f, 11),
                        end
                    ),
                    ColorResources.colorResource(2131100161, composer),
                    2f,
                    0L,
                    0,
                    composer,
                    390,
                    24
                )
                val style = TextStyles.body
                // The theme color lookup sits in its own group, which is closed before the text is
                // emitted.
                composer.startReplaceGroup(-93458120)
                val color = ThemeColors.byTheme(AppColors.textStrong, AppColors.textStrongNight, composer)
                composer.end(false)
                val textAlign = TextAlign(5)
                StyledText.text(
                    text, modifierCompanion, color, 0L, null, 0L, null, textAlign, 0L, 0, false, 0, 0, null, style,
                    composer, 48, 0, 65016
                )
                // `end(true)` closes the row node opened above.
                composer.end(true)
            }
            1 -> {
                val composer = composerArg as Composer
                // The surface wraps its content size in a circle with the background color. Its
                // content lambda is remembered under a fixed key, so it is not rebuilt on every
                // pass.
                Surfaces.surface(
                    Sizes.wrapContentSize(ModifierCompanion.instance, null, 3),
                    Shapes.circle,
                    ColorResources.colorResource(2131100047, composer),
                    0,
                    ComposableLambdas.remember(1709581393, LabelContentLambda(text, 0), composer),
                    composer,
                    1769478,
                    24
                )
            }
            2 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // If `changed` is 16, the mask gives 16, and a skipping composer jumps to the
                // group end without drawing. For any value where the mask gives something else,
                // the label is drawn.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val style = ButtonTextStyles.secondary
                    composer.startReplaceGroup(590372700)
                    // The label color is picked by `ThemeColors.byTheme` between the accent pair,
                    // inside a group closed right after the lookup.
                    val color = ThemeColors.byTheme(AppColors.accent, AppColors.accentNight, composer)
                    composer.end(false)
                    StyledText.text(
                        text, null, color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0,
                        65530
                    )
                }
            }
            3 -> {
                val composer = composerArg as Composer
                val textColor = ColorResources.colorResource(2131100077, composer)
                val background = ColorResources.colorResource(2131099713, composer)
                val radius = 12f
                // The 12 in `radius` serves both as the corner radius and as the first padding
                // value, with 8 as the second. The padding is chained after the background, so it
                // lies inside the rounded shape.
                val shape = Shapes.rounded(radius)
                val modifier = Paddings.padding(
                    Backgrounds.background(ModifierCompanion.instance, background, shape),
                    radius,
                    8f
                )
                // Unlike the other branches, this one does not check `changedArg` and recomposes
                // the chip on every pass.
                MaterialText.text(
                    text, modifier, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131064
                )
            }
            else -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // This uses the same skip test as variant 2: a masked value of 16 plus a skipping
                // composer skips the body.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val style = ButtonTextStyles.primary
                    composer.startReplaceGroup(-281828324)
                    // The primary label color is picked between `textInverse` and `textStrong`,
                    // inside a group closed before the text is emitted.
                    val color = ThemeColors.byTheme(AppColors.textInverse, AppColors.textStrong, composer)
                    composer.end(false)
                    StyledText.text(
                        text, null, color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0,
                        65530
                    )
                }
            }
        }
        return Unit
    }
}
