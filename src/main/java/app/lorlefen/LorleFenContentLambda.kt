/*
 * Holds six composable bodies behind one two-argument function type and chooses the body by kind;
 * every branch takes a Composer and a changed-flags int and returns Unit. Kind 0 wraps content in
 * a box that is scaled and faded by two animated states. Kind 1 builds a button from dismiss and
 * error states, kind 2 forwards screen state and model callbacks to ScreenPane.content, kind 3
 * builds a surface around two content lambdas, kind 4 hosts an Android view in a filled box, and
 * any other kind builds the guide screen column. The three untyped fields are cast inside each
 * branch, so a kind paired with the wrong field types fails with a ClassCastException on first
 * use. Every branch skips through skipToGroupEnd when the flags' two low bits equal 2 and the
 * composer is skipping.
 */
package app.lorlefen

import android.content.Context
import android.os.Build
import app.actions.ActionLambda
import app.actions.EffectLambda
import app.alpha.AlphaModifiers
import app.bars.TopBars
import app.callbacks.SelectionLambda
import app.callbacks.ViewFactoryLambda
import app.coroutines.ComposeHelpers
import app.coroutines.Composer
import app.compose2.IntState
import app.compose2.ReadableState
import app.compose2.SlotMarkers
import app.coroutines.SnapshotState
import app.content.ErrorTextLambda
import app.defaults.DefaultContents
import app.dialogs.DismissLambda
import app.dimens.Dimensions
import app.graphics.ColorUtils
import app.style.Colors
import app.groups.GroupHelpers
import app.guide.GuideBarLambda
import app.guide.GuideState
import app.guide.GuideTitles
import app.guide.PageLambda
import app.guide.ReconnectLambda
import app.icons.ResourceIcons
import app.lambdas.ContentLambda
import app.lambdas.ContentLambdas
import app.layout.Arrangements
import app.layout.BoxLayouts
import app.layout.ColumnLayouts
import app.layout.InsetsAccess
import app.layout.InsetsPadding
import app.layout.InsetsRegistry
import app.layout.PaddingSpec
import app.locals.Locals
import app.material.ButtonStyles
import app.material.Buttons
import app.modifier.Alignments
import app.modifier.EmptyModifier
import app.modifier.Materializer
import app.node.NodeSetters
import app.screen.events.EventLambda
import app.screen.model.ScreenModel
import app.screen.state.ScreenOptions
import app.screen.state.ScreenStatus
import app.screen.ui.ScreenPane
import app.shapes.Shapes
import app.surface.ColorSet
import app.surface.Surfaces
import app.theme.Palette
import app.transform.ScaleModifiers
import app.unit.ScreenDensity
import app.viewer.ContentViewHost
import com.valnotix.livedewarp.scantopc.LorleFenGuideActivity

/**
 * primary, secondary and tertiary mean different things for each kind; the casts inside each
 * branch are the only record of what that kind expects.
 */
class LorleFenContentLambda(
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Stores status first and the model last, so kind 2 reads status and options from primary and
     * secondary and reads the model from tertiary.
     */
    constructor(
        model: ScreenModel,
        status: SnapshotState<Any?>,
        options: SnapshotState<Any?>,
    ) : this(status, options, model, 2)

    /**
     * Swaps the content order when storing: firstContent goes to tertiary and secondContent to
     * secondary, and kind 3 passes tertiary before secondary, which restores the caller's order.
     */
    constructor(
        colors: ColorSet,
        firstContent: ContentLambda,
        secondContent: ContentLambda,
    ) : this(colors, secondContent, firstContent, 3) {
        val defaultContent = DefaultContents.content
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?): Any? {
        // Any kind other than 0 to 4, negative values included, falls through to the guide-screen
        // branch.
        when (kind) {
            0 -> {
                val composer = p0 as Composer
                // The body runs unless the two low bits of p1 equal 2 and the composer reports
                // skipping: p1 = 2 while skipping skips, and p1 = 0 or 3 always runs.
                if ((((p1 as Number).toInt() and 3) != 2 || !composer.isSkipping())) {
                    // Scale is applied first and alpha wraps it; both floats are read from their
                    // states each time the body runs, so each run uses the latest animated values.
                    val modifier = AlphaModifiers.alpha(
                        ScaleModifiers.scale(
                            EmptyModifier.INSTANCE,
                            ((primary as ReadableState<*>).value as Number).toFloat()
                        ),
                        ((secondary as ReadableState<*>).value as Number).toFloat()
                    )
                    val boxAlignment = Alignments.boxDefault
                    val content = tertiary as ContentLambda
                    val boxMeasurePolicy =
                        BoxLayouts.measurePolicy(
                            boxAlignment,
                            false
                        )
                    // Despite the names, the first value is the composite key hash and the second
                    // is the current local map; each is written to the node by its own setter
                    // below.
                    val compositionLocalMap = ComposeHelpers.compositeKeyHash(composer)
                    val applier = composer.currentLocalMap()
                    val materializedModifier =
                        Materializer.materialize(composer, modifier)
                    val constructor = NodeSetters.factory
                    // The node has to be created on insert, or reused otherwise, before the
                    // setters run, because each update call writes to the current node;
                    // endGroup(true) closes it after the content.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }

                    ComposeHelpers
                        .update(composer, boxMeasurePolicy, NodeSetters.setMeasurePolicy)
                    ComposeHelpers
                        .update(composer, applier, NodeSetters.setLocalMap)
                    val setCompositeKeyHashCode =
                        NodeSetters.setKeyHash
                    // The key-hash setter runs only on insert or when the stored value differs
                    // from the current hash, so an unchanged hash is not written again on
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != compositionLocalMap) {
                        com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                            compositionLocalMap,
                            composer,
                            compositionLocalMap,
                            setCompositeKeyHashCode
                        )
                    }
                    ComposeHelpers
                        .update(composer, materializedModifier, NodeSetters.setModifier)
                    // Content is emitted while the box node is still open, so it becomes the box's
                    // child and is drawn under the box's scale and alpha.
                    content.invoke(composer, 0)
                    // true closes the node group opened by startReusableNode, not an ordinary
                    // group.
                    composer.endGroup(true)
                    return Unit
                }
                // Reached only when p1's low bits are 2 and the composer is skipping; the other
                // branches end the same way.
                composer.skipToGroupEnd()
                return Unit
            }

            1 -> {
                val composer = p0 as Composer
                val changed = (p1 as Number).toInt()
                // Kind 1 expects a two-argument dismiss function and two state holders; the
                // message state must hold a String and the card state a Boolean, or the casts
                // below fail.
                val onDismissRequest = primary as Function2<*, *, *>
                val showErrorCard = secondary as SnapshotState<Any?>
                val destErrorMessage = tertiary as SnapshotState<Any?>
                if (((changed and 3) != 2) || !composer.isSkipping()) {
                    val modifier = androidx.compose.foundation.layout.c_2.o(
                        androidx.compose.foundation.layout.c_2.q(EmptyModifier.INSTANCE)
                    )
                    val shape = Shapes.rounded(8)
                    val colors = ButtonStyles.defaultPadding
                    composer.startReplaceGroup(-1143779743)
                    val sourceColor = Palette.buttonLight
                    val targetColor = Palette.buttonDark
                    // The same themed color pair is resolved twice, each in its own group under
                    // the same key; the second result only feeds the half-alpha argument of
                    // buttonColors.
                    val sourceColor1 = ColorUtils.themed(sourceColor, targetColor, composer)
                    composer.endGroup(false)
                    composer.startReplaceGroup(-1143779743)
                    val sourceColor2 = ColorUtils.themed(sourceColor, targetColor, composer)
                    composer.endGroup(false)
                    val cardColors = ButtonStyles.buttonColors(
                        sourceColor1,
                        0L,
                        Colors.withAlpha(sourceColor2, 0.5f),
                        0L,
                        composer,
                        10
                    )
                    // True only when the card flag is set and the message has at least one
                    // character; an empty message gives false even when the flag is set.
                    val targetSelector = (showErrorCard.value as Boolean)
                            && (destErrorMessage.value as String).length > 0
                    val floatValue = 12f
                    val floatValue2 = 16f
                    val padding = PaddingSpec(
                        floatValue2,
                        floatValue,
                        floatValue2,
                        floatValue
                    )

                    composer.startReplaceGroup(-71048826)
                    // The click handler is rebuilt only on first composition or when
                    // onDismissRequest changes; it captures the two state holders themselves
                    // rather than their current values.
                    val invalid =
                        composer.changed(onDismissRequest)
                    var rememberedValue = composer.rememberedValue()
                    if (invalid || rememberedValue == SlotMarkers.EMPTY) {
                        val function = DismissLambda(
                            onDismissRequest, destErrorMessage, showErrorCard, 4
                        )
                        composer.updateRememberedValue(function)
                        rememberedValue = function
                    }

                    val onClick = rememberedValue as () -> Unit
                    composer.endGroup(false)

                    // Passes the computed flag as the third argument, and a remembered
                    // ErrorTextLambda over the same two states as the button's content.
                    Buttons.button(
                        onClick,
                        modifier,
                        targetSelector,
                        shape,
                        cardColors,
                        null,
                        padding,
                        ContentLambdas.remember(
                            -145853913,
                            ErrorTextLambda(3, showErrorCard, destErrorMessage),
                            composer
                        ),
                        composer,
                        805306416,
                        352
                    )
                    return Unit
                }
                composer.skipToGroupEnd()
                return Unit
            }

            2 -> {
                val composer = p0 as Composer
                val changed = (p1 as Number).toInt()
                // Kind 2 reads the model from tertiary and the two screen states from primary and
                // secondary, matching the three-argument constructor.
                val screenModel = tertiary as ScreenModel
                if ((changed and 3) != 2 || !composer.isSkipping()) {
                    // Both states must hold the cast types; the ScreenStatus and ScreenOptions
                    // values are passed on as read, not as state holders.
                    val imageSource =
                        (primary as ReadableState<*>).value as ScreenStatus
                    val imageVector =
                        (secondary as ReadableState<*>).value as ScreenOptions
                    composer.startReplaceGroup(237924300)
                    // Both callbacks are keyed on the model instance, so a different ScreenModel
                    // replaces them and the same model keeps the first ones.
                    val shouldShowRequestPermissionRationale =
                        composer.changedInstance(screenModel)
                    var rememberedValue = composer.rememberedValue()
                    if (shouldShowRequestPermissionRationale || rememberedValue == SlotMarkers.EMPTY) {
                        val function = EventLambda(
                            screenModel, 2
                        )
                        composer.updateRememberedValue(function)
                        rememberedValue = function
                    }

                    val requestPermission = rememberedValue as (Any?) -> Unit
                    composer.endGroup(false)
                    composer.startReplaceGroup(237926638)
                    val shouldShowRequestPermissionRationale2 =
                        composer.changedInstance(screenModel)
                    var rememberedValue2 = composer.rememberedValue()
                    if (shouldShowRequestPermissionRationale2 || rememberedValue2 == SlotMarkers.EMPTY) {
                        val function2 = ActionLambda(
                            screenModel, 21
                        )
                        composer.updateRememberedValue(function2)
                        rememberedValue2 = function2
                    }

                    val openSettings = rememberedValue2 as () -> Unit
                    composer.endGroup(false)
                    // The first argument is null, followed by the two screen values and then the
                    // permission and settings callbacks.
                    ScreenPane.content(
                        null,
                        imageSource,
                        imageVector,
                        requestPermission,
                        openSettings,
                        composer,
                        64,
                        1
                    )
                    return Unit
                }
                composer.skipToGroupEnd()
                return Unit
            }

            3 -> {
                val composer = p0 as Composer
                if ((((p1 as Number).toInt() and 3) != 2 || !composer.isSkipping())) {
                    // Kind 3 resolves an elevation value from Surfaces.elevationSpec within this
                    // composition and passes it as the surface's first argument.
                    val animatedVisibilityScope =
                        Dimensions.resolve(
                            Surfaces.elevationSpec,
                            composer
                        )
                    val source = primary as ColorSet
                    val state = source.background
                    val context = source.foreground
                    val scope = source.accent
                    val alignment = DefaultContents.content
                    val box2Color = Arrangements.contentSpacing
                    // Colors come from the ColorSet in background, foreground, accent order;
                    // tertiary (the constructor's firstContent) goes before secondary
                    // (secondContent).
                    Surfaces.surface(
                        animatedVisibilityScope,
                        state,
                        context,
                        scope,
                        null,
                        0.0f,
                        null,
                        box2Color,
                        tertiary as ContentLambda,
                        secondary as ContentLambda,
                        composer,
                        0
                    )
                    return Unit
                }
                composer.skipToGroupEnd()
                return Unit
            }

            4 -> {
                val composer = p0 as Composer
                if ((((p1 as Number).toInt() and 3) != 2 || !composer.isSkipping())) {
                    // The outer box and the hosted view each get a modifier built with c_2.b and
                    // 1.0f, then the VIEW_BACKGROUND color with ColorUtils.defaultShape through
                    // a_2.b.
                    val filledModifier = androidx.compose.foundation.layout.c_2.b(EmptyModifier.INSTANCE, 1.0f)
                        .then(androidx.compose.foundation.layout.c_2.b)
                    val ui_viewAxis = Colors.VIEW_BACKGROUND
                    val paddingHorizontalCenter = ColorUtils.defaultShape
                    val modifier = androidx.compose.foundation.a_2.b(
                        filledModifier,
                        ui_viewAxis,
                        paddingHorizontalCenter
                    )
                    // Kind 4 expects a Context, a file name String and a state holder, in that
                    // field order.
                    val colorOnSurface = primary as Context
                    val fileName = secondary as String
                    val showErrorCard = tertiary as SnapshotState<Any?>
                    val boxAlignment = Alignments.boxDefault
                    val boxMeasurePolicy =
                        BoxLayouts.measurePolicy(
                            boxAlignment,
                            false
                        )
                    val compositionLocalMap = ComposeHelpers.compositeKeyHash(composer)
                    val applier = composer.currentLocalMap()
                    val materializedModifier =
                        Materializer.materialize(composer, modifier)
                    val constructor = NodeSetters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }

                    ComposeHelpers
                        .update(composer, boxMeasurePolicy, NodeSetters.setMeasurePolicy)
                    ComposeHelpers
                        .update(composer, applier, NodeSetters.setLocalMap)
                    val setCompositeKeyHashCode =
                        NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositionLocalMap) {
                        com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                            compositionLocalMap,
                            composer,
                            compositionLocalMap,
                            setCompositeKeyHashCode
                        )
                    }
                    ComposeHelpers
                        .update(composer, materializedModifier, NodeSetters.setModifier)
                    // A new ContentViewHost is made from the context on every run of the body and
                    // handed to the factory below.
                    val unmirroredTextColor = ContentViewHost(colorOnSurface)
                    val viewModifier = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.b(
                            EmptyModifier.INSTANCE,
                            1.0f
                        ),
                        ui_viewAxis,
                        paddingHorizontalCenter
                    )
                    composer.startReplaceGroup(-102247269)
                    // Kotlin's or on Booleans does not short-circuit, so all three comparisons are
                    // always made; the factory is rebuilt when the host, the context or the file
                    // name reports a change.
                    val backgroundColor =
                        composer.changedInstance(unmirroredTextColor) or composer.changedInstance(colorOnSurface) or composer.changed(fileName)
                    var rememberedValue2 = composer.rememberedValue()
                    if (backgroundColor || rememberedValue2 == SlotMarkers.EMPTY) {
                        // The factory holds the host, the context, the state holder and the file
                        // name.
                        val factory = ViewFactoryLambda(
                            unmirroredTextColor, colorOnSurface, showErrorCard, fileName, 2
                        )
                        composer.updateRememberedValue(factory)
                        rememberedValue2 = factory
                    }

                    val factory2 = rememberedValue2 as (Any?) -> Any?
                    composer.endGroup(false)
                    // Called while the box node is still open, so the hosted view becomes the
                    // box's child.
                    androidx.compose.ui.viewinterop.a_2.b(
                        factory2, viewModifier, null, composer, 48, 4
                    )
                    // true closes the box node that wraps the hosted view.
                    composer.endGroup(true)
                    return Unit
                }
                composer.skipToGroupEnd()
                return Unit
            }

            else -> {
                // Used for any kind not matched above, with the activity in primary, an IntState
                // in secondary and a state holding a GuideState in tertiary.
                val composer = p0 as Composer
                if ((((p1 as Number).toInt() and 3) != 2 || !composer.isSkipping())) {
                    // Wrapping the version check in one group keeps the slot use of the two
                    // branches apart; the inner color group exists only on API level 35 and later.
                    composer.startReplaceGroup(1236595870)
                    // On API level 35 and later the column gets the themed background plus padding
                    // from the current insets and the local density; below 35 it uses c_2.c alone.
                    val modifier = if (Build.VERSION.SDK_INT >= 35) {
                        val rememberedValue =
                            androidx.compose.foundation.layout.c_2.c
                        composer.startReplaceGroup(-1978944688)
                        val ui_horizontalAxis =
                            ColorUtils.themed(
                                Palette.backgroundLight,
                                Palette.backgroundDark,
                                composer
                            )
                        composer.endGroup(false)
                        val paddingHorizontalCenter =
                            ColorUtils.defaultShape
                        val modifier =
                            androidx.compose.foundation.a_2.b(
                                rememberedValue,
                                ui_horizontalAxis,
                                paddingHorizontalCenter
                            )
                        val localConfiguration =
                            InsetsRegistry.viewMap
                        val configuration = InsetsAccess
                            .current(composer)
                        val layoutDirection = configuration.insets
                        val bottom =
                            Locals.density
                        val viewInsets = composer.consume(
                            bottom
                        )

                        androidx.compose.foundation.layout.a_2
                            .j(
                                modifier,
                                InsetsPadding(
                                    layoutDirection,
                                    viewInsets as ScreenDensity
                                )
                            )
                    } else {
                        androidx.compose.foundation.layout.c_2.c
                    }
                    composer.endGroup(false)
                    val callerActivity = primary as LorleFenGuideActivity
                    val helper = secondary as IntState
                    val showTransferTypeDialog = tertiary as SnapshotState<Any?>
                    // The column uses the shared vertical arrangement and the default column
                    // alignment; its node is emitted the same way as the boxes in kinds 0 and 4.
                    val boxMeasurePolicy =
                        ColumnLayouts.measurePolicy(
                            Arrangements.columnVertical,
                            Alignments.columnDefault,
                            composer,
                            0
                        )
                    val compositionLocalMap = ComposeHelpers.compositeKeyHash(composer)
                    val applier = composer.currentLocalMap()
                    val materializedModifier =
                        Materializer.materialize(composer, modifier)
                    val constructor = NodeSetters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }

                    ComposeHelpers
                        .update(composer, boxMeasurePolicy, NodeSetters.setMeasurePolicy)
                    ComposeHelpers
                        .update(composer, applier, NodeSetters.setLocalMap)
                    val setCompositeKeyHashCode =
                        NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositionLocalMap) {
                        com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(
                            compositionLocalMap,
                            composer,
                            compositionLocalMap,
                            setCompositeKeyHashCode
                        )
                    }
                    ComposeHelpers
                        .update(composer, materializedModifier, NodeSetters.setModifier)
                    val fillMaxSize = EmptyModifier.INSTANCE
                    // The bar's modifier is built from EmptyModifier.INSTANCE with 56f, and the
                    // same EmptyModifier value is later passed to GuideScreen unchanged.
                    val modifier5 = androidx.compose.foundation.layout.c_2
                        .c(
                            fillMaxSize,
                            56f
                        )
                    composer.startReplaceGroup(-1978944688)
                    val ui_horizontalAxis =
                        ColorUtils.themed(
                            Palette.backgroundLight,
                            Palette.backgroundDark,
                            composer
                        )
                    composer.endGroup(false)
                    composer.startReplaceGroup(659870948)
                    val ui_separatorTickMarkColor =
                        ColorUtils.themed(
                            Palette.topBarContentLight,
                            Palette.topBarContentDark,
                            composer
                        )
                    composer.endGroup(false)
                    // The bar gets the guide title, a remembered GuideBarLambda of the activity as
                    // its content, and background and content colors resolved for the current
                    // theme, each in its own group.
                    TopBars.bar(
                        GuideTitles.title,
                        modifier5,
                        ContentLambdas.remember(-1258708680, GuideBarLambda(callerActivity, 0), composer),
                        null,
                        ui_horizontalAxis,
                        ui_separatorTickMarkColor,
                        0,
                        composer,
                        1573302,
                        8
                    )
                    // The helper's current int is the effect's key; the block is remembered for
                    // each activity instance and built with the helper and a null third value.
                    val colorOnSurface = helper.currentValue()

                    composer.startReplaceGroup(1571952922)
                    val shouldShowRequestPermissionRationale =
                        composer.changedInstance(callerActivity)
                    var rememberedValue = composer.rememberedValue()
                    if (shouldShowRequestPermissionRationale || rememberedValue == SlotMarkers.EMPTY) {
                        val function = EffectLambda(
                            callerActivity, helper, null, 25
                        )
                        composer.updateRememberedValue(function)
                        rememberedValue = function
                    }

                    val impl = rememberedValue as Function2<*, *, *>
                    composer.endGroup(false)
                    // Passes the key and the remembered block together, so a change in the int on
                    // a later run reaches launchedEffect as a new key.
                    ComposeHelpers.launchedEffect(
                        composer,
                        colorOnSurface,
                        impl
                    )
                    val urlLaunchFailedMessage = helper.currentValue()
                    val backThroughGallery =
                        showTransferTypeDialog.value as GuideState
                    composer.startReplaceGroup(1571971562)
                    var rememberedValue2 = composer.rememberedValue()
                    // No key is checked, so this PageLambda is built once and kept; it holds the
                    // helper object, not its current value.
                    if (rememberedValue2 == SlotMarkers.EMPTY) {
                        val function2 = PageLambda(
                            helper, 2
                        )
                        composer.updateRememberedValue(function2)
                        rememberedValue2 = function2
                    }

                    val onPickLocalFile = rememberedValue2 as () -> Unit
                    // The result is treated as the remembered slot: EMPTY on first composition
                    // leads to creating PageLambda(helper, 3), and after that the stored callback
                    // comes back unchanged.
                    val changed =
                        GroupHelpers.nextGroupValue(
                            1571973450,
                            composer,
                            false
                        )
                    var rememberedValue4 = changed
                    if (changed == SlotMarkers.EMPTY) {
                        val function3 = PageLambda(
                            helper, 3
                        )
                        composer.updateRememberedValue(function3)
                        rememberedValue4 = function3
                    }

                    val onLaunchMediaPane = rememberedValue4 as () -> Unit
                    composer.endGroup(false)
                    composer.startReplaceGroup(1571977976)
                    // The selection callback and the reconnect callback are both keyed on the
                    // activity instance, so they are rebuilt only when a different activity
                    // arrives.
                    val shouldShowRequestPermissionRationale2 =
                        composer.changedInstance(callerActivity)
                    var rememberedValue5 = composer.rememberedValue()
                    if (shouldShowRequestPermissionRationale2 || rememberedValue5 == SlotMarkers.EMPTY) {
                        val function4 = SelectionLambda(
                            14, callerActivity, showTransferTypeDialog
                        )
                        composer.updateRememberedValue(function4)
                        rememberedValue5 = function4
                    }

                    val onTypeSelected = rememberedValue5 as (Any?) -> Unit
                    composer.endGroup(false)
                    // connected is read directly from the activity on every run of the body, not
                    // through a remembered slot.
                    val urlLaunchFailedMessage2 =
                        callerActivity.connected
                    composer.startReplaceGroup(1572061264)
                    val shouldShowRequestPermissionRationale6 =
                        composer.changedInstance(callerActivity)
                    var rememberedValue7 = composer.rememberedValue()
                    if (shouldShowRequestPermissionRationale6 || rememberedValue7 == SlotMarkers.EMPTY) {
                        val function5 = ReconnectLambda(
                            callerActivity, 0
                        )
                        composer.updateRememberedValue(function5)
                        rememberedValue7 = function5
                    }

                    val onReconnect = rememberedValue7 as () -> Unit
                    composer.endGroup(false)
                    // Receives, in order, the helper's int, the current GuideState, the two page
                    // callbacks, the type callback, the activity's connected value, the reconnect
                    // callback and EmptyModifier.INSTANCE.
                    ResourceIcons.GuideScreen(
                        urlLaunchFailedMessage,
                        backThroughGallery,
                        onPickLocalFile,
                        onLaunchMediaPane,
                        onTypeSelected,
                        urlLaunchFailedMessage2,
                        onReconnect,
                        fillMaxSize,
                        composer,
                        12586368
                    )
                    // true closes the column node; the top bar, the effect and the guide screen
                    // above are its children.
                    composer.endGroup(true)
                    return Unit
                }
                composer.skipToGroupEnd()
                return Unit
            }
        }
    }
}
