/*
 * Builds three parts of a feedback screen as composable bodies, and the id each instance carries
 * picks which one runs. Id 2 draws a top bar. Id 1 emits a padded box holding a menu container,
 * and id 0 fills that container with the pages content. The id 1 body creates a fresh id 0
 * instance carrying its own five captured values, so the two run as an outer step and an inner
 * step. Each body can return early through skipToGroupEnd when the changed flags allow it.
 * Otherwise it caches its click callbacks in the composer's remembered values, so they are rebuilt
 * only when their inputs change.
 */
package app.camera.menu

import android.support.v4.media.session.MenuComposables
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import app.camera.PageActionLambda
import app.camera2.ScreenComposable
import app.coroutines.ComposeHelpers
import app.coroutines.ComposeState
import app.coroutines.Composer
import app.coroutines.ComposerCompanion
import app.coroutines.ComposerEmptyMarker
import app.coroutines.CompositionContext
import app.dialog.DrawingToolbar
import app.feedback.FeedbackComposables
import app.feedback.FeedbackConfig
import app.graphics.ColorUtils
import app.scan.PageSelection
import app.share.ShareUiKt
import app.style.Colors
import app.ui.compose.Alignments
import app.ui.compose.Modifier
import app.ui.compose.ModifierCompanion
import app.ui.compose.ModifierResolver
import app.ui.lambda.ComposableLambdas
import app.ui.layout.BoxLayout
import app.ui.material.TopBars
import app.ui.measure.LayoutMeasurePolicy
import app.ui.node.ComposeIntSetter
import app.ui.node.ComposeNodeKeys
import app.ui.node.NodeFactory
import com.google.android.gms.internal.mlkit_vision_barcode.CompositeKeyHashes

/**
 * Both constructors fill the same five fields, but with different types, so what a field means
 * depends on the id. The first constructor stores a page list, an upload task and two states. The
 * second stores a config and three function values. invoke casts each field back to the type its
 * branch expects, and a mismatched `as` cast throws ClassCastException.
 */
class ContentLambda2 : (Any?, Any?) -> Any? {
    /**
     * Selects the body that invoke runs. Ids 0 and 1 read the first constructor's field types, and
     * every other value falls through to the top bar branch.
     */
    @JvmField
    val `$id`: Int

    @JvmField
    val `$capturedCuts`: Any?

    @JvmField
    val `$model`: Any?

    @JvmField
    val `$onClick`: () -> Any?

    @JvmField
    val `$pagesState`: Any?

    @JvmField
    val `$selectedState`: Any?

    constructor(
        capturedCuts: List<*>,
        model: FeedbackUploadTask,
        onClick: () -> Any?,
        pagesState: ComposeState<*>,
        selectedState: ComposeState<*>,
        id: Int
    ) {
        `$id` = id
        `$capturedCuts` = capturedCuts
        `$model` = model
        `$onClick` = onClick
        `$pagesState` = pagesState
        `$selectedState` = selectedState
    }

    constructor(
        onClick: () -> Any?,
        config: FeedbackConfig,
        model: () -> Any?,
        pagesState: () -> Any?,
        selectedState: () -> Any?
    ) {
        // This constructor sets id 2, which reaches the else branch of invoke. Here $capturedCuts
        // holds the FeedbackConfig rather than a list.
        `$id` = 2
        `$onClick` = onClick
        `$capturedCuts` = config
        `$model` = model
        `$pagesState` = pagesState
        `$selectedState` = selectedState
    }

    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (`$id`) {
            0 -> {
                val composer = o1 as Composer
                val changedFlags = (o2 as Number).toInt()
                val model = `$model` as FeedbackUploadTask
                // The body is skipped only when the low two bits of the flags equal 2 and the
                // composer reports it may skip. For flags 2, 2 and 3 = 2, so it can skip; for
                // flags 1, 1 and 3 = 1, so it recomposes.
                if ((changedFlags and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Reads the current page list and selection out of the captured states; both
                    // casts assume the states hold those types.
                    val pages = (`$pagesState` as ComposeState<*>).value as List<*>
                    val selection = (`$selectedState` as ComposeState<*>).value as PageSelection
                    val capturedCuts = `$capturedCuts` as List<*>
                    // Each cached callback is read and written inside its own start/end group
                    // pair, and the four pairs run in a fixed order, so each rememberedValue call
                    // reads the slot that the matching call wrote on the previous pass.
                    composer.startReplaceGroup(-1006577560)
                    val modelChanged = composer.changedInstance(model)
                    val onClick = `$onClick`
                    // The select callback depends on both the upload task and onClick, so a change
                    // in either rebuilds it.
                    val selectChanged = modelChanged or composer.changed(onClick)
                    var rememberedSelect = composer.rememberedValue()
                    val empty: ComposerEmptyMarker = ComposerCompanion.empty
                    // Rebuilds when an input changed, or when the empty marker shows that nothing
                    // is stored yet on first composition. Otherwise the lambda stored on the
                    // previous pass is reused, so pagesContent receives the same instance.
                    if (selectChanged || rememberedSelect === empty) {
                        rememberedSelect = PageActionLambda(3, model, onClick)
                        composer.updateRememberedValue(rememberedSelect)
                    }
                    val onSelect = rememberedSelect as (Any?) -> Any?
                    composer.endGroup(false)
                    composer.startReplaceGroup(-1006569823)
                    // The next three callbacks differ only in the index given to ModelActionLambda
                    // (0, 1 and 2). Each is keyed on the upload task alone, so a new onClick
                    // leaves them untouched.
                    val firstChanged = composer.changedInstance(model)
                    var rememberedFirst = composer.rememberedValue()
                    if (firstChanged || rememberedFirst === empty) {
                        rememberedFirst = ModelActionLambda(model, 0)
                        composer.updateRememberedValue(rememberedFirst)
                    }
                    val firstAction = rememberedFirst as () -> Any?
                    composer.endGroup(false)
                    composer.startReplaceGroup(-1006567421)
                    val secondChanged = composer.changedInstance(model)
                    var rememberedSecond = composer.rememberedValue()
                    if (secondChanged || rememberedSecond === empty) {
                        rememberedSecond = ModelActionLambda(model, 1)
                        composer.updateRememberedValue(rememberedSecond)
                    }
                    val secondAction = rememberedSecond as () -> Any?
                    composer.endGroup(false)
                    composer.startReplaceGroup(-1006572097)
                    val thirdChanged = composer.changedInstance(model)
                    var rememberedThird = composer.rememberedValue()
                    if (thirdChanged || rememberedThird === empty) {
                        rememberedThird = ModelActionLambda(model, 2)
                        composer.updateRememberedValue(rememberedThird)
                    }
                    val thirdAction = rememberedThird as () -> Any?
                    composer.endGroup(false)
                    // Hands the pages, the captured cuts, the selection and the four cached
                    // callbacks to the shared pages layout.
                    ShareUiKt.pagesContent(pages, capturedCuts, selection, onSelect, firstAction, secondAction, thirdAction, composer, 0)
                }
                return Unit
            }
            1 -> {
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Padding stacks here. padding puts 8 on every side, then paddingEach adds 8
                    // more as its second value, so that side ends at 16 while the other sides stay
                    // at 8.
                    val wrapped: Modifier = SizeKt.wrapContentSize(ModifierCompanion, null, 3)
                    val padding = 8f
                    val modifier: Modifier = PaddingKt.paddingEach(PaddingKt.padding(wrapped, padding), 0.0f, padding, 0.0f, 0.0f, 13)
                    val capturedCuts = `$capturedCuts` as List<*>
                    val model = `$model` as FeedbackUploadTask
                    val pagesState = `$pagesState` as ComposeState<*>
                    val selectedState = `$selectedState` as ComposeState<*>
                    // Box node wrapping the menu container
                    val measurePolicy: LayoutMeasurePolicy = BoxLayout.measurePolicy(Alignments.topStart, false)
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
                    // The key hash is written only on insertion or when the stored value differs,
                    // so an unchanged node is not rewritten.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        CompositeKeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeHelpers.set(composer, materialized, ComposeNodeKeys.setModifier)
                    // The menu content is a new id 0 instance carrying the same captured values
                    // and wrapped by rememberLambda under its own key. The false argument and the
                    // trailing 48 and 1 go unchanged to menuContainer.
                    MenuComposables.menuContainer(
                        false,
                        ComposableLambdas.rememberLambda(
                            -1123283855,
                            ContentLambda2(capturedCuts, model, `$onClick`, pagesState, selectedState, 0),
                            composer
                        ),
                        composer,
                        48,
                        1
                    )
                    // Closes the node opened by startReusableNode. It must come after the menu
                    // content so that content becomes the box's child.
                    composer.endGroup(true)
                }
                return Unit
            }
            else -> {
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The bar colour is picked between a light neutral and a dark neutral through
                    // ColorUtils.themed, inside its own group.
                    composer.startReplaceGroup(-1448580467)
                    val barColor = ColorUtils.themed(Colors.neutralLight, Colors.neutralDark, composer)
                    composer.endGroup(false)
                    // Sets the bar's zIndex to 100.
                    val modifier: Modifier = ModifierResolver.zIndex(ModifierCompanion, 100.0f)
                    // Reads the fields as the second constructor stored them. onClick goes to the
                    // first lambda slot through DrawingToolbar(4, ...). The config and the three
                    // function values go to the second slot through ScreenComposable with id 1.
                    TopBars.topBar(
                        FeedbackComposables.title,
                        modifier,
                        ComposableLambdas.rememberLambda(1620091788, DrawingToolbar(4, `$onClick`), composer),
                        ComposableLambdas.rememberLambda(
                            1980943107,
                            ScreenComposable(
                                `$capturedCuts` as FeedbackConfig,
                                `$model` as () -> Any?,
                                `$pagesState` as () -> Any?,
                                `$selectedState` as () -> Any?,
                                1
                            ),
                            composer
                        ),
                        barColor,
                        0L,
                        0.0f,
                        composer,
                        3462,
                        96
                    )
                }
                return Unit
            }
        }
    }
}
