/*
 * Supplies a composable content block in two variants, picked by the kind field that each
 * constructor sets. Variant 0 builds inner content from PopupContentLambda and the shared states,
 * then shows it through MenuPopups.popup. Variant 1 emits a full-size box that holds an item list
 * and a header bar whose tint and title alpha follow the scroll position. The same box holds a
 * gradient footer, a selection panel when not expanded, and an animation when expanded. Every
 * field is typed loosely and cast back in the branch that reads it, so a field's meaning depends
 * on kind, and cached handlers live in the composer's remembered slots.
 */
package app.camera.menu

import app.actions.CallbackAction
import app.actions.FlagTask
import app.actions.SetFalseAction
import app.anim.AnimationProgress
import app.anim.AnimationSource
import app.anim.CancelMode
import app.anim.CompositionLoader
import app.anim.CompositionResult
import app.anim.RetryPolicy
import app.animation.AnimationAssets
import app.animation.AnimationViews
import app.animdata.AnimationComposition
import app.animdata.AssetDelegate
import app.animutil.AnimUtils
import app.bookshelf.SurveyViewModel
import app.boxes.Arrangements
import app.boxes.Boxes
import app.boxes.Columns
import app.boxes.PaddingFactory
import app.boxes.Rows
import app.boxes.Spacers
import app.camera.overlay.ItemClickHandler
import app.camera.overlay.OverlaySingletons
import app.camera.overlay.ScrollAlpha
import app.camera.overlay.SelectionPanels
import app.coroutines.ComposeState
import app.coroutines.ComposerDefaults
import app.coroutines.LaunchedTask
import app.coroutines.RuntimeFunctions
import app.coroutines.SnapshotState
import app.coroutines.UiComposer
import app.coroutines2.LaunchScope
import app.fade.Fades
import app.gradient.Gradients
import app.graphics.Alignments
import app.graphics.ColorShape
import app.graphics.ModifierFactories
import app.graphics.UiModifierRoot
import app.grid.ItemLists
import app.groups.GroupHelpers
import app.lambda.ComposableLambdas
import app.menu.MenuPopups
import app.node.NodeSetters
import app.paint.Shading
import app.paint.Tint
import app.scroll.ScrollPosition
import app.shape.IconButtons
import app.shape.MaterialText
import app.shape.PlaybackTask
import app.style.Colors
import app.style.TextStyles
import app.tasks.ViewModelTask
import app.tasks.WrappedAction
import app.text.span.TextStyling
import app.textlayout.TextAlignment
import app.units.Dimens

import android.content.Context
import android.provider.Settings

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.a_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import com.google.android.gms.internal.mlkit_vision_barcode.b_2
import com.valnotix.livedewarp.activity.`CameraActivity$cameraLayoutHandler$1$cameraMenuPopupHandler$1`

import java.util.Locale

/**
 * The composition runtime calls an instance with a composer and a changed-bit mask. Which
 * constructor ran decides the kind value, and so the branch of invoke that runs and how each
 * loosely typed field is cast.
 */
class ContentLambda : (UiComposer, Int) -> Unit {
    /**
     * In kind 0 this holds a ColorShape, which is passed to the popup as its alignment. In kind 1
     * it holds the ScrollPosition of the item list, which also drives the header and footer alpha.
     */
    val state: Any
    // 0: camera menu popup, 1: overlay above the item list
    val kind: Int
    /**
     * In kind 0 this is handed to the popup. In kind 1, true gives the shorter two-stop footer
     * gradient and the animation; false gives the three-stop gradient and the selection panel
     * column.
     */
    val expanded: Boolean
    /**
     * In kind 0 this is the camera menu popup handler, passed into PopupContentLambda. In kind 1
     * it is the String shown as the header title and given to ItemClickHandler.
     */
    val label: Any
    /**
     * This is never read here; both branches pass it unchanged to the inner content or to the
     * click handler.
     */
    val visibleState: ComposeState
    /**
     * In kind 0 this is a snapshot state cast to ComposeState for the popup content. In kind 1 it
     * is the LaunchScope given to the click handler and to the selection panel.
     */
    val config: Any
    /**
     * In kind 1 this is the SurveyViewModel. Its itemsFlow decides whether the selection panel
     * shows, and it keys the selection task and the panel action.
     */
    val viewModel: Any
    /**
     * In kind 1 this is the Locale. A change of instance forces a new ItemClickHandler.
     */
    val locale: Any
    /**
     * This is passed through unchanged: to PopupContentLambda in kind 0 and to ItemClickHandler in
     * kind 1.
     */
    val progress: ComposeState
    /**
     * This is passed through like progress; neither branch reads its value here.
     */
    val flag: ComposeState
    /**
     * In kind 1 this is the Context given to ItemClickHandler. The animation branch reads its own
     * context from the composition local instead.
     */
    val context: Any
    /**
     * In kind 0 this is passed to the popup and into its content. In kind 1 it is wrapped by
     * WrappedAction as the header back button's action.
     */
    val onClick: () -> Unit

    /**
     * This constructor builds the popup variant. Its typed parameters are stored in the Any
     * fields, so invoke must cast them back to the same types.
     */
    constructor(
        expanded: Boolean,
        state: ColorShape,
        onClick: () -> Unit,
        label: `CameraActivity$cameraLayoutHandler$1$cameraMenuPopupHandler$1`,
        visibleState: SnapshotState,
        progress: SnapshotState,
        flag: SnapshotState,
        config: SnapshotState,
        viewModel: SnapshotState,
        locale: SnapshotState,
        context: SnapshotState
    ) {
        // Setting kind to 0 sends every invoke call into the popup branch.
        this.kind = 0
        this.state = state
        this.expanded = expanded
        this.onClick = onClick
        this.label = label
        this.visibleState = visibleState
        this.progress = progress
        this.flag = flag
        this.config = config
        this.viewModel = viewModel
        this.locale = locale
        this.context = context
    }

    /**
     * This constructor builds the overlay variant. Its parameter order differs from the popup
     * constructor, so callers must match arguments by name or position carefully.
     */
    constructor(
        state: ScrollPosition,
        expanded: Boolean,
        label: String,
        visibleState: SnapshotState,
        config: LaunchScope,
        viewModel: SurveyViewModel,
        locale: Locale,
        progress: SnapshotState,
        flag: SnapshotState,
        context: Context,
        onClick: () -> Unit
    ) {
        // Setting kind to 1 sends invoke into the else branch, which builds the overlay layout.
        this.kind = 1
        this.state = state
        this.expanded = expanded
        this.label = label
        this.visibleState = visibleState
        this.config = config
        this.viewModel = viewModel
        this.locale = locale
        this.progress = progress
        this.flag = flag
        this.context = context
        this.onClick = onClick
    }

    /**
     * Each call either skips, when nothing changed, or re-emits the whole tree for the chosen
     * kind. Every startReplaceGroup, startReplaceableGroup and startReusableNode here is paired
     * with an endGroup, and the pairs must stay balanced.
     */
    override fun invoke(composer: UiComposer, changed: Int) {
        // These locals are assigned only inside the overlay branch. floatOne and floatZero serve
        // as gradient stop positions, and bg and fg are reused for the header and title tints.
        val floatOne: Float
        val floatZero: Float
        val bg: Long
        val fg: Long
        val tint: TextStyling
        when (kind) {
            0 -> {
                // When the low two bits of changed equal 2 and the composer reports it may skip,
                // the popup is not rebuilt. The previous output is kept by jumping to the end of
                // the group.
                if ((changed and 3) == 2 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // These casts hold only because the popup constructor stored these exact
                    // types. An instance from the other constructor would fail here.
                    val alignment = state as ColorShape
                    val popupHandler = label as `CameraActivity$cameraLayoutHandler$1$cameraMenuPopupHandler$1`
                    val configState = config as ComposeState
                    val viewModelState = viewModel as ComposeState
                    val localeState = locale as ComposeState
                    val contextState = context as ComposeState
                    // The popup body is a lambda wrapped by ComposableLambdas.rememberLambda under
                    // a fixed key. It receives every shared state, so the popup content can read
                    // and update the same states as the caller.
                    val content = ComposableLambdas.rememberLambda(
                        2114007116,
                        PopupContentLambda(
                            popupHandler,
                            onClick,
                            visibleState,
                            progress,
                            flag,
                            configState,
                            viewModelState,
                            localeState,
                            contextState
                        ),
                        composer
                    )
                    // The expanded flag, the alignment, the onClick callback and the content are
                    // combined with fixed literal arguments.
                    MenuPopups.popup(expanded, alignment, 0L, onClick, content, composer, 24576, 4)
                }
            }
            else -> {
                // These give the start and end positions of the footer gradient stops.
                floatOne = 1.0f
                floatZero = 0.0f
                // This skip check works the same way as in the popup branch: with no changes
                // reported and skipping allowed, the previous overlay is kept.
                if ((changed and 3) == 2 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // This same modifier value is reused for the root background and for the item
                    // list.
                    val fillSize = SizeKt.c
                    // The tint choice sits in its own replace group. The header tint repeats the
                    // same group key and the same two shades, so both give the same colour for the
                    // same inputs.
                    composer.startReplaceGroup(222623984)
                    bg = Colors.shade23
                    fg = Colors.shade26
                    val backgroundTint = Shading.pickTint(bg, fg, composer)
                    composer.endGroup(false)
                    val rectangle = Shading.rectangle
                    // The tinted background comes first and the padding second, so the padding
                    // sits inside the painted area.
                    val rootModifier = ModifierFactories.composed(
                        BackgroundKt.background(fillSize, backgroundTint, rectangle),
                        PaddingFactory(3, 2)
                    )
                    // These casts depend on the overlay constructor having stored these types.
                    val listState = state as ScrollPosition
                    val text = label as String
                    val scope = config as LaunchScope
                    val surveyViewModel = viewModel as SurveyViewModel
                    val currentLocale = locale as Locale
                    val appContext = context as Context

                    // Root box
                    val topStart = Alignments.topStart
                    // The policy, key hash, local map and materialized modifier are all computed
                    // before startReusableNode. The node setters below then apply them to the node
                    // being created or reused.
                    val rootPolicy = Boxes.boxPolicy(topStart, false)
                    val rootKeyHash = RuntimeFunctions.currentKeyHash(composer)
                    val rootLocals = composer.currentLocalMap()
                    val rootNodeModifier = ModifierFactories.materialize(composer, rootModifier)
                    val nodeConstructor = NodeSetters.constructor
                    composer.startReusableNode()
                    // On first insertion a new node is built with the shared constructor. On
                    // recomposition the existing node at this position is reused.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = NodeSetters.setPolicy
                    // The layout policy and the composition locals are written to the node each
                    // time.
                    RuntimeFunctions.set(composer, rootPolicy, setPolicy)
                    val setLocals = NodeSetters.setLocals
                    RuntimeFunctions.set(composer, rootLocals, setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only when inserting or when it differs from the
                    // remembered one, so an unchanged node is not updated again.
                    if (composer.inserting || composer.rememberedValue() != rootKeyHash) {
                        b_2.s(rootKeyHash, composer, rootKeyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    RuntimeFunctions.set(composer, rootNodeModifier, setModifier)

                    val contentHorizontal = Alignments.contentHorizontal
                    // All the inputs of the click handler are checked here. Kotlin's or evaluates
                    // every changed call, so the sequence of checks is the same on every pass.
                    composer.startReplaceGroup(404145601)
                    val isExpanded = expanded
                    // A change in any one input rebuilds the handler. For example, a new Locale
                    // instance with the same text and flags still gives a fresh ItemClickHandler.
                    val changedText = composer.changedBoolean(isExpanded) or composer.changed(text)
                    val visible = visibleState
                    val changedVisible = changedText or composer.changed(visible) or
                        composer.changedInstance(scope) or composer.changedInstance(surveyViewModel) or
                        composer.changedInstance(currentLocale)
                    val progressState = progress
                    val changedProgress = changedVisible or composer.changed(progressState)
                    val flagState = flag
                    val changedAll = changedProgress or composer.changed(flagState) or
                        composer.changedInstance(appContext)
                    // On first composition this slot holds the empty sentinel, which forces the
                    // handler to be created.
                    var clickHandler = composer.rememberedValue()
                    val empty = ComposerDefaults.empty
                    if (changedAll || clickHandler === empty) {
                        clickHandler = ItemClickHandler(
                            text,
                            isExpanded,
                            scope,
                            surveyViewModel,
                            currentLocale,
                            visible,
                            progressState,
                            appContext,
                            flagState
                        )
                        // Storing the handler makes later passes return it unchanged until one of
                        // its inputs changes.
                        composer.updateRememberedValue(clickHandler)
                    }
                    val onItemClick = clickHandler as ItemClickHandler
                    composer.endGroup(false)
                    // The list gets the scroll position that the header and footer alpha states
                    // also read, so scrolling the list drives both fades.
                    ItemLists.itemList(
                        196614, 220, composer, contentHorizontal, fillSize,
                        null, null, null, listState, onItemClick, false
                    )

                    // Header bar fading in with the scroll position
                    val headerFadeDistance = Dimens.toPixels(480f, composer)
                    // The header alpha is a derived state built only when its slot is empty. It
                    // keeps the listState and the 480 fade distance, converted to pixels, from
                    // first composition.
                    composer.startReplaceGroup(404528495)
                    var headerAlphaState = composer.rememberedValue()
                    if (headerAlphaState === empty) {
                        // The header uses mode 0 of ScrollAlpha and the footer uses mode 1; apart
                        // from that they differ only in the distance.
                        headerAlphaState = RuntimeFunctions.derivedState(ScrollAlpha(listState, headerFadeDistance, 0))
                        composer.updateRememberedValue(headerAlphaState)
                    }
                    val headerAlpha = headerAlphaState as ComposeState
                    composer.endGroup(false)
                    val root = UiModifierRoot.root
                    // The header modifier starts from the root modifier and passes 56f to the size
                    // helpers.
                    val headerModifier = SizeKt.c(SizeKt.b(root, 1.0f), 56f)
                    composer.startReplaceGroup(222623984)
                    // This uses the same shade pair and group key as the background tint, so the
                    // header matches the overlay background.
                    val headerTint = Shading.pickTint(bg, fg, composer)
                    composer.endGroup(false)
                    // The header tint's alpha is the current header alpha, so a value of 0.5
                    // paints it half transparent. Reading the value here makes the overlay
                    // recompose as scrolling changes it.
                    val headerBackground = BackgroundKt.background(
                        headerModifier,
                        Tint.withAlpha(headerTint, (headerAlpha.value as Number).toFloat()),
                        rectangle
                    )
                    // The header box node is emitted with the same create-or-reuse and setter
                    // sequence as the root box.
                    val headerPolicy = Boxes.boxPolicy(topStart, false)
                    val headerKeyHash = RuntimeFunctions.currentKeyHash(composer)
                    val headerLocals = composer.currentLocalMap()
                    val headerNodeModifier = ModifierFactories.materialize(composer, headerBackground)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.set(composer, headerPolicy, setPolicy)
                    RuntimeFunctions.set(composer, headerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                        b_2.s(headerKeyHash, composer, headerKeyHash, setKeyHash)
                    }
                    RuntimeFunctions.set(composer, headerNodeModifier, setModifier)

                    // The row is aligned inside the header box through BoxScopeInstance with the
                    // header alignment.
                    val rowModifier = a_2.k(root, 0f)
                    val headerAlignment = Alignments.headerAlignment
                    val boxScope = BoxScopeInstance
                    val alignedRow = boxScope.align(rowModifier, headerAlignment)
                    // The row lays its children out from the start, using the row's vertical
                    // alignment.
                    val rowPolicy = Rows.rowPolicy(Arrangements.start, Alignments.rowVertical, composer, 0)
                    val rowKeyHash = RuntimeFunctions.currentKeyHash(composer)
                    val rowLocals = composer.currentLocalMap()
                    val rowNodeModifier = ModifierFactories.materialize(composer, alignedRow)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.set(composer, rowPolicy, setPolicy)
                    RuntimeFunctions.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        b_2.s(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    RuntimeFunctions.set(composer, rowNodeModifier, setModifier)
                    // The back action is rebuilt only when the onClick instance changes, so the
                    // icon button keeps receiving the same action object otherwise.
                    composer.startReplaceGroup(92614529)
                    val dismiss = onClick
                    val changedDismiss = composer.changed(dismiss)
                    var backAction = composer.rememberedValue()
                    if (changedDismiss || backAction === empty) {
                        backAction = WrappedAction(10, dismiss)
                        composer.updateRememberedValue(backAction)
                    }
                    val onBack = backAction as () -> Unit
                    composer.endGroup(false)
                    // The icon button draws the shared icon content and calls onBack when pressed.
                    IconButtons.iconButton(onBack, null, false, null, OverlaySingletons.iconContent, composer, 196608, 30)
                    // This puts 8 units of space between the back button and the title.
                    Spacers.spacer(composer, SizeKt.l(root, 8f))
                    composer.startReplaceGroup(659870948)
                    // The two shades are passed in the reverse order from the background tint.
                    val titleTint = Shading.pickTint(fg, bg, composer)
                    composer.endGroup(false)
                    // The body text style is read here and given to the title text.
                    tint = TextStyles.current.body as TextStyling
                    // The title's alpha is the same header alpha, so the title fades in together
                    // with the header background. It uses TextAlignment(3) and passes 2 in the
                    // argument slot after false.
                    MaterialText(
                        text,
                        Fades.alpha(VerticalAlignElement(), (headerAlpha.value as Number).toFloat()),
                        titleTint,
                        0L,
                        null,
                        0L,
                        TextAlignment(3),
                        0L,
                        0,
                        false,
                        2,
                        0,
                        tint,
                        composer,
                        0,
                        3072,
                        56824
                    )
                    // The first endGroup(true) closes the row node and the second closes the
                    // header box node, in the reverse order of opening.
                    composer.endGroup(true)
                    composer.endGroup(true)

                    // Footer area fading with the scroll position
                    val footerHeight = 180f
                    // The value 180 is used twice: converted to pixels as the footer fade
                    // distance, and used unconverted as the collapsed gradient height.
                    val footerFadeDistance = Dimens.toPixels(footerHeight, composer)
                    // The footer alpha is remembered once, in the same way as the header alpha,
                    // but with mode 1 and the footer distance.
                    composer.startReplaceGroup(404590693)
                    var footerAlphaState = composer.rememberedValue()
                    if (footerAlphaState === empty) {
                        footerAlphaState = RuntimeFunctions.derivedState(ScrollAlpha(listState, footerFadeDistance, 1))
                        composer.updateRememberedValue(footerAlphaState)
                    }
                    val footerAlpha = footerAlphaState as ComposeState
                    composer.endGroup(false)
                    val footerWidth = SizeKt.b(root, 1.0f)
                    val footerAlignment = Alignments.footerAlignment
                    // The footer box spans the width and is placed with the footer alignment
                    // inside the root box.
                    val footerModifier = boxScope.align(footerWidth, footerAlignment)
                    val footerPolicy = Boxes.boxPolicy(topStart, false)
                    val footerKeyHash = RuntimeFunctions.currentKeyHash(composer)
                    val footerLocals = composer.currentLocalMap()
                    val footerNodeModifier = ModifierFactories.materialize(composer, footerModifier)
                    // The footer box node is emitted with the same create-or-reuse and setter
                    // sequence as the other boxes.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.set(composer, footerPolicy, setPolicy)
                    RuntimeFunctions.set(composer, footerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != footerKeyHash) {
                        b_2.s(footerKeyHash, composer, footerKeyHash, setKeyHash)
                    }
                    RuntimeFunctions.set(composer, footerNodeModifier, setModifier)
                    // The gradient box's height is 180 when collapsed and 120 when expanded, and
                    // it is faded by the current footer alpha.
                    val gradientModifier = Fades.alpha(
                        boxScope.align(
                            SizeKt.c(SizeKt.b(root, 1.0f), if (!isExpanded) footerHeight else 120f),
                            footerAlignment
                        ),
                        (footerAlpha.value as Number).toFloat()
                    )
                    val colorStops: Array<Pair<Float, Tint>>
                    // When collapsed there are three stops: the scrim colour at 0 and the faded
                    // colour at 0.6 and at 1, so the last 40 percent is uniform. When expanded,
                    // two stops blend across the whole height.
                    if (!isExpanded) {
                        colorStops = arrayOf(
                            Pair(floatZero, Tint(Tint.scrim)),
                            Pair(0.6f, Tint(Tint.faded)),
                            Pair(floatOne, Tint(Tint.faded))
                        )
                    } else {
                        colorStops = arrayOf(
                            Pair(floatZero, Tint(Tint.scrim)),
                            Pair(floatOne, Tint(Tint.faded))
                        )
                    }
                    // An empty box serves only to paint the vertical gradient.
                    Boxes.emptyBox(BackgroundKt.a(gradientModifier, Gradients.vertical(*colorStops)), composer, 0)
                    // The items flow is collected on every composition, and the panel condition
                    // reads its current Set.
                    val selectionState = RuntimeFunctions.collectState(surveyViewModel.itemsFlow, composer, 0)
                    composer.startReplaceGroup(101509503)
                    // The selection panel column is emitted only when not expanded.
                    if (!isExpanded) {
                        composer.startReplaceGroup(101510902)
                        var bannerState = composer.rememberedValue()
                        if (bannerState === empty) {
                            // The banner starts visible and is remembered once. After onClose sets
                            // it to false, the panel stays hidden while this slot survives.
                            bannerState = RuntimeFunctions.mutableState(true)
                            composer.updateRememberedValue(bannerState)
                        }
                        val bannerVisible = bannerState as SnapshotState
                        composer.endGroup(false)
                        val columnModifier = boxScope.align(root, footerAlignment)
                        // The column stacks its children from the top, centred by the column's
                        // horizontal alignment.
                        val columnPolicy = Columns.columnPolicy(Arrangements.top, Alignments.columnHorizontal, composer, 0)
                        val columnKeyHash = RuntimeFunctions.currentKeyHash(composer)
                        val columnLocals = composer.currentLocalMap()
                        val columnNodeModifier = ModifierFactories.materialize(composer, columnModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        RuntimeFunctions.set(composer, columnPolicy, setPolicy)
                        RuntimeFunctions.set(composer, columnLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                            b_2.s(columnKeyHash, composer, columnKeyHash, setKeyHash)
                        }
                        RuntimeFunctions.set(composer, columnNodeModifier, setModifier)
                        // The panel shows only when at least one item is selected and the banner
                        // is still visible. For example, two items with the banner closed gives
                        // false.
                        val showPanel = (selectionState.value as Set<*>).size > 0 && bannerVisible.value as Boolean
                        composer.startReplaceGroup(92725105)
                        var closeAction = composer.rememberedValue()
                        // The close action has no changing inputs, so it is created once and kept.
                        if (closeAction === empty) {
                            closeAction = SetFalseAction(bannerVisible, 2)
                            composer.updateRememberedValue(closeAction)
                        }
                        val onClose = closeAction as () -> Unit
                        composer.endGroup(false)
                        composer.startReplaceGroup(92729040)
                        // The selection task is rebuilt when a different view model instance
                        // arrives.
                        val changedForTask = composer.changedInstance(surveyViewModel)
                        var selectionTask = composer.rememberedValue()
                        if (changedForTask || selectionTask === empty) {
                            selectionTask = ViewModelTask(surveyViewModel, null, 6)
                            composer.updateRememberedValue(selectionTask)
                        }
                        val onSelection = selectionTask as ViewModelTask
                        composer.endGroup(false)
                        composer.startReplaceGroup(92732940)
                        // The panel action is rebuilt on the same condition, a new view model
                        // instance.
                        val changedForAction = composer.changedInstance(surveyViewModel)
                        var panelAction = composer.rememberedValue()
                        if (changedForAction || panelAction === empty) {
                            panelAction = CallbackAction(surveyViewModel, 7)
                            composer.updateRememberedValue(panelAction)
                        }
                        val onPanelAction = panelAction as () -> Unit
                        composer.endGroup(false)
                        // The panel gets its visibility, the scope and the three callbacks built
                        // above.
                        SelectionPanels.panel(showPanel, scope, onClose, onSelection, onPanelAction, composer, 384)
                        // This leaves 16 units of space under the panel, inside the column.
                        Spacers.spacer(composer, SizeKt.c(root, 16f))
                        // This closes the column node.
                        composer.endGroup(true)
                    }
                    // This closes the collapsed-only replace group, then the footer box node.
                    composer.endGroup(false)
                    composer.endGroup(true)

                    // Animation shown while expanded
                    composer.startReplaceGroup(404685998)
                    // The animation block is emitted only while expanded. Its remembered slots
                    // exist only on those passes.
                    if (isExpanded) {
                        val source = AnimationSource()
                        composer.startReplaceableGroup(-1248473602)
                        // The retry policy goes only to CompositionLoader below.
                        val retryPolicy = RetryPolicy(3, null, 0)
                        val localContext = AndroidCompositionLocals_androidKt.b
                        // The animation reads its Context from the composition local rather than
                        // from the context field.
                        val animationContext = composer.consume(localContext) as Context
                        composer.startReplaceableGroup(1388713953)
                        val changedSource = composer.changed(source)
                        var resultState = composer.rememberedValue()
                        if (changedSource || resultState === empty) {
                            // The result state starts as an empty CompositionResult.
                            // CompositionLoader fills it, and it is replaced when the source is
                            // reported changed.
                            resultState = RuntimeFunctions.mutableState(CompositionResult())
                            composer.updateRememberedValue(resultState)
                        }
                        val compositionResult = resultState as SnapshotState
                        composer.endGroup(false)
                        composer.startReplaceableGroup(1388714244)
                        // The asset delegate is keyed on the source and the fixed cache key
                        // string, and is reloaded only when either is reported changed.
                        val changedCacheKey = composer.changed(source) or composer.changed("__LottieInternalDefaultCacheKey__")
                        var delegate = composer.rememberedValue()
                        if (changedCacheKey || delegate === empty) {
                            delegate = AnimationAssets.loadDelegate(animationContext, source, "__LottieInternalDefaultCacheKey__")
                            composer.updateRememberedValue(delegate)
                        }
                        val assetDelegate = delegate as AssetDelegate
                        composer.endGroup(false)
                        // The keyed effect starts CompositionLoader and restarts it when the
                        // source or the key changes; the loader writes into compositionResult.
                        RuntimeFunctions.launchKeyedEffect(
                            source,
                            "__LottieInternalDefaultCacheKey__",
                            CompositionLoader(retryPolicy, animationContext, source, compositionResult, null),
                            composer
                        )
                        val result = compositionResult.value as CompositionResult
                        // The started flag begins false. FlagTask receives this state, and
                        // launchEffect runs it under the Unit key, which does not change between
                        // passes.
                        var startedState = GroupHelpers.nextRemembered(404691864, composer, false)
                        if (startedState === empty) {
                            startedState = RuntimeFunctions.mutableState(false)
                            composer.updateRememberedValue(startedState)
                        }
                        val started = startedState as SnapshotState
                        var startTask = GroupHelpers.nextRemembered(404694259, composer, false)
                        if (startTask === empty) {
                            startTask = FlagTask(started, null, 1)
                            composer.updateRememberedValue(startTask)
                        }
                        val onStart = startTask as FlagTask
                        composer.endGroup(false)
                        RuntimeFunctions.launchEffect(composer, Unit, onStart)
                        // Reading the result value here makes the block recompose when the loader
                        // publishes a composition.
                        val composition = result.value as AnimationComposition
                        val isPlaying = started.value as Boolean
                        composer.startReplaceableGroup(683659508)
                        val cancelMode = CancelMode.Immediately
                        if (1.0f.isInfinite() || 1.0f.isNaN()) {
                            throw IllegalArgumentException("Speed must be a finite number. It is 1.0.")
                        }
                        composer.startReplaceableGroup(2024497114)
                        composer.startReplaceableGroup(-610207850)
                        // The progress holder is created once and shared by the playback task and
                        // the progress provider.
                        var progressHolder = composer.rememberedValue()
                        if (progressHolder === empty) {
                            progressHolder = AnimationProgress()
                            composer.updateRememberedValue(progressHolder)
                        }
                        val animationProgress = progressHolder as AnimationProgress
                        composer.endGroup(false)
                        composer.endGroup(false)
                        composer.startReplaceableGroup(-180606964)
                        // The previous-playing state is seeded with isPlaying only on first
                        // composition and is then passed to PlaybackTask.
                        var playingHolder = composer.rememberedValue()
                        if (playingHolder === empty) {
                            playingHolder = RuntimeFunctions.mutableState(isPlaying)
                            composer.updateRememberedValue(playingHolder)
                        }
                        val wasPlaying = playingHolder as SnapshotState
                        composer.endGroup(false)
                        composer.startReplaceableGroup(-180606834)
                        // These five keys decide when playback restarts: the composition, the
                        // playing flag, a null slot, the speed and the constant 1.
                        val keys = arrayOfNulls<Any>(5)
                        keys[0] = composition
                        keys[1] = isPlaying
                        keys[2] = null
                        val scaleContext = composer.consume(localContext) as Context
                        val sharedMatrix = AnimUtils.sharedMatrix
                        // Playback speed follows the system animator duration scale
                        val speedScale = 1.0f / Settings.Global.getFloat(
                            scaleContext.contentResolver,
                            "animator_duration_scale",
                            1.0f
                        )
                        // The speed is the reciprocal of the system setting, falling back to 1.0.
                        // For example, a scale of 0.5 gives a speed of 2.0 and a scale of 2.0
                        // gives 0.5.
                        composer.endGroup(false)
                        keys[3] = speedScale
                        keys[4] = 1
                        // PlaybackTask advances animationProgress from the composition at the
                        // computed speed, given the current and previous playing state.
                        val playback = PlaybackTask(isPlaying, animationProgress, composition, speedScale, wasPlaying, null)
                        val effectContext = composer.effectContext
                        val effectKeys = keys.copyOf(5)
                        var changedKeys = false
                        // Every key is checked with a non-short-circuit or, so each changed call
                        // runs on every pass.
                        for (key in effectKeys) {
                            changedKeys = changedKeys or composer.changed(key)
                        }
                        val effect = composer.rememberedValue()
                        // A new LaunchedTask wrapping the playback task is stored when any key
                        // changes or on first use.
                        if (changedKeys || effect === empty) {
                            composer.updateRememberedValue(LaunchedTask(effectContext, playback))
                        }
                        composer.endGroup(false)
                        val fullWidth = SizeKt.b(root, 1.0f)
                        val shownComposition = result.value as AnimationComposition
                        composer.startReplaceGroup(404713122)
                        // The provider action is rebuilt only when the progress holder instance
                        // changes, and it yields the current progress as a Float.
                        val changedProgressHolder = composer.changed(animationProgress)
                        var progressAction = composer.rememberedValue()
                        if (changedProgressHolder || progressAction === empty) {
                            progressAction = CallbackAction(animationProgress, 8)
                            composer.updateRememberedValue(progressAction)
                        }
                        val progressProvider = progressAction as () -> Float
                        composer.endGroup(false)
                        // The animation is drawn full width, reading the loaded composition and
                        // its progress through the provider.
                        AnimationViews.animation(shownComposition, progressProvider, fullWidth, composer, 384)
                    }
                    // This closes the expanded-only group, then the root box node opened at the
                    // start of the overlay.
                    composer.endGroup(false)
                    composer.endGroup(true)
                }
            }
        }
    }
}
