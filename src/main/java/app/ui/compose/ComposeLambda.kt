/*
 * Runs one of twenty-two callbacks chosen by an integer tag, each working on the same two captured
 * values. Most branches are composable bodies taking (Composer, changed flags): constraint
 * layouts, a popup host, an overlay host, lazy-layout item content, a saveable-state host, a
 * reusable group and composition-local providers. Other branches are not composable: an animation
 * frame sink, a semantics appearance callback, two drag handlers, two subcompose measure functions
 * and a layer draw block. Branch 12 builds a branch-11 instance at measure time, so those two
 * depend on each other. Everything is passed in through the constructors, and invoke keeps no
 * state of its own between calls.
 */
package app.ui.compose

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.map
import animation.AnimationTarget
import animation.ContentLambda
import capture.ContentCaptureManager
import changelist.Operation
import color.ColorResources
import constraintlayout.ConstraintLayoutScope
import drag.DragDelta
import drag.DragNode
import drawing.CanvasKt
import extensions.ComposeExtensions
import foundation.BoxWithConstraintsScopeImpl
import foundation.SpacerKt
import geometry.Offset
import graphics.Canvas
import graphics.Color
import graphics.ColorKt
import image.Images
import input.PointerInputChange
import items.OverlayLambda
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import lambda.ComposableLambdaImpl
import lambda.ComposableLambdas
import lambdas.InitLambda
import layer.GraphicsLayer
import layout.MeasurePolicy
import layout.MeasureResult
import layout.NodeState
import layout.SubcomposeMeasureScope
import lazyitems.SkippableItems
import lazylayout.CachedItemContent
import lazylayout.ItemContentLambda
import lazylayout.ItemScope
import lazylayout.LazyLayoutItemContentFactory
import lazylayout.LazyLayoutItemProvider
import lazylayout.LazyLayoutMeasureScopeImpl
import lazylayout.LazySaveableStateHolder
import material.MaterialText
import material.ScopeHolder
import material.StyleHolder
import material.ThemeLocals
import node.ComposeUiNodeCompanion
import node.CoordinatorCallbacks
import node.LayerDrawBlock
import node.LayoutNodes
import node.NodeCoordinator
import overlay.OverlayContent
import overlay.OverlayKt
import overlay.OverlayState
import pages.PageLambdas
import painter.PainterResources
import platform.AndroidComposeView
import platform.SemanticsSnapshot
import app.coroutines.Composer
import runtime.ComposerImpl
import runtime.ComposerKt
import runtime.RuntimeHelpers
import runtime.State
import saveable.RememberSaveable
import saveable.SaveableStateHolderImpl
import saveable.SaveableStateRegistries
import saveable.SaveableStateRegistry
import semantics.SemanticsModifiers
import semantics.SemanticsNode
import shape.RoundedCornerShapes
import style.TextAlign
import text.span.TextStyle
import theme.ThemeValue
import ui.ComposedModifiers
import ui.Modifier
import unit.Constraints
import units.TextUnits
import util.VelocityTracking
import velocity.VelocityTracker
import viewmodel.PageViewModel
import window.PopupLambda
import window.PopupLambdas
import window.PopupLayout
import window.PopupMeasurePolicies

/**
 * A two-argument function object whose behaviour is fixed by switchId. Every branch casts p1, p2,
 * capturedB and capturedC to the types that branch expects, so passing a mismatched tag or capture
 * fails with a ClassCastException.
 */
class ComposeLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {

    /**
     * Selects the branch in invoke: 0 to 20 each have a branch, and any other value, negatives
     * included, runs the final else branch.
     */
    val switchId: Int
    /**
     * The first captured value, whose type depends on switchId: a ConstraintLayoutScope,
     * AnimationTarget, PopupLayout, VelocityTracker, OverlayState, measure policy and so on;
     * capturedC is the second.
     */
    val capturedB: Any?
    val capturedC: Any?

    constructor(switchId: Int, capturedB: Any?, capturedC: Any?) : super(2) {
        // General constructor: the caller supplies the tag and both captures directly.
        this.switchId = switchId
        this.capturedB = capturedB
        this.capturedC = capturedC
    }

    constructor(scope: ConstraintLayoutScope, onChanged: Function0<Any?>, capturedC: Any?, switchId: Int) : super(2) {
        // Stores the scope as capturedB so that branches 0 and 2 can cast it back to
        // ConstraintLayoutScope.
        this.switchId = switchId
        this.capturedB = scope
        this.capturedC = capturedC
    }

    /**
     * Always produces a branch-9 instance that hosts an overlay for one lazy item scope.
     */
    constructor(state: OverlayState, itemScope: ItemScope) : super(2) {
        this.switchId = 9
        this.capturedB = state
        this.capturedC = itemScope
    }

    constructor(capturedB: Any?, tag: Int, switchId: Int, capturedC: Any?) : super(2) {
        // Only switchId and the two captures are kept; invoke never reads anything else.
        this.switchId = switchId
        this.capturedB = capturedB
        this.capturedC = capturedC
    }

    /**
     * Composable branches receive the composer in p1 and the changed bitmask in p2. Other branches
     * read p1 and p2 as their own callback arguments. Every branch returns Unit, except 12 and 14,
     * which return a MeasureResult.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val modifier = Modifier
        // Sentinel returned by rememberedValue on first composition; each remember block below
        // compares against it by identity to decide whether to create and store a value.
        val empty = Composer.Empty
        when (switchId) {
            0 -> {
                val composer = p1 as ComposerImpl
                val changed = (p2 as Number).toInt()
                val scope = capturedB as ConstraintLayoutScope
                // Skips only when bits 0, 1 and 3 of the flags equal exactly 2 and the composer
                // permits skipping. For example, changed = 2 gives 2 xor 2 = 0, so it may skip;
                // changed = 3 gives 1, so it always recomposes.
                if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Resets the scope before refs are created, so each recomposition starts from
                    // a fresh set of references rather than adding to the previous one.
                    scope.reset()
                    composer.startReplaceGroup(-146358574)
                    // Three refs are created in order, and each is paired below with its own
                    // constraint block through constrainAs.
                    val refScope = scope.createRefs().scope as ConstraintLayoutScope
                    val firstImageRef = refScope.createRef()
                    val secondImageRef = refScope.createRef()
                    val labelRef = refScope.createRef()
                    composer.startReplaceGroup(1519302838)
                    // On first composition the shared constraint block is stored in the slot
                    // table. Later compositions read the same instance back, which keeps the
                    // modifier input stable.
                    var firstBlock = composer.rememberedValue()
                    if (firstBlock === empty) {
                        firstBlock = BadgeLambdas.firstImageConstraints
                        composer.updateRememberedValue(firstBlock)
                    }
                    val firstConstraints = firstBlock as Function1<Any?, Any?>
                    // Closes the replace group opened just before the remember, keeping slot
                    // positions aligned for the next remember.
                    composer.end(false)
                    val firstImageModifier = ConstraintLayoutScope.constrainAs(modifier, firstImageRef, firstConstraints)
                    // Decorative image with no content description; the painter is loaded from a
                    // resource id through the composer.
                    Images.Image(PainterResources.painterResource(2131231459, 0, composer), null, firstImageModifier, null, null, 0.0f, null, composer, 48, 120)
                    composer.startReplaceGroup(1519312453)
                    var secondBlock = composer.rememberedValue()
                    if (secondBlock === empty) {
                        secondBlock = BadgeLambdas.secondImageConstraints
                        composer.updateRememberedValue(secondBlock)
                    }
                    val secondConstraints = secondBlock as Function1<Any?, Any?>
                    composer.end(false)
                    val secondImageModifier = ConstraintLayoutScope.constrainAs(modifier, secondImageRef, secondConstraints)
                    Images.Image(PainterResources.painterResource(2131231458, 0, composer), null, secondImageModifier, null, null, 0.0f, null, composer, 48, 120)
                    val sizedModifier = androidx.compose.foundation.layout.c_2.n(modifier, 20f, 0.0f, 2)
                    val shape = RoundedCornerShapes.roundedCornerShape(8)
                    val labelBackground = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.a_2.b(sizedModifier, ColorResources.colorResource(2131100499, composer), shape),
                        4f, 0.0f, 2
                    )
                    // The label is built on the background modifier chain, and only then
                    // constrained to labelRef.
                    composer.startReplaceGroup(1519328685)
                    var labelBlock = composer.rememberedValue()
                    if (labelBlock === empty) {
                        labelBlock = BadgeLambdas.labelConstraints
                        composer.updateRememberedValue(labelBlock)
                    }
                    val labelConstraints = labelBlock as Function1<Any?, Any?>
                    composer.end(false)
                    val labelModifier = ConstraintLayoutScope.constrainAs(labelBackground, labelRef, labelConstraints)
                    val textColor = Color.Text
                    // The label text is capturedC, which must be a String, and it is drawn with a
                    // fixed text colour and alignment.
                    MaterialText.Text(capturedC as String, labelModifier, textColor, 0L, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null, null,
                        composer, 384, 0, 130552)
                    // Closes the outer replace group opened after scope.reset(), so every start in
                    // this branch has a matching end.
                    composer.end(false)
                }
                return Unit
            }
            1 -> {
                // Animation frame callback: p1 is the current value and p2 the velocity, both
                // converted from Number to Float.
                val value = (p1 as Number).toFloat()
                val velocity = (p2 as Number).toFloat()
                val state = (capturedB as AnimationTarget).state
                // Both animation states are written before the FloatRef, so readers of state and
                // the caller's ref agree after this call returns.
                state.valueState.setFloatValue(value)
                state.velocityState.setFloatValue(velocity)
                (capturedC as Ref.FloatRef).element = value
                return Unit
            }
            // Lays out two large texts on either side of a spacer, in an order that depends on an
            // observed page setting.
            2 -> {
                val composer = p1 as ComposerImpl
                val changed = (p2 as Number).toInt()
                val scope = capturedB as ConstraintLayoutScope
                if (((changed and 0xb) xor 2) == 0 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    scope.reset()
                    composer.startReplaceGroup(1085097758)
                    val refScope = scope.createRefs().scope as ConstraintLayoutScope
                    val firstRef = refScope.createRef()
                    val secondRef = refScope.createRef()
                    val dividerRef = refScope.createRef()
                    val pageSettings = (capturedC as PageViewModel).pageSettings
                    composer.startReplaceGroup(-380637520)
                    var mapper = composer.rememberedValue()
                    if (mapper === empty) {
                        mapper = PageLambdas.toBoolean
                        composer.updateRememberedValue(mapper)
                    }
                    val toBoolean = mapper as Function1<Any?, Any?>
                    composer.end(false)
                    val labels: Pair<String, String>
                    // The observed boolean starts as TRUE, so until the LiveData emits, the texts
                    // read "1" then "2"; a false value swaps them to "2" then "1".
                    if (ComposeExtensions.observeAsState(pageSettings.map(toBoolean), java.lang.Boolean.TRUE, composer, 48).value as Boolean) {
                        labels = Pair("1", "2")
                    } else {
                        labels = Pair("2", "1")
                    }
                    val first = labels.first
                    val second = labels.second
                    composer.startReplaceGroup(-380631011)
                    // The first text's constraint block is rebuilt only when dividerRef differs
                    // from the one seen last composition, or on first composition; otherwise the
                    // stored instance is reused.
                    val firstDividerChanged = composer.changed(dividerRef)
                    var firstBlock = composer.rememberedValue()
                    if (firstDividerChanged || firstBlock === empty) {
                        firstBlock = ConstraintLambda(dividerRef, 4)
                        composer.updateRememberedValue(firstBlock)
                    }
                    val firstConstraints = firstBlock as Function1<Any?, Any?>
                    composer.end(false)
                    MaterialText.Text(first, ConstraintLayoutScope.constrainAs(modifier, firstRef, firstConstraints), ColorKt.Color(0, 0, 0, 34), 0L, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, TextStyle(0L, TextUnits.sp(80), null, null, 0L, 3, 0L, 16744445), composer, 384, 0,
                        65528)
                    composer.startReplaceGroup(-380616236)
                    var dividerBlock = composer.rememberedValue()
                    if (dividerBlock === empty) {
                        dividerBlock = PageLambdas.dividerConstraints
                        composer.updateRememberedValue(dividerBlock)
                    }
                    val dividerConstraints = dividerBlock as Function1<Any?, Any?>
                    composer.end(false)
                    // Invisible spacer that acts as the anchor both text constraint blocks refer
                    // to through dividerRef.
                    SpacerKt.Spacer(ConstraintLayoutScope.constrainAs(modifier, dividerRef, dividerConstraints), composer, 0)
                    composer.startReplaceGroup(-380593575)
                    // Same keyed-remember rule as the first text, with a separate slot and a
                    // different ConstraintLambda variant.
                    val secondDividerChanged = composer.changed(dividerRef)
                    var secondBlock = composer.rememberedValue()
                    if (secondDividerChanged || secondBlock === empty) {
                        secondBlock = ConstraintLambda(dividerRef, 5)
                        composer.updateRememberedValue(secondBlock)
                    }
                    val secondConstraints = secondBlock as Function1<Any?, Any?>
                    composer.end(false)
                    MaterialText.Text(second, ConstraintLayoutScope.constrainAs(modifier, secondRef, secondConstraints), ColorKt.Color(0, 0, 0, 34), 0L, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, TextStyle(0L, TextUnits.sp(80), null, null, 0L, 3, 0L, 16744445), composer, 384, 0,
                        65528)
                    // Ends the group opened after scope.reset().
                    composer.end(false)
                }
                return Unit
            }
            3 -> {
                val composer = p1 as ComposerImpl
                val changed = (p2 as Number).toInt()
                val popupLayout = capturedB as PopupLayout
                // Runs the body unless the low two bits of changed equal 2 and the composer
                // decides it may skip; bit 0 is passed as the forced flag.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The semantics block has no inputs, so it is created once and kept for the
                    // life of this group.
                    var semanticsBlock = composer.rememberedValue()
                    if (semanticsBlock === empty) {
                        semanticsBlock = PopupLambdas.semanticsBlock
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val semanticsModifier = SemanticsModifiers.semantics(modifier, false, semanticsBlock as Function1<Any?, Any?>)
                    // The size callback captures popupLayout, so it is recreated whenever a
                    // different PopupLayout instance arrives, to avoid reporting sizes to a stale
                    // layout.
                    val popupChanged = composer.changedInstance(popupLayout)
                    var onSizeChanged = composer.rememberedValue()
                    if (popupChanged || onSizeChanged === empty) {
                        onSizeChanged = PopupLambda(popupLayout, 1)
                        composer.updateRememberedValue(onSizeChanged)
                    }
                    // Hidden until the popup can be positioned
                    val contentModifier = ComposeExtensions.alpha(
                        androidx.compose.ui.layout.a_2.e(semanticsModifier, onSizeChanged as Function1<Any?, Any?>),
                        if (popupLayout.canCalculatePosition) 1.0f else 0.0f
                    )
                    // The content lambda is read from a State during composition, so replacing
                    // that State's value recomposes this popup with the new content.
                    val content = (capturedC as State<*>).value as Function2<Any?, Any?, Any?>
                    var policy = composer.rememberedValue()
                    if (policy === empty) {
                        policy = PopupMeasurePolicies.stack
                        composer.updateRememberedValue(policy)
                    }
                    val measurePolicy = policy as MeasurePolicy
                    // The composite key hash and current locals are captured before the node is
                    // started, so they describe this node's position in the tree.
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifiers.materializeModifier(composer, contentModifier)
                    val factory = ComposeUiNodeCompanion.Constructor
                    // On first insertion a new UI node is created from the factory; on
                    // recomposition the existing node at this slot is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy and resolved locals are applied to the node through
                    // setter lambdas, so they only take effect inside the node group.
                    RuntimeHelpers.set(composer, measurePolicy, ComposeUiNodeCompanion.SetMeasurePolicy)
                    RuntimeHelpers.set(composer, localMap, ComposeUiNodeCompanion.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNodeCompanion.SetCompositeKeyHash
                    // The key hash is written only when inserting or when it differs from the
                    // remembered one, which avoids redundant updates on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    RuntimeHelpers.set(composer, materialized, ComposeUiNodeCompanion.SetModifier)
                    // The content is composed as children of the node just emitted, before
                    // end(true) closes it.
                    content.invoke(composer, 0)
                    // Passing true marks this as the end of a node group, matching
                    // startReusableNode above.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Draws a Canvas with the captured modifier and draw lambda; the incoming changed
            // value is read but not used, and fixed flags are passed instead.
            4 -> {
                val composer = p1 as ComposerImpl
                (p2 as Number).toInt()
                CanvasKt.Canvas(capturedB as Modifier, capturedC as Function1<Any?, Any?>, composer, 55)
                return Unit
            }
            // Called with a semantics id and node. A node reported only when its id is not among
            // the snapshot's child ids is treated as new.
            5 -> {
                val id = (p1 as Number).toInt()
                val node = p2 as SemanticsNode
                val manager = capturedC as ContentCaptureManager
                if (!(capturedB as SemanticsSnapshot).childIds.contains(node.id)) {
                    manager.onNodeAppeared(id, node)
                    // trySend does not suspend, and its result is ignored; it only signals that
                    // bounds should be recomputed.
                    manager.boundsUpdateChannel.trySend(Unit)
                }
                return Unit
            }
            // Drag callback: p2 carries the drag amount as a packed Offset value.
            6 -> {
                val change = p1 as PointerInputChange
                val dragAmount = (p2 as Offset).packedValue
                // The pointer change is recorded in the velocity tracker before the drag amount is
                // forwarded, so the velocity includes this event.
                VelocityTracking.addPointerInputChange(capturedB as VelocityTracker, change)
                (capturedC as Function1<Any?, Any?>).invoke(Offset(dragAmount))
                return Unit
            }
            7 -> {
                // Composes the overlay content for the captured state with fixed changed flags,
                // ignoring the flags passed in p2.
                val composer = p1 as ComposerImpl
                (p2 as Number).toInt()
                (capturedB as OverlayContent).Content(capturedC as OverlayState, composer, RuntimeHelpers.updateChangedFlags(1))
                return Unit
            }
            8 -> {
                val composer = p1 as ComposerImpl
                (p2 as Number).toInt()
                // Hosts the captured overlay state with the captured composable content; the
                // incoming flags are ignored, and updateChangedFlags adjusts the fixed value
                // passed on.
                OverlayKt.OverlayHost(capturedB as OverlayState, capturedC as ComposableLambdaImpl, composer, RuntimeHelpers.updateChangedFlags(385))
                return Unit
            }
            9 -> {
                val composer = p1 as ComposerImpl
                // Skips when the low two bits equal 2 and the composer allows it; otherwise it
                // hosts the overlay.
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val state = capturedB as OverlayState
                    // The item content is wrapped in a remembered composable lambda under a fixed
                    // key, so the same lambda instance survives recomposition.
                    OverlayKt.OverlayHost(state, ComposableLambdas.rememberComposableLambda(1156688164, OverlayLambda(2, capturedC as ItemScope, state), composer), composer, 384)
                }
                return Unit
            }
            // Same drag handling as branch 6, but the amount is sent as a DragDelta on the drag
            // node's channel.
            10 -> {
                val change = p1 as PointerInputChange
                val dragAmount = (p2 as Offset).packedValue
                VelocityTracking.addPointerInputChange(capturedB as VelocityTracker, change)
                val channel = (capturedC as DragNode).channel
                // When the node has no channel, the delta is dropped, although the velocity was
                // still recorded above.
                if (channel != null) {
                    channel.trySend(DragDelta(dragAmount))
                }
                return Unit
            }
            // Content body created by branch 12: it invokes the user content with the box scope
            // built at measure time.
            11 -> {
                val composer = p1 as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (capturedB as ComposableLambdaImpl).invoke(capturedC as BoxWithConstraintsScopeImpl, composer, 0)
                }
                return Unit
            }
            // Subcompose measure function: p2 holds the incoming constraints as their packed
            // value.
            12 -> {
                val scope = p1 as SubcomposeMeasureScope
                val constraints = (p2 as Constraints).value
                // The scope object exposes the current constraints to the content, so content
                // composed here can read the size it is measured with.
                val boxScope = BoxWithConstraintsScopeImpl(scope, constraints)
                val content = ComposeLambda(11, capturedC as ComposableLambdaImpl, boxScope)
                // Content is subcomposed under the slot id Unit, so every measure pass reuses the
                // same subcomposition instead of creating a new one.
                val measurables = scope.subcompose(Unit, ComposableLambdaImpl(-1945019079, content, true))
                // The measurables from that subcomposition are handed to the captured policy
                // together with the same constraints, and its result is returned.
                return (capturedB as MeasurePolicy).measure(scope, measurables, constraints)
            }
            // Composes one lazy-layout item, finding its current index from the cached content's
            // stable key.
            13 -> {
                val composer = p1 as ComposerImpl
                val changed = (p2 as Number).toInt()
                val factory = capturedB as LazyLayoutItemContentFactory
                val cached = capturedC as CachedItemContent
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The provider is fetched fresh on each composition, because the item list may
                    // have changed since the index was cached.
                    val itemProvider = factory.itemProvider.invoke() as LazyLayoutItemProvider
                    var index = cached.lastKnownIndex
                    val key = cached.key
                    // The item may have moved since it was last composed
                    if (index >= itemProvider.itemCount || itemProvider.getKey(index) != key) {
                        // Example: with lastKnownIndex 5 and only 3 items, the key is looked up
                        // again. If the key is found at 1, the cache is updated to 1; if the
                        // lookup returns -1, the cache keeps 5.
                        index = itemProvider.getIndex(key)
                        if (index != -1) {
                            cached.lastKnownIndex = index
                        }
                    }
                    // -1 means the key is no longer present, so no item is composed.
                    if (index != -1) {
                        composer.startReplaceGroup(-660479623)
                        SkippableItems.SkippableItem(itemProvider, factory.saveableStateHolder, index, cached.key, composer, 0)
                        composer.end(false)
                    } else {
                        // An empty group with its own key keeps the slot structure distinct from
                        // the composed-item branch.
                        composer.startReplaceGroup(-660272047)
                        composer.end(false)
                    }
                    // The disposable effect callback is rebuilt when a different cached-content
                    // instance is passed in, so it always refers to the current one.
                    val cachedChanged = composer.changedInstance(cached)
                    var effect = composer.rememberedValue()
                    if (cachedChanged || effect === empty) {
                        effect = ItemContentLambda(cached, 0)
                        composer.updateRememberedValue(effect)
                    }
                    // The effect is keyed on the item key, so it is disposed and restarted
                    // whenever this slot is reused for a different key.
                    RuntimeHelpers.DisposableEffect(key, effect as Function1<Any?, Any?>, composer)
                }
                return Unit
            }
            // Measure function for a lazy layout: it wraps the subcompose scope with the item
            // factory and delegates to the captured measure lambda.
            14 -> {
                val scope = p1 as SubcomposeMeasureScope
                val constraints = (p2 as Constraints).value
                val measureScope = LazyLayoutMeasureScopeImpl(capturedB as LazyLayoutItemContentFactory, scope)
                // The constraints are rewrapped into Constraints before the call, and the result
                // must be a MeasureResult or the cast fails.
                return (capturedC as Function2<Any?, Any?, Any?>).invoke(measureScope, Constraints(constraints)) as MeasureResult
            }
            // Sets up saveable state for a lazy layout, then composes the captured content with
            // the holder.
            15 -> {
                val composer = p1 as ComposerImpl
                val changed = (p2 as Number).toInt()
                val holder = capturedB as LazySaveableStateHolder
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1967008021)
                    // An empty inputs array means rememberSaveable never resets because of inputs;
                    // the holder is kept until the group leaves composition.
                    val inputs = arrayOfNulls<Any>(0)
                    var init = composer.rememberedValue()
                    if (init === empty) {
                        init = InitLambda(12)
                        composer.updateRememberedValue(init)
                    }
                    val initializer = init as Function0<Any?>
                    // The holder is restored through its Saver when saved state exists, and
                    // otherwise created by the remembered initializer.
                    val stateHolder = RememberSaveable.rememberSaveable(inputs.copyOf(0), SaveableStateHolderImpl.Saver, initializer, composer, 3456, 0) as SaveableStateHolderImpl
                    // The parent registry is read from the composition local on every composition,
                    // so the holder follows the registry currently provided.
                    stateHolder.parentSaveableStateRegistry = composer.consume(SaveableStateRegistries.LocalSaveableStateRegistry) as SaveableStateRegistry
                    composer.end(false)
                    // The holder is published before the content runs, so the content can use the
                    // wrapped holder in this same pass.
                    holder.wrappedHolder.value = stateHolder
                    (capturedC as ComposableLambdaImpl).invoke(holder, composer, 0)
                }
                return Unit
            }
            // Reusable group that composes the content only while the node state reports active,
            // and deactivates the group otherwise.
            16 -> {
                val composer = p1 as ComposerImpl
                val changed = (p2 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val value = (capturedB as NodeState).active.value as Boolean
                    val active: Boolean = value
                    val content = capturedC as Function2<Any?, Any?, Any?>
                    // The group is keyed by the active flag, so switching between active and
                    // inactive changes the group key.
                    composer.startReusableGroup(value)
                    // Recorded before branching, and used only on the inactive path to tell a
                    // fresh deactivation apart from one that was already applied.
                    val activeChanged = composer.changed(active)
                    if (active) {
                        content.invoke(composer, 0)
                    } else {
                        // Deactivate the rest of the group while the node is inactive
                        if (composer.groupNodeCount != 0) {
                            // Deactivation requires that this group has emitted no nodes yet;
                            // otherwise composition fails with a runtime error.
                            ComposerKt.composeImmediateRuntimeError("No nodes can be emitted before calling dactivateToEndGroup")
                        }
                        // While inserting there is nothing to deactivate, so nothing further is
                        // done on this path.
                        if (!composer.inserting) {
                            // Already inactive last time: the reader just skips the existing group
                            // contents.
                            if (!activeChanged) {
                                composer.skipReaderToGroupEnd()
                            } else {
                                // Newly inactive: the current group's slot range is captured so it
                                // can be deactivated and its invalidations dropped.
                                val reader = composer.reader
                                val start = reader.currentGroup
                                val end = reader.currentEnd
                                val changeListWriter = composer.changeListWriter
                                changeListWriter.pushSlotTableOperationPreamble(false)
                                // A deactivate operation is queued in the change list, and it is
                                // applied when the changes are applied, not immediately.
                                changeListWriter.changeList.operations.push(Operation.DeactivateCurrentGroup)
                                // Pending invalidations inside the deactivated range are removed,
                                // so nothing recomposes content that is now inactive.
                                ComposerKt.removeRange(composer.invalidations, start, end)
                                composer.reader.skipToGroupEnd()
                            }
                        }
                    }
                    // Reuse mode ends when the reader's parent is the group that started reuse, so
                    // reuse does not leak past this group.
                    if (composer.reusing && composer.reader.parent == composer.reusingGroup) {
                        composer.reusingGroup = -1
                        composer.reusing = false
                    }
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Layer draw callback: p1 is the target canvas and p2 the parent graphics layer.
            17 -> {
                val canvas = p1 as Canvas
                val parentLayer = p2 as GraphicsLayer
                val coordinator = capturedB as NodeCoordinator
                val layoutNode = coordinator.layoutNode
                if (layoutNode.isAttached) {
                    // The canvas and parent layer are stored on the coordinator before drawing, so
                    // the draw block run below can reach them.
                    coordinator.drawBlockCanvas = canvas
                    coordinator.drawBlockParentLayer = parentLayer
                    val snapshotObserver = (LayoutNodes.requireOwner(layoutNode) as AndroidComposeView).snapshotObserver
                    // Reads made while drawing are observed, so a later commit that changes those
                    // reads triggers the layer-affecting callback.
                    snapshotObserver.observeReads(coordinator, CoordinatorCallbacks.onCommitAffectingLayer, capturedC as LayerDrawBlock)
                    coordinator.lastLayerDrawingWasSkipped = false
                } else {
                    // A detached node does not draw, and the flag records that this draw was
                    // skipped.
                    coordinator.lastLayerDrawingWasSkipped = true
                }
                return Unit
            }
            // Provides the Android composition locals for the captured view around the captured
            // content, with fixed changed flags.
            18 -> {
                val composer = p1 as ComposerImpl
                (p2 as Number).toInt()
                AndroidCompositionLocals_androidKt.ProvideAndroidCompositionLocals(capturedB as AndroidComposeView, capturedC as Function2<Any?, Any?, Any?>, composer, RuntimeHelpers.updateChangedFlags(1))
                return Unit
            }
            19 -> {
                val composer = p1 as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Applies the holder's text style to the content, wrapped in a remembered
                    // composable lambda under a fixed key.
                    MaterialText.ProvideTextStyle((capturedB as StyleHolder).textStyle, ComposableLambdas.rememberComposableLambda(181426554, ContentLambda(capturedC as Function2<Any?, Any?, Any?>, 1, 0.toByte()), composer), composer, 48)
                }
                return Unit
            }
            // Invokes a three-argument composable with the holder's scope as its receiver, unless
            // the group may be skipped.
            20 -> {
                val composer = p1 as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (capturedB as Function3<Any?, Any?, Any?, Any?>).invoke((capturedC as ScopeHolder).scope, composer, 0)
                }
                return Unit
            }
            else -> {
                // Default branch for any unhandled tag: provides the captured theme value through
                // its composition local around the captured content.
                val composer = p1 as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    RuntimeHelpers.CompositionLocalProvider(ThemeLocals.LocalThemeValue.provides(capturedB as ThemeValue), capturedC as Function2<Any?, Any?, Any?>, composer, 8)
                }
                return Unit
            }
        }
    }
}
