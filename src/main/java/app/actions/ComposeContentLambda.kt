/*
 * Provides five composable bodies behind one three-argument function class. `variant` picks the
 * body, and the fields `first`, `second` and `third` are cast to that body's inputs. Variant 0
 * emits a rounded row of an icon, a label and optional trailing content. Variant 1 shows scroll
 * controls, variant 2 builds a title and message for a scanned-result card, variant 3 lays out a
 * countdown column, and any other value shows a toolbar button. The branches that build click
 * actions store them in the composer, so the same lambda is reused across recompositions until one
 * of its inputs changes.
 */
package app.actions

import android.content.Context
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import androidx.compose.foundation.Backgrounds
import androidx.compose.foundation.layout.Paddings
import androidx.compose.foundation.layout.Sizes
import buttons.ToolbarButtons
import camera.OverlayActionLambda
import com.google.android.gms.internal.mlkit_vision_barcode.CompositeKeyHashSetter
import com.valnotix.livedewarp.activity.`CameraActivity$cameraLayoutHandler$1$qrOverlayHandler$1`
import common.ScrollControls
import common.TextUnits
import controls.ScrollButtonState
import font.FontWeight
import formatting.FieldFormatter
import i18n.LocaleUtils
import kotlinx.coroutines.CoroutineScope
import lambdas.ComposableLambda
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.ColumnPolicies
import layout.RowPolicies
import layout.Spacers
import lists.ListState
import app.shape.MaterialText
import menu.MenuActionLambda
import menu.MenuContentLambda
import node.UiNodeSetters
import app.purchase.ui.PurchaseComposablesKt
import resources.ColorResources
import app.coroutines.ComposeState
import app.coroutines.Composer
import app.coroutines.ComposerCompanion
import runtime.MutableComposeState
import runtime.NodeUpdater
import barcode.result.CalendarEventInfo
import barcode.result.ContactInfo
import barcode.result.EmailInfo
import scan.GeoPointInfo
import barcode.result.LinkInfo
import barcode.result.ParsedContent
import barcode.result.PhoneInfo
import scan.SmsInfo
import scan.TextInfo
import scan.WifiInfo
import shapes.Shapes
import text.span.TextStyle
import app.style.TextStyles
import toolbar.ToolbarState
import ui.Alignments
import ui.ModifierCompanion
import ui.ModifierMaterializer
import units.Dimensions
import widgets.StyledText

// Composable content lambdas that share one class; [variant] picks the content.
class ComposeContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * `scope` is never read, and only the else branch reads `changedArg`. If a `variant` is paired
     * with arguments of the wrong types, the first cast in that branch throws a
     * ClassCastException. Every branch returns Unit.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as Composer
                val zero: Int = 0
                // The background color resource and the circle shape go into the background
                // modifier. Padding is chained after it, and wrap-content sizing is chained after
                // that, so the row sizes to its children plus the padding.
                val background = ColorResources.colorResource(2131100047, composer)
                val shape = Shapes.circle
                val modifier = Sizes.wrapContentSize(
                    Paddings.padding(
                        Backgrounds.background(ModifierCompanion.instance, background, shape),
                        16f,
                        12f
                    ),
                    null,
                    3
                )
                val verticalAlignment = Alignments.centerVertically
                val icon = first as ComposableLambda
                val label = second as String
                @Suppress("UNCHECKED_CAST")
                val trailing = third as Function2<Any?, Any?, Any?>?
                val measurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, verticalAlignment, composer, 48)
                // The key hash, the composition locals and the materialized modifier are read
                // before the node is opened, so they describe this position in the composition.
                val compositeKeyHash = NodeUpdater.currentCompositeKeyHash(composer)
                val localMap = composer.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, modifier)
                val factory = UiNodeSetters.nodeFactory
                // Emit the row's layout node.
                composer.startReusableNode()
                // The first composition creates a fresh node from `factory`; later recompositions
                // reuse the node already in place.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.update(composer, measurePolicy, UiNodeSetters.setMeasurePolicy)
                NodeUpdater.update(composer, localMap, UiNodeSetters.setLocalMap)
                val setCompositeKeyHash = UiNodeSetters.setCompositeKeyHash
                // The key hash is written only on insert or when it differs from the remembered
                // value, so an unchanged hash costs no node update.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    CompositeKeyHashSetter.set(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                NodeUpdater.update(composer, materialized, UiNodeSetters.setModifier)
                // Children are emitted in the order icon, label, then trailing, and that order is
                // their left-to-right order in the row.
                icon.invoke(composer, zero)
                StyledText.text(
                    label, null, ColorResources.colorResource(2131100336, composer), 0L, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, TextStyles.body, composer, 0, 0, 65530
                )
                // This group brackets the optional trailing call, so content that is present on
                // one pass and null on the next stays inside its own group; `end(false)` closes
                // it.
                composer.startReplaceGroup(-1510060612)
                if (trailing != null) {
                    trailing.invoke(composer, zero)
                }
                composer.end(false)
                // `end(true)` closes the node opened by `startReusableNode`, after all of its
                // children.
                composer.end(true)
            }
            1 -> {
                val composer = composerArg as Composer
                val buttonState = first as ScrollButtonState
                // The group holds only the remembered click action and is closed before
                // `ScrollControls.show` runs.
                composer.startReplaceGroup(-305422392)
                val coroutineScope = second as CoroutineScope
                val scopeChanged = composer.changed(coroutineScope)
                val listState = third as ListState
                // Using `or` rather than `||` makes both `changed` calls run on every pass, so
                // each input is compared even when the first one has already changed.
                val invalid = scopeChanged or composer.changed(listState)
                var action = composer.rememberedValue()
                // If `listState` changed but the scope did not, `invalid` is true and a new
                // `ScrollActionLambda` is stored. If neither changed and a value is already
                // remembered, the previous action is reused.
                if (invalid || action === ComposerCompanion.empty) {
                    action = ScrollActionLambda(2, coroutineScope, listState)
                    composer.updateRememberedValue(action)
                }
                val onClick = action as Function0<*>
                composer.end(false)
                ScrollControls.show(ModifierCompanion.instance, buttonState, onClick, composer, 6)
            }
            2 -> {
                val composer = composerArg as Composer
                val handler = third as `CameraActivity$cameraLayoutHandler$1$qrOverlayHandler$1`
                val content = first as ParsedContent
                val context = second as Context
                // The `when` has no else branch, so every subtype of `ParsedContent` must be
                // listed. Adding a subtype will not compile until this `when` and the message
                // `when` both handle it.
                val titleRes = when (content) {
                    is CalendarEventInfo -> 2132018617
                    is ContactInfo -> 2132018618
                    is EmailInfo -> 2132018619
                    is GeoPointInfo -> 2132018620
                    is WifiInfo -> 2132018625
                    is PhoneInfo -> 2132018622
                    is SmsInfo -> 2132018623
                    is TextInfo -> 2132018624
                    is LinkInfo -> 2132018621
                }
                val title = context.getString(titleRes)
                // Most branches hand `formatFields` pairs of a resource id and a possibly null
                // value, together with one more resource id.
                val message: String = when (content) {
                    is CalendarEventInfo -> {
                        val start = content.start
                        // When the event has no start, `startText` stays null and is still passed
                        // as the second pair's value.
                        val startText = if (start != null) FieldFormatter.formatDateTime(start, context) else null
                        FieldFormatter.formatFields(
                            context,
                            arrayOf(Pair(2132018600, content.title), Pair(2132018599, startText)),
                            2132018598
                        )
                    }
                    is ContactInfo -> {
                        val name = Pair(2132018603, content.name)
                        // `firstNotNullOfOrNull` takes the first entry whose number is not null.
                        // An empty list, or one with no numbers, yields null; emails work the same
                        // way.
                        val phone = Pair(2132018604, content.phones.firstNotNullOfOrNull { it.number })
                        val email = Pair(2132018602, content.emails.firstNotNullOfOrNull { it.address })
                        FieldFormatter.formatFields(context, arrayOf(name, phone, email), 2132018601)
                    }
                    is EmailInfo -> FieldFormatter.formatFields(
                        context,
                        arrayOf(Pair(2132018606, content.address)),
                        2132018605
                    )
                    is GeoPointInfo -> context.getString(2132018607)
                    is WifiInfo -> FieldFormatter.formatFields(
                        context,
                        arrayOf(Pair(2132018615, content.ssid), Pair(2132018616, content.password)),
                        2132018614
                    )
                    is PhoneInfo -> FieldFormatter.formatFields(
                        context,
                        arrayOf(Pair(2132018610, content.number)),
                        2132018609
                    )
                    is SmsInfo -> FieldFormatter.formatFields(
                        context,
                        arrayOf(Pair(2132018612, content.message)),
                        2132018611
                    )
                    is TextInfo -> context.getString(2132018613, content.text)
                    is LinkInfo -> context.getString(2132018608, content.url)
                }
                composer.startReplaceGroup(-2086070644)
                // The handler is compared by instance, while `content` goes through `changed`.
                // Either difference rebuilds the `OverlayActionLambda`.
                val invalid = composer.changedInstance(handler) or composer.changed(content)
                var action = composer.rememberedValue()
                if (invalid || action === ComposerCompanion.empty) {
                    action = OverlayActionLambda(handler, content, 1)
                    composer.updateRememberedValue(action)
                }
                val onClick = action as Function0<*>
                composer.end(false)
                // The card receives the resolved title, the message and the remembered click
                // action.
                PurchaseComposablesKt.resultCard(null, title, message, onClick, composer, 0)
            }
            3 -> {
                val composer = composerArg as Composer
                val horizontalAlignment = Alignments.centerHorizontally
                val modifierCompanion = ModifierCompanion.instance
                // The column fills the full width and centers its children horizontally.
                val modifier = Sizes.fillMaxWidth(modifierCompanion, 1.0f)
                val baseStyle = first as TextStyle
                val countdownState: ComposeState<*> = second as MutableComposeState<*>
                val captionState: ComposeState<*> = third as MutableComposeState<*>
                val measurePolicy =
                    ColumnPolicies.columnMeasurePolicy(Arrangements.top, horizontalAlignment, composer, 48)
                val compositeKeyHash = NodeUpdater.currentCompositeKeyHash(composer)
                val localMap = composer.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, modifier)
                val factory = UiNodeSetters.nodeFactory
                // Emit the column's layout node.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.update(composer, measurePolicy, UiNodeSetters.setMeasurePolicy)
                NodeUpdater.update(composer, localMap, UiNodeSetters.setLocalMap)
                val setCompositeKeyHash = UiNodeSetters.setCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    CompositeKeyHashSetter.set(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                NodeUpdater.update(composer, materialized, UiNodeSetters.setModifier)
                // A 40 sp height is converted to dp, so this top spacer scales with the font size
                // setting.
                Spacers.spacer(
                    composer,
                    Sizes.height(modifierCompanion, Dimensions.spToDp(TextUnits.sp(40), composer))
                )
                // The countdown text is read from the state on every pass, so a change to the
                // state refreshes this text; a value that is not a String throws here.
                MaterialText.text(
                    countdownState.value as String, null, ColorResources.colorResource(2131100336, composer), 0L,
                    null, 0L, null, 0L, 0, false, 0, 0,
                    TextStyle.copyWith(baseStyle, 0L, 0L, null, null, 0L, null, 0L, null, null, 16777215),
                    composer, 0, 0, 65530
                )
                val locale = LocaleUtils.getApplicationLocale()
                val format = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.SHORT)
                val unit = MeasureUnit.SECOND
                // Formatting 1 and 2 seconds with the app locale isolates the unit. For example,
                // "1 s" and "2 s" share the ending " s", which trims to "s". If a locale puts the
                // unit before the number, the shared ending can be empty and the label blank.
                val oneSecond = format.formatMeasures(Measure(1, unit))
                val twoSeconds = format.formatMeasures(Measure(2, unit))
                // The unit label is the part both formatted values share at the end.
                val unitLabel = oneSecond.commonSuffixWith(twoSeconds).trim()
                val textColor = ColorResources.colorResource(2131100336, composer)
                // The unit label uses 24 sp with the strong weight; the caption below reuses the
                // same weight at 18 sp.
                val unitSize = TextUnits.sp(24)
                val weight = FontWeight.strong
                MaterialText.text(
                    unitLabel, null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    TextStyle.copyWith(baseStyle, 0L, unitSize, weight, null, 0L, null, 0L, null, null, 16777209),
                    composer, 0, 0, 65530
                )
                // An 8 dp spacer separates the unit label from the caption.
                Spacers.spacer(composer, Sizes.height(modifierCompanion, 8f))
                MaterialText.text(
                    captionState.value as String, null, ColorResources.colorResource(2131100336, composer), 0L,
                    null, 0L, null, 0L, 0, false, 0, 0,
                    TextStyle.copyWith(
                        baseStyle, 0L, TextUnits.sp(18), weight, null, 0L, null, 0L, null, null, 16777209
                    ),
                    composer, 0, 0, 65530
                )
                // `end(true)` closes the column node after its last child.
                composer.end(true)
            }
            else -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val secondaryAction = third as Function0<*>
                val primaryAction = second as Function0<*>
                val toolbarState = first as ToolbarState
                // With `changed` equal to 16, the mask gives 16, and if the composer is skipping
                // the whole body is skipped. With `changed` equal to 17, the mask gives 17 and the
                // body runs.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else if (toolbarState.enabled) {
                    val buttons = ToolbarButtons.INSTANCE
                    composer.startReplaceGroup(641327267)
                    // All three inputs are compared by instance, and `or` evaluates every
                    // comparison before the remembered `MenuActionLambda` is kept or replaced.
                    val invalid = composer.changedInstance(toolbarState) or
                        composer.changedInstance(primaryAction) or
                        composer.changedInstance(secondaryAction)
                    var action = composer.rememberedValue()
                    if (invalid || action === ComposerCompanion.empty) {
                        action = MenuActionLambda(toolbarState, primaryAction, secondaryAction, 13)
                        composer.updateRememberedValue(action)
                    }
                    val onClick = action as Function0<*>
                    composer.end(false)
                    // The button content is a `MenuContentLambda` remembered under a fixed key, so
                    // it is not recreated on each recomposition.
                    buttons.button(
                        null, onClick, null, null, false, null, null,
                        ComposableLambdas.remember(-1570394342, MenuContentLambda(toolbarState, 6), composer),
                        composer, 12582912, 125
                    )
                }
            }
        }
        return Unit
    }
}
