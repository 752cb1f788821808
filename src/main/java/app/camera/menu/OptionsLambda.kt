/*
 * Draws an options card with three tappable menu rows, and the id picks the step. Id 1 builds the
 * padded, rounded card and passes a fresh id 0 instance as its content. Id 0 emits a column whose
 * rows are separated by faint dividers. Each row's click callback is an OptionClickLambda over the
 * shared scope function with its own index, cached in the composer's remembered values. The two
 * OptionState fields decide whether the second and third rows carry a badge.
 */
package app.camera.menu

import android.support.v4.media.session.MenuComposables
import androidx.compose.foundation.layout.PaddingKt
import app.coroutines.ComposeHelpers
import app.coroutines.Composer
import app.coroutines.ComposerCompanion
import app.coroutines.ComposerEmptyMarker
import app.coroutines.CompositionContext
import app.graphics.ColorValues
import app.model.OptionState
import app.ui.card.Cards
import app.ui.compose.Alignments
import app.ui.compose.Modifier
import app.ui.compose.ModifierCompanion
import app.ui.compose.ModifierResolver
import app.ui.divider.Dividers
import app.ui.lambda.ComposableLambdas
import app.ui.layout.Arrangements
import app.ui.layout.ColumnLayout
import app.ui.layout.ColumnMeasurePolicy
import app.ui.node.ComposeIntSetter
import app.ui.node.ComposeNodeKeys
import app.ui.node.NodeFactory
import app.ui.resources.ColorResources
import app.ui.shapes.RoundedShape
import app.ui.shapes.Shapes
import app.ui.strings.StringResources
import com.google.android.gms.internal.mlkit_vision_barcode.CompositeKeyHashes

/**
 * $scope is the function that every row's click lambda is built over. $file and $isExporting are
 * read only by ordinal, and only ordinals 0 and 1 are accepted; any other ordinal throws
 * NoWhenBranchMatchedException. $id 0 draws the rows, and any other value draws the card.
 */
class OptionsLambda(
    @JvmField val `$scope`: (Any?) -> Any?,
    @JvmField val `$file`: OptionState,
    @JvmField val `$isExporting`: OptionState,
    @JvmField val `$id`: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (`$id`) {
            0 -> {
                // Starts as the badge value shared by the second and third rows. The second row
                // copies it before the third row's check may set it to null. If the third block
                // were moved above the second, an $isExporting ordinal of 1 would strip the second
                // row's badge as well.
                var badge: Int? = 2131231290
                val composer = o1 as Composer
                // Skips only when the low two bits of the flags are 2 and the composer allows
                // skipping. For example, flags 2 can skip, while flags 0 or 1 recompose.
                if (((o2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier: Modifier = PaddingKt.safePadding(ModifierCompanion)
                    // Column node holding the three option rows
                    val measurePolicy: ColumnMeasurePolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val keyHash = ComposeHelpers.currentKeyHash(composer)
                    val localMap: CompositionContext = composer.currentCompositionLocalMap()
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
                    val firstTitle = StringResources.get(2132019092, composer)
                    composer.startReplaceGroup(-899415537)
                    val scope = `$scope`
                    val firstChanged = composer.changed(scope)
                    var rememberedFirst = composer.rememberedValue()
                    val empty: ComposerEmptyMarker = ComposerCompanion.empty
                    // Recreates the click lambda only when $scope changed or nothing is stored
                    // yet. The three rows repeat this pattern with indices 0, 1 and 2, so each row
                    // gets an OptionClickLambda over the same scope with its own index.
                    if (firstChanged || rememberedFirst === empty) {
                        rememberedFirst = OptionClickLambda(scope, 0)
                        composer.updateRememberedValue(rememberedFirst)
                    }
                    val onFirst = rememberedFirst as () -> Any?
                    composer.endGroup(false)
                    // The first row has no badge: it passes null where the later rows pass theirs.
                    MenuComposables.menuItem(null, firstTitle, 2131231516, null, onFirst, composer, 0, 9)
                    // Both dividers use the same base colour at 10% alpha.
                    val dividerBase = ColorValues.base
                    Dividers.divider(null, ColorValues.withAlpha(dividerBase, 0.1f), 0.0f, 0.0f, composer, 48, 13)
                    val secondTitle = StringResources.get(2132019093, composer)
                    // Ordinal 0 shows the badge and ordinal 1 hides it. For example, a file state
                    // with ordinal 1 gives null, and the row is drawn without a badge.
                    val secondBadge: Int? = when (`$file`.ordinal) {
                        0 -> badge
                        1 -> null
                        else -> throw NoWhenBranchMatchedException()
                    }
                    composer.startReplaceGroup(-899402577)
                    val secondChanged = composer.changed(scope)
                    var rememberedSecond = composer.rememberedValue()
                    if (secondChanged || rememberedSecond === empty) {
                        rememberedSecond = OptionClickLambda(scope, 1)
                        composer.updateRememberedValue(rememberedSecond)
                    }
                    val onSecond = rememberedSecond as () -> Any?
                    composer.endGroup(false)
                    MenuComposables.menuItem(null, secondTitle, 2131231517, secondBadge, onSecond, composer, 0, 1)
                    Dividers.divider(null, ColorValues.withAlpha(dividerBase, 0.1f), 0.0f, 0.0f, composer, 48, 13)
                    val thirdTitle = StringResources.get(2132019091, composer)
                    // Same rule as the second row, but applied by clearing badge in place: ordinal
                    // 0 keeps it, 1 sets it to null, and any other ordinal throws.
                    val thirdOrdinal = `$isExporting`.ordinal
                    if (thirdOrdinal != 0) {
                        if (thirdOrdinal != 1) {
                            throw NoWhenBranchMatchedException()
                        }
                        badge = null
                    }
                    composer.startReplaceGroup(-899390005)
                    val thirdChanged = composer.changed(scope)
                    var rememberedThird = composer.rememberedValue()
                    if (thirdChanged || rememberedThird === empty) {
                        rememberedThird = OptionClickLambda(scope, 2)
                        composer.updateRememberedValue(rememberedThird)
                    }
                    val onThird = rememberedThird as () -> Any?
                    composer.endGroup(false)
                    MenuComposables.menuItem(null, thirdTitle, 2131231515, badge, onThird, composer, 0, 1)
                    // Closes the column node, which makes all three rows and both dividers its
                    // children.
                    composer.endGroup(true)
                }
                return Unit
            }
            else -> {
                // Any id other than 0 draws the card around the rows.
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The card has 4 padding on every side, corners rounded by 16 and a colour
                    // taken from resources. Its content is an id 0 instance with the same scope
                    // and states, so the rows are drawn from the values stored here.
                    val padding = 4f
                    val modifier: Modifier = PaddingKt.padding(ModifierCompanion, padding)
                    val shape: RoundedShape = Shapes.rounded(16)
                    val cardColor = ColorResources.color(2131100044, composer)
                    val isExporting = `$isExporting`
                    Cards.card(
                        modifier,
                        shape,
                        cardColor,
                        0L,
                        0.0f,
                        ComposableLambdas.rememberLambda(-1880598193, OptionsLambda(`$scope`, `$file`, isExporting, 0), composer),
                        composer,
                        1572870,
                        56
                    )
                }
                return Unit
            }
        }
    }
}
