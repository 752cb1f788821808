/*
 * Holds the straight-line bodies of several unrelated suspend routines: starting a composition
 * runner, buying a plan, uploading a share-link file, animating a scroll, running tap and press
 * gestures, handling bridge events, sending feedback, and driving a text field's input session and
 * bring-into-view. The methods share no state with one another, and the only call between them is
 * renderPressCase running renderGestureCase inside its own coroutine scope. Three bodies use
 * try/finally so that what they set up at the start (the runner job, the snapshot observer, the
 * input session) is undone however the suspension ends.
 */
package app.coroutines

import android.content.Context
import app.billing.flow.PurchaseStatus
import app.blocks.ReadBlock
import app.blocks.ScopeBlock
import app.bringintoview.ViewRequester
import app.collections.internal.EndOfChain
import app.collections.ordered.Links
import app.collections.ordered.OrderedSet
import app.collectors.ValueCollector
import app.compose2.Disconnected
import app.compose2.Idle
import app.compose2.LorleFenManager
import app.edit.TextEditor
import app.flags.ImeFlags
import app.gestureloop.runEachGesture
import app.gestures.PressState
import app.gestures.ScrollAnimationState
import app.gestures.ScrollNode
import app.gestures.ScrollScope
import app.gestures.ScrollSpec
import app.geometry.Bounds
import app.ime.InputMethodBridge
import app.ime.InputSession
import app.ime.SessionCallbacks
import app.ime.SessionHolder
import app.ime.SessionRequest
import app.imejobs.CursorMonitorLambda
import app.input.PointerScope
import app.interaction.InteractionSource
import app.lambdas.CallbackLambda
import app.model.PlanDetails
import app.model.PlanType
import app.params.paramsOf
import app.platform.InputNode
import app.premium3.ShareLinkTaskImpl
import app.shape.FrameEndLambda
import app.shape.FrameStartLambda
import app.shape.TapLambda
import app.share.FeedbackUploadTask
import app.snapshot.ObserverHandle
import app.snapshot.Snapshots
import app.tap.TapGestureLambda
import app.text.selectionMax
import app.textfield.LayoutHolder
import app.textfield.PressLambda
import app.textfield.TextFieldSessions
import app.textfield.TextFieldState
import app.textfield.defaultTextSize
import app.textinput.ImeOptions
import app.textinput.OffsetTranslator
import app.textinput.TextInputService
import app.textinput.TextValue
import com.valnotix.livedewarp.system.awaitTask
import com.valnotix.livedewarp.system.logEvent
import com.valnotix.elvedex.premium.PremiumPlanInfoActivity
import com.valnotix.elvedex.sharelink.ShareLinkCreateActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.atomic.AtomicLong

/**
 * Straight-line bodies of the suspend lambdas that were compiled into one
 * state-machine class.
 */
class SuspendLambdaBlock {

    /**
     * Claims the runner for the calling job under its lock, registers a snapshot apply observer,
     * adds the runner's info to the shared running set, and invalidates every known composition.
     * It then suspends in a child scope until the block finishes, and on any exit undoes each of
     * these steps.
     */
    suspend fun renderRecomposerCase(
        scope: CoroutineScope,
        runner: CompositionRunner,
        block: RunnerBlock,
        frameClock: FrameClock
    ) {
        // Captured once so the finally block clears runnerJob only if this call still owns it.
        val callingJob = scope.coroutineContext.job
        synchronized(runner.stateLock) {
            // A recorded close cause is rethrown as is, ahead of the shutdown and already-running
            // checks.
            runner.closeCause?.let { throw it }
            if (runner.state.value <= RunnerState.ShuttingDown) {
                throw IllegalStateException("Recomposer shut down")
            }
            if (runner.runnerJob != null) {
                throw IllegalStateException("Recomposer already running")
            }
            runner.runnerJob = callingJob
            // State is derived from runnerJob, so it is recomputed while the lock is still held.
            runner.deriveStateLocked()
        }

        // Register an apply observer with the global snapshot state.
        val observer = CallbackLambda(runner, 3)
        Snapshots.advanceGlobal(Snapshots.emptyAction)
        synchronized(Snapshots.lock) {
            // The observer list is replaced with a new list under Snapshots.lock rather than
            // changed in place.
            Snapshots.applyObservers = Snapshots.applyObservers + observer
        }
        val observerHandle = ObserverHandle(0, observer)

        // Append this runner's info to the shared ordered set, retrying until the swap succeeds.
        val info = runner.info
        val runningSet = CompositionRunner.runningRunners
        // Copy-on-write insert into a linked ordered set. For an empty set, info becomes both
        // first and last, with both links set to EndOfChain. For a set {a}, a's next link becomes
        // info, info's previous becomes a, and info becomes last.
        do {
            val current = runningSet.value
            var updated = current as OrderedSet
            val end = EndOfChain
            val links = updated.links
            if (!links.containsKey(info)) {
                if (updated.isEmpty()) {
                    updated = OrderedSet(info, info, links.put(info, Links(end, end)))
                } else {
                    val last = updated.last
                    val lastLinks = links[last]!!
                    updated = OrderedSet(
                        updated.first,
                        info,
                        links.put(last, Links(lastLinks.previous, info)).put(info, Links(last, end))
                    )
                }
            }
        } while (current !== updated && !runningSet.compareAndSet(current, updated))

        try {
            // The list is copied under the lock, and invalidation runs outside it.
            val compositions = synchronized(runner.stateLock) { runner.knownCompositions() }
            for (i in 0 until compositions.size) {
                compositions[i].invalidateAll()
            }
            coroutineScope(ScopeBlock(block, frameClock, null, 7))
        } finally {
            // Cleanup runs on normal return, exception and cancellation alike.
            observerHandle.dispose()
            synchronized(runner.stateLock) {
                if (runner.runnerJob === callingJob) {
                    runner.runnerJob = null
                }
                runner.deriveStateLocked()
            }
            // Removes this runner's info from the shared running set added above.
            RunnerInfo.removeRunning(runner.info)
        }
    }

    suspend fun renderActionRowCase(receiver: Any?, extras: List<Any?>): Any? {
        for (action in extras) {
            // The element type no longer exists: only null passes the cast, and the call on it fails.
            if (action != null) throw ClassCastException()
            throw NullPointerException()
        }
        return receiver
    }

    /**
     * Shows WAIT_PROCESSING before trying anything. Any failure inside runCatching is swallowed,
     * and the close event is sent in every case.
     */
    suspend fun renderPurchaseCase(activity: PremiumPlanInfoActivity, plan: PlanType, details: PlanDetails) {
        activity.viewModel.purchaseStatus.value = PurchaseStatus.WAIT_PROCESSING
        runCatching {
            // With a current subscription value, the caller's details are used directly. Otherwise
            // the controller connects, the catalog is reloaded off the main thread, and the plan
            // is bought with the refreshed details.
            if (activity.viewModel.subscription.current.value != null) {
                activity.purchaseController().purchase(plan, details)
            } else {
                activity.purchaseController().connect()
                val viewModel = activity.viewModel
                val catalog = withContext(Dispatchers.IO) { viewModel.loadPlanCatalog() }
                val refreshed = catalog.find(plan)
                // If the plan is missing from the reloaded catalog, nothing is bought, but the
                // screen is still closed.
                if (refreshed != null) {
                    activity.purchaseController().purchase(plan, refreshed)
                }
            }
        }
        activity.viewModel.closeEvents.trySend(Unit)
    }

    suspend fun renderUploadCase(
        task: ShareLinkTaskImpl,
        file: File,
        counter: AtomicLong,
        totalBytes: Long,
        activity: ShareLinkCreateActivity
    ): Any? {
        // A null uploadUrl throws here, before the upload starts.
        return ShareLinkTaskImpl.upload(task, task.uploadUrl!!, file, counter, totalBytes, activity)
    }

    suspend fun renderScrollCase(
        scope: ScrollScope,
        animationState: ScrollAnimationState,
        node: ScrollNode,
        spec: ScrollSpec,
        job: Job
    ) {
        // The starting value is set from the node's scroll delta before the animation reads it.
        animationState.value = ScrollNode.scrollDelta(node, spec)
        animationState.animate(
            FrameStartLambda(node, job, scope, 9),
            FrameEndLambda(node, animationState, spec, 4)
        )
    }

    suspend fun renderGestureCase(
        scope: CoroutineScope,
        pointerScope: PointerScope,
        onPress: Function3<*, *, *, *>,
        onTap: Function1<*, *>,
        pressState: PressState
    ) {
        // Runs the tap handling again for each new gesture on the pointer scope.
        runEachGesture(pointerScope, TapGestureLambda(scope, onPress, onTap, pressState, null))
    }

    suspend fun renderBridgeCase() {
        // Handles events one at a time and suspends until the channel closes. Only the two types
        // below are acted on, and any other event is left in place.
        LorleFenManager.events.consumeEach { (key, data) ->
            val type = data["type"]
            if (type == "TRANSFER_COMPLETE") {
                // The stored event is deleted and the deletion awaited before this handler moves
                // on.
                val task = LorleFenManager.eventsReference().child(key).removeValue()
                awaitTask(task)
            }
            if (type == "DISCONNECT") {
                val task = LorleFenManager.eventsReference().child(key).removeValue()
                awaitTask(task)
                val deviceId = data["device_id"]
                // Only an event that names the connected desktop disconnects and passes the state
                // through Disconnected to Idle.
                if (LorleFenManager.bridgeInfo.value?.desktopId == deviceId) {
                    LorleFenManager.log("Received DISCONNECT for desktop $deviceId.")
                    LorleFenManager.disconnect()
                    logEvent(
                        paramsOf(
                            "action" to "session",
                            "status" to "disconnect",
                            "source" to "pc_client_disconnect"
                        ),
                        "send_to_pc"
                    )
                    LorleFenManager.setState(Disconnected)
                    // The state shows Disconnected for two seconds before returning to Idle.
                    delay(2000L)
                    LorleFenManager.setState(Idle)
                }
            }
        }
    }

    suspend fun renderSyncCase(
        context: Context,
        name: String,
        message: String,
        attachments: ArrayList<Any?>,
        subject: String
    ) {
        // Sends the feedback with a callback built from the context; the call suspends until send
        // returns.
        FeedbackUploadTask.send(name, message, attachments, subject, CallbackLambda(context, 20))
    }

    suspend fun renderTextInputCase(
        state: TextFieldState,
        observed: ValueState,
        inputService: TextInputService,
        editor: TextEditor,
        imeOptions: ImeOptions
    ) {
        try {
            // Every new value read from observed is passed to the collector, which uses the input
            // service, editor and options for that text field state.
            snapshotFlowOf(ReadBlock(observed, 5))
                .collect(ValueCollector(state, inputService, editor, imeOptions, 3))
        } finally {
            // The text field's session is stopped when collection ends, including when it is
            // cancelled.
            TextFieldSessions.stop(state)
        }
    }

    suspend fun renderBringIntoViewCase(
        requester: ViewRequester,
        value: TextValue,
        state: TextFieldState,
        layoutHolder: LayoutHolder,
        offsetMapping: OffsetTranslator
    ) {
        // Finds the box to show for the selection's far end, mapped into transformed text. For
        // "abc" (length 3), offset 1 uses the box of character 1. Offset 3 is past the end, so it
        // uses the box of character 2.
        val delegate = state.delegate
        val layout = layoutHolder.layout
        val offset = offsetMapping.toTransformed(selectionMax(value.selection))
        val bounds = if (offset < layout.input.text.content.length) {
            layout.boundingBox(offset)
        } else if (offset != 0) {
            layout.boundingBox(offset - 1)
        } else {
            // Empty text: a 1px wide box as tall as the default text.
            val size = defaultTextSize(delegate.style, delegate.density, delegate.fontResolver)
            // The height is the low 32 bits of the packed default size.
            Bounds(0f, 0f, 1f, (size and 0xffffffffL).toInt().toFloat())
        }
        requester.bringIntoView(bounds)
    }

    suspend fun renderPressCase(
        pointerScope: PointerScope,
        scope: CoroutineScope,
        pressed: ValueState,
        interactions: InteractionSource,
        tapState: ValueState
    ) {
        // The press handler, the tap handler and the press state are built once and kept for every
        // gesture.
        val onPress = PressLambda(scope, pressed, interactions, null)
        val onTap = TapLambda(tapState, 5)
        val pressState = PressState(pointerScope)
        // A child scope makes this call wait until the gesture handling and any work it launches
        // have finished.
        coroutineScope {
            renderGestureCase(this, pointerScope, onPress, onTap, pressState)
        }
    }

    /**
     * Never returns normally: it builds an input session for the node's view, publishes it, and
     * keeps input running until startInput throws.
     */
    suspend fun renderLayoutCase(
        scope: CoroutineScope,
        node: InputNode,
        onSession: ((InputSession) -> Unit)?,
        holder: SessionHolder,
        request: SessionRequest
    ): Nothing {
        val bridge = InputMethodBridge(node.view)
        val session = InputSession(node.view, SessionCallbacks(request), bridge)
        if (ImeFlags.trackCursor) {
            // The cursor monitor runs in the caller's scope, so it is not stopped when startInput
            // ends.
            scope.launch(block = CursorMonitorLambda(holder, bridge, null, 27))
        }
        // The callback sees the session before holder.session is set.
        onSession?.invoke(session)
        holder.session = session
        // The input session only ends by throwing, so the holder is cleared on the way out.
        try {
            node.startInput(session)
        } finally {
            holder.session = null
        }
    }

}
