/*
 * Runs many unrelated background tasks from one suspend-lambda class: pointer and gesture
 * handling, cursor blinking, OCR error-code and progress bookkeeping, ad and promotion eligibility
 * checks, an upload queue, sending files to a PC from a service, data migration and text input
 * sessions. A caller builds an instance holding its captured values in firstArg and secondArg.
 * invoke then calls create to make a fresh copy for the run, and for most kinds the lambda's
 * argument goes into firstArg; it then starts that copy through invokeSuspend. Each body is a
 * state machine keyed on label: 0 starts the work, higher values re-enter after a suspension, and
 * any unexpected label throws. A body that suspends and needs a value afterwards stores it back
 * into firstArg or secondArg first, because its local variables are gone once it returns
 * COROUTINE_SUSPENDED.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.tasks3

import account.Membership
import actions.InteractionCollector
import ads.AdCallback
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import blocks.DragUpdateAction
import blocks.FrameCallback
import callbacks.InputRequest
import callbacks.ServiceCallback
import cancellation.CancellationHandler
import channels.Outbox
import channels.SendScope
import clicks.ClickHandler
import collectors.ForwardingCollector
import com.valnotix.livedewarp.promotion.PromotionPlan
import com.valnotix.livedewarp.scantopc.LorleFenSendingService
import com.valnotix.livedewarp.system.ChannelLookup
import com.valnotix.livedewarp.system.CloseAction
import com.valnotix.livedewarp.system.migration.ScopedBlock
import composition.InputSessionOwner
import composition.InputSessions
import composition.SessionScope
import composition.ValueSink
import composition.ViewCompositions
import consent.ConsentState
import coroutines.Coroutines
import coroutines.PointerBlock
import coroutines.Scope
import coroutines.SuspendedCall
import coroutines.Task
import cursor.CursorBlink
import cursor.CursorController
import cursor.CursorState
import cursor.FrameMarker
import cursor.TextInputRequest
import datamigration.MigrationRunner
import detection.DragDetectBlock
import dispatch.MainDispatchers
import dragging.DragStartAction
import events.OcrJobEvents
import flow.BufferedFlow
import flow.FlowSource
import flow.Flows
import flow.MutableState
import flow.StateSource
import geometry.PointHolder
import gesture.IndicationNode
import gesture.TapCallback
import gestureloop.GestureLoops
import handlers.EventData
import install.InstallInfo
import interaction.InteractionOwner
import json.JsonMaps
import launching.CallbackBlock
import layout.Nodes
import listeners.ChannelListener
import media.MediaRepository
import modifier.NodeBase
import nodes.NodeAction
import nodes.NodeCallback
import nodes.RectProvider
import observers.ObservableSource
import ocr.OcrErrorCodes
import ocr.OcrJob
import ocr.OcrProgress
import ocr.OcrProgressTracker
import ocrcodes.OcrErrorCode
import platform.FrameClocks
import platform.StatePredicate
import platform.ViewComposer
import pointer.PointerScope
import prefs.Prefs
import promotion.PromotionConfig
import promoui.PromotionCallback
import remote.ConfigSource
import selection.DragCallback
import selection.DragState
import selection.Draggable
import selection.ScrollRequest
import selection.ScrollTarget
import selection.TapGestures
import store.StoreData
import textinput.InputSession
import tracking.GestureState
import transfer.PcSender
import transforms.FlowTransform
import upload.UploadManager
import upload.UploadRequest
import viewport.DefaultViewportParent
import viewport.ViewportParent
import viewport.ViewportRequesterNode
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

/** Several suspend lambdas merged into one class; [kind] selects the body that runs. */
class BackgroundTaskCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the running body: 0 means not yet started. Every body sets it just before a
     * suspending call, so the next invokeSuspend re-enters the branch that handles that call's
     * result.
     */
    @JvmField var label: Int = 0
    /**
     * Fixed for the life of the instance; it picks both the branch in invokeSuspend and the copy
     * rule in create.
     */
    @JvmField val kind: Int
    /**
     * For most kinds, create fills this with the value the lambda was invoked with, usually a
     * scope. Some bodies also overwrite it to keep state across a suspension: kinds 11 and 12
     * store their scope, kind 3 stores the codes object, and the upload queue stores its final
     * error.
     */
    @JvmField var firstArg: Any? = null
    /**
     * Usually the captured object the body acts on, such as a callback, service, tracker or node.
     * The upload queue instead keeps its current request here while an upload is suspended.
     */
    @JvmField var secondArg: Any? = null

    /**
     * Used only for kind 13, the upload queue; the arity goes straight to SuspendLambda, and
     * create passes 2.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        kind = 13
    }

    /**
     * Stores both captured values; create uses this for kinds whose invocation argument is
     * ignored, and for kinds 3 and 23 through their own paths.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        firstArg = first
        secondArg = second
    }

    /**
     * Leaves firstArg null so that create can put the invocation argument there; kind 3 is the
     * only kind that keeps it null at the start.
     */
    constructor(second: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        secondArg = second
    }

    /**
     * Kind 23 carries a block and its EventData; both are copied unchanged by create and run
     * through invokeBlock.
     */
    constructor(block: Function2<Any?, Any?, Any?>, data: EventData, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 23
        firstArg = block
        secondArg = data
    }

    /**
     * Kind 22: forwards every value of a StateSource into a ValueSink through a
     * ForwardingCollector. Collecting state never ends normally, so the only outcomes are
     * suspension, an exception delivered through throwOnFailure, or the Nothing-typed throw at the
     * end.
     */
    private fun collectState(result: Result<Any?>): Any? {
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            val source: FlowSource = firstArg as StateSource
            val collector = ForwardingCollector(secondArg as ValueSink, 11)
            label = 1
            if (source.collect(collector, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        // Reached only when the collection returned or resumed without an exception; the body's
        // result type is Nothing, so a value has nowhere to go.
        throw KotlinNothingValueException()
    }

    /**
     * Kind 23: calls the captured block with the EventData as its receiver argument and this
     * coroutine as its continuation, so whatever the block returns, including COROUTINE_SUSPENDED,
     * becomes this body's result.
     */
    private fun invokeBlock(result: Result<Any?>): Any? {
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
            // On resume, the value the block finally produced arrives in result and is passed on
            // unchanged.
            return result.getOrNull()
        }
        result.throwOnFailure()
        val block = firstArg as Function2<Any?, Any?, Any?>
        val data = secondArg as EventData
        label = 1
        val value = block.invoke(data, this)
        if (value === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return value
    }

    /**
     * Kind 24: runs tap detection on the pointer scope, with a TapCallback wrapping the
     * ClickHandler; null and 7 are passed as given. Returns Unit once detection returns or resumes
     * successfully.
     */
    private fun detectTaps(result: Result<Any?>): Any? {
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            val scope = firstArg as PointerScope
            val callback = TapCallback(secondArg as ClickHandler, 1)
            label = 1
            if (TapGestures.detect(scope, null, callback, this, 7) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }

    /**
     * Kind 25: starts collecting the owner's interaction flow into an InteractionCollector, which
     * is handed the indication node and a new collection object. The first step always reports
     * suspension, and Unit is returned only when the collection resumes this coroutine at label 1.
     */
    private fun collectInteractions(result: Result<Any?>): Any? {
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
            return Unit
        }
        result.throwOnFailure()
        val indication = firstArg as IndicationNode
        val owner = secondArg as InteractionOwner
        label = 1
        val interactions = androidx.collection.A_2()
        owner.interactions.collect(InteractionCollector(13, interactions, indication), this)
        return COROUTINE_SUSPENDED
    }

    /**
     * Kind 26: runs a gesture loop on the pointer scope with a PointerBlock built over the
     * GestureState, and returns Unit when the loop returns or resumes.
     */
    private fun awaitGestureLoop(result: Result<Any?>): Any? {
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            val scope = firstArg as PointerScope
            val block = PointerBlock(secondArg as GestureState, null, 1)
            label = 1
            if (GestureLoops.awaitGestures(scope, block, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }

    /**
     * Kind 27 has two suspension points. It first waits for one frame from this coroutine's frame
     * clock, then collects the CursorController's change flow, if it has one, into the
     * CursorState. With no change flow it ends with Unit right after the frame.
     */
    private fun awaitFrameThenCollect(result: Result<Any?>): Any? {
        if (label != 0) {
            if (label != 1) {
                // Label 2 means the change collection resumed without an exception; that
                // collection has a Nothing result, so the Nothing-typed throw follows.
                if (label != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.throwOnFailure()
                throw KotlinNothingValueException()
            }
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            val marker = FrameMarker.INSTANCE
            label = 1
            // The frame clock is looked up in this coroutine's own context, so the coroutine must
            // run in a context that provides one.
            if (FrameClocks.frameClockOf(context).awaitFrame(FrameCallback(marker), this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        // Runs both after a frame wait that did not suspend and after resuming at label 1.
        val changes = (firstArg as CursorController).changes()
        if (changes != null) {
            val collector = ForwardingCollector(secondArg as CursorState, 12)
            label = 2
            BufferedFlow.collect(changes as BufferedFlow, collector, this)
            return COROUTINE_SUSPENDED
        }
        return Unit
    }

    // Toggles the cursor between visible and hidden every 500 ms until cancelled.
    private fun blinkCursor(result: Result<Any?>): Any? {
        // Read before the label dispatch because every path, including the failure handlers, must
        // be able to reset the alpha.
        val cursor = secondArg as CursorBlink
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    if (label != 3) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Label 3: the hidden half has finished. On success, control drops into the
                    // loop below, which shows the cursor again; on failure, the cursor is hidden
                    // before the error is rethrown.
                    try {
                        result.throwOnFailure()
                    } catch (e: Throwable) {
                        cursor.alpha.update(0.0f)
                        throw e
                    }
                } else {
                    // Label 2: the visible half has finished. The cursor is hidden, and the second
                    // 500 ms delay starts here instead of inside the loop.
                    try {
                        result.throwOnFailure()
                        cursor.alpha.update(0.0f)
                        label = 3
                        if (Coroutines.delay(500L, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        cursor.alpha.update(0.0f)
                        throw e
                    }
                }
            } else {
                // Label 1: the awaited task has completed, so blinking can start.
                result.throwOnFailure()
            }
        } else {
            result.throwOnFailure()
            // An optional task to wait for before the first blink; with null, blinking starts at
            // once.
            val job = firstArg as Task?
            if (job != null) {
                label = 1
                if (Coroutines.join(job, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
        }
        // One cycle is alpha 1.0, then 500 ms, then alpha 0.0, then 500 ms, so a full blink takes
        // 1000 ms. Each delay that suspends returns from here, and the next resume re-enters
        // through the label 2 or label 3 branch above.
        try {
            do {
                cursor.alpha.update(1.0f)
                label = 2
                if (Coroutines.delay(500L, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                cursor.alpha.update(0.0f)
                label = 3
            } while (Coroutines.delay(500L, this) !== COROUTINE_SUSPENDED)
            return COROUTINE_SUSPENDED
        } catch (e: Throwable) {
            cursor.alpha.update(0.0f)
            throw e
        }
    }

    /**
     * Builds the per-run copy. For the kinds listed first, the invocation value replaces firstArg
     * and the captured secondArg is kept. Kind 3 ignores the value and starts with a null
     * firstArg, kind 13 keeps only the value, and kind 23 and all other kinds copy both captured
     * values and ignore the value. For example, kind 24 invoked with pointer scope p yields a copy
     * with firstArg = p and secondArg = the ClickHandler.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val coroutine = when (kind) {
            0, 1, 2, 6, 8, 9, 11, 12, 14, 20, 24, 26 -> BackgroundTaskCoroutine(secondArg, continuation, kind).also { it.firstArg = value }
            3 -> BackgroundTaskCoroutine(secondArg, continuation, 3)
            13 -> BackgroundTaskCoroutine(2, continuation).also { it.firstArg = value }
            23 -> BackgroundTaskCoroutine(firstArg as Function2<Any?, Any?, Any?>, secondArg as EventData, continuation)
            else -> BackgroundTaskCoroutine(firstArg, secondArg, continuation, kind)
        }
        return coroutine as Continuation<Unit>
    }

    /**
     * Always runs a fresh copy, so the instance that was invoked never changes its own label.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutine = create(p1, p2 as Continuation<*>) as BackgroundTaskCoroutine
        return when (kind) {
            // These four bodies never finish with a normal value: they either suspend or throw.
            // invoke therefore reports suspension whatever the first step returned.
            20, 22, 28, 29 -> {
                coroutine.invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            else -> coroutine.invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.kind) {
            // Hands the pointer scope to the PointerHandlerNode's own suspending handler and
            // returns Unit once that handler returns.
            0 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val scope = firstArg as PointerScope
                    val node = secondArg as PointerHandlerNode
                    label = 1
                    if (node.handlePointerInput(scope, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Runs a gesture loop whose PointerEventBlock is built over the GestureNode; null and
            // 0 are passed as given.
            1 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val scope = firstArg as PointerScope
                    val block = PointerEventBlock(secondArg as GestureNode, null, 0)
                    label = 1
                    if (GestureLoops.awaitGestures(scope, block, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Emits the captured OcrJob into the jobs state of OcrJobEvents, then finishes with
            // Unit.
            2 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val job = firstArg as OcrJob
                    val jobs = (secondArg as OcrJobEvents).jobs as MutableState
                    label = 1
                    jobs.emit(job, this)
                }
                return Unit
            }
            // Loads the OCR error-code table from file content, parses it, caches it in
            // ocrErrorCodeMap and returns the entry for the code string held in secondArg. Every
            // run re-reads and replaces the cache.
            3 -> {
                val codes: OcrErrorCodes
                val content: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Locals are lost across the suspension, so the codes object saved in firstArg
                    // before the read is restored here.
                    codes = firstArg as OcrErrorCodes
                    result.throwOnFailure()
                    content = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    codes = OcrErrorCodes.INSTANCE
                    val manager = OcrErrorCodes.fileContentManager
                        ?: throw UninitializedPropertyAccessException("lateinit property fileContentManager has not been initialized")
                    firstArg = codes
                    label = 1
                    content = manager.read(this)
                    if (content === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The content read must be a String; any other value fails this cast with
                // ClassCastException.
                val codeMap = OcrErrorCodes.parse(codes, content as String)
                OcrErrorCodes.ocrErrorCodeMap = codeMap
                return codeMap.get(secondArg as String)
            }
            // Adds one code to the cached map, then writes the whole map back as JSON. When the
            // write reports false, the key is removed again so the cache does not hold an entry
            // that was not saved. For example, with {A} cached and key B added, JSON for {A, B} is
            // written; on false the cache goes back to only A.
            4 -> {
                val key = firstArg as String
                val saved: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    saved = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    val codeMap = OcrErrorCodes.ocrErrorCodeMap
                        ?: throw UninitializedPropertyAccessException("lateinit property ocrErrorCodeMap has not been initialized")
                    // The map must already be loaded, for example by kind 3; otherwise this fails
                    // like an uninitialized lateinit property.
                    codeMap.put(key, secondArg as OcrErrorCode)
                    val manager = OcrErrorCodes.fileContentManager
                        ?: throw UninitializedPropertyAccessException("lateinit property fileContentManager has not been initialized")
                    val currentMap = OcrErrorCodes.ocrErrorCodeMap
                        ?: throw UninitializedPropertyAccessException("lateinit property ocrErrorCodeMap has not been initialized")
                    // The map is re-read after the put, so the JSON includes the new entry.
                    val json = JsonMaps.toJson(currentMap, OcrErrorCode::class.java)
                    label = 1
                    saved = manager.write(json, this)
                    if (saved === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The write result must be a Boolean; only false triggers the rollback.
                if (!(saved as Boolean)) {
                    val codeMap = OcrErrorCodes.ocrErrorCodeMap
                        ?: throw UninitializedPropertyAccessException("lateinit property ocrErrorCodeMap has not been initialized")
                    codeMap.remove(key)
                }
                return Unit
            }
            // Sets a job's progress to -1 through one of two routes: stored jobs go through the
            // tracker's events, and all other jobs get an OcrProgress sent on the tracker's
            // channel. Labels 1 and 2 mark which route suspended; both finish the same way.
            5 -> {
                val tracker = secondArg as OcrProgressTracker
                if (label != 0) {
                    if (label != 1 && label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val job = firstArg as OcrJob
                    val jobId = job.id
                    val outcome: Any?
                    if (job.isStored) {
                        val events = tracker.events
                        label = 1
                        outcome = events.setProgress(jobId, -1, this)
                    } else {
                        val holder = tracker.channelHolder
                        label = 2
                        // Sending on the channel can suspend until the channel accepts the
                        // OcrProgress.
                        outcome = (holder.channel as Outbox).send(OcrProgress(jobId, -1), this)
                    }
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Runs a gesture loop whose block wraps a NodeCallback over the TextGestureHandler; 22
            // and 1 are passed as given.
            6 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val scope = firstArg as PointerScope
                    val callback = NodeCallback(secondArg as TextGestureHandler, 22)
                    label = 1
                    if (GestureLoops.awaitGestures(scope, PointerEventBlock(callback, null, 1), this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Runs a scroll at UserInput priority in a child coroutine scope, using the request's
            // controller and config, with a ScopedBlock that pairs the request with its
            // ScrollTarget.
            7 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val request = firstArg as ScrollRequest
                    val controller = request.controller
                    val config = request.config
                    val block = ScopedBlock(request, secondArg as ScrollTarget, null, 8)
                    label = 1
                    // The scroll's completion resumes this coroutine at label 1, which returns
                    // Unit.
                    if (Coroutines.coroutineScope(ScrollBlock(Priority.UserInput, controller, block, config, null), this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Sets up drag detection for the DragState inside a child coroutine scope.
            8 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val scope = firstArg as PointerScope
                    // One PointHolder is shared by the start, stop and update actions, so all
                    // three read and write the same point during a drag.
                    val holder = PointHolder()
                    val state = secondArg as DragState
                    val startAction = DragStartAction(3, state, holder)
                    val stopAction = NodeAction(21, holder, state)
                    // Two callbacks on the same state that differ only by the flag 0 or 1.
                    val primaryCallback = DragCallback(state, 0)
                    val secondaryCallback = DragCallback(state, 1)
                    val updateAction = DragUpdateAction(10, holder, state)
                    val block = DragDetectBlock(state, scope, startAction, stopAction, primaryCallback, secondaryCallback, updateAction, null, 1)
                    label = 1
                    if (Coroutines.coroutineScope(block, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Runs drag handling for the Draggable only while it is enabled.
            9 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val scope = firstArg as PointerScope
                    val draggable = secondArg as Draggable
                    // A disabled draggable returns Unit at once without suspending, so no pointer
                    // input is handled for it.
                    if (draggable.isEnabled) {
                        val block = ScopedBlock(scope, draggable, null, 13)
                        label = 1
                        if (Coroutines.coroutineScope(block, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                return Unit
            }
            // Loads the captured Uri through the MediaRepository's source and returns Unit when
            // the load finishes.
            10 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val source = (firstArg as MediaRepository).source
                    val uri = secondArg as Uri
                    label = 1
                    if (source.load(uri, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Decides whether the ad callback gets true-side handling. It reports false when the
            // preference is off, a membership is active, consent is restricted, or the install
            // channel is not "D"; otherwise it launches a CallbackBlock on the main dispatcher. It
            // can suspend twice: label 1 for the consent check and label 2 for the channel lookup.
            // The scope is saved in firstArg before each suspension.
            11 -> {
                val callback = secondArg as AdCallback
                val scope: Scope
                val channel: Any?
                if (label == 2) {
                    scope = firstArg as Scope
                    result.throwOnFailure()
                    channel = result.getOrNull()
                } else {
                    val restricted: Any?
                    if (label != 0) {
                        if (label != 1) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        scope = firstArg as Scope
                        result.throwOnFailure()
                        restricted = result.getOrNull()
                    } else {
                        result.throwOnFailure()
                        scope = firstArg as Scope
                        // The preference is read with a default of false, so the check fails when
                        // the preference was never set.
                        if (!Prefs.get().getBoolean("channel_advertisement_id", false)) {
                            callback.invoke(false)
                            return Unit
                        }
                        if (Membership.isActive()) {
                            callback.invoke(false)
                            return Unit
                        }
                        firstArg = scope
                        label = 1
                        restricted = ConsentState.isRestricted(this)
                        if (restricted === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // The consent result must be a Boolean; true stops here with false.
                    if (restricted as Boolean) {
                        callback.invoke(false)
                        return Unit
                    }
                    firstArg = scope
                    label = 2
                    val installId = InstallInfo.getId()
                    // With no install id the channel becomes an empty string, which never equals
                    // "D", so the callback receives false.
                    channel = if (installId != null) ChannelLookup.resolve(installId, this) else ""
                    if (channel === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                if (channel != "D") {
                    callback.invoke(false)
                } else {
                    // The callback runs in a new coroutine on the main dispatcher; null and 2 are
                    // passed as given.
                    Coroutines.launch(scope, MainDispatchers.main, null, CallbackBlock(callback, null, 15), 2)
                }
                return Unit
            }
            // Decides whether to run the promotion callback. It reports false when there is no
            // plan, the plan is outside its promotion period, the plan is inside its dismiss
            // period, the connected check yields false, or files are still pending. Otherwise it
            // launches a CallbackBlock on the main dispatcher.
            12 -> {
                val callback = secondArg as PromotionCallback
                val scope: Scope
                val ready: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    scope = firstArg as Scope
                    result.throwOnFailure()
                    ready = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    scope = firstArg as Scope
                    val plan: PromotionPlan? = PromotionConfig.getPlan()
                    if (plan == null) {
                        callback.invoke(false)
                        return Unit
                    }
                    if (!plan.isInPromotionPeriod()) {
                        callback.invoke(false)
                        return Unit
                    }
                    if (plan.isInDismissPeriod()) {
                        callback.invoke(false)
                        return Unit
                    }
                    // Suspends until the transformed connected flow yields its first value, which
                    // must be a Boolean.
                    val transform = FlowTransform(UploadManager.connected, 16)
                    firstArg = scope
                    label = 1
                    ready = Flows.firstValue(transform, this)
                    if (ready === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                if (!(ready as Boolean)) {
                    callback.invoke(false)
                } else if ((UploadManager.pendingFiles.getValue() as List<*>).size > 0) {
                    callback.invoke(false)
                } else {
                    Coroutines.launch(scope, MainDispatchers.main, null, CallbackBlock(callback, null, 16), 2)
                }
                return Unit
            }
            // Kind 13 works through the upload queue; see processUploadQueue.
            13 -> return processUploadQueue(result)
            // Registers a ChannelListener for the send scope on the config source, then suspends
            // until the scope closes.
            14 -> {
                val source: ObservableSource = secondArg as ConfigSource
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val scope = firstArg as SendScope
                    val listener = ChannelListener(scope, 2)
                    source.addListener(listener)
                    // The close action is handed both the source and the listener, and is run when
                    // the producer scope closes.
                    val closeAction = CloseAction(8, source, listener)
                    label = 1
                    if (Producers.awaitClosing(scope, closeAction, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Starts one PC send from the intent extras. It stops the service at once when the
            // target id is missing or empty or there are no files. A null intent takes the same
            // path, because all extras then stay null or empty.
            15 -> {
                val service = secondArg as LorleFenSendingService
                val intent = firstArg as Intent?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The target id and a non-empty file list are required; the folder may stay
                    // null, and the source defaults to an empty string.
                    val targetId: String? = if (intent != null) intent.getStringExtra("extra_target_id") else null
                    var folder: String? = null
                    if (intent != null) {
                        folder = intent.getStringExtra("extra_folder")
                    }
                    var source = ""
                    if (intent != null) {
                        val extraSource = intent.getStringExtra("extra_source")
                        if (extraSource != null) {
                            source = extraSource
                        }
                    }
                    var files: ArrayList<String>? = null
                    if (intent != null) {
                        files = intent.getStringArrayListExtra("extra_files")
                    }
                    if (files == null) {
                        files = ArrayList()
                    }
                    if (targetId == null || targetId.length == 0 || files.isEmpty()) {
                        Log.w("SendToPcService", "No target/files provided; stopping")
                        service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                        service.stopSelf()
                        return Unit
                    }
                    // Counts sends in progress across runs of this body on the same service. For
                    // example, two sends start and the count reaches 2; the first to finish leaves
                    // 1 and the service keeps running; the second leaves 0 and stops it.
                    service.activeSends++
                    val callback = ServiceCallback(service, 21)
                    label = 1
                    if (PcSender.send(targetId, folder, files, source, callback, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // After the last running send returns, the service removes its foreground
                // notification and stops itself.
                if (--service.activeSends == 0) {
                    service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                    service.stopSelf()
                }
                return Unit
            }
            // Runs a data migration and then calls onFinished. Once the migration has started,
            // onFinished runs exactly once, whether the migration succeeds or fails; a failure is
            // rethrown after it.
            16 -> {
                val onFinished = secondArg as Function0<*>
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // The migration resumed; if it failed, onFinished still runs before the error
                    // propagates.
                    try {
                        result.throwOnFailure()
                    } catch (e: Throwable) {
                        onFinished.invoke()
                        throw e
                    }
                } else {
                    result.throwOnFailure()
                    try {
                        val runner = firstArg as MigrationRunner
                        label = 1
                        if (MigrationRunner.run(runner, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        onFinished.invoke()
                        throw e
                    }
                }
                onFinished.invoke()
                return Unit
            }
            // Asks the nearest viewport ancestor to reveal the rectangle from the RectProvider. A
            // node that is not attached does nothing and returns Unit.
            17 -> {
                val node: NodeBase = firstArg as ViewportRequesterNode
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    if (node.isAttached) {
                        var parent: ViewportParent? = null
                        // The ancestor search runs only when the inner node is attached too. When
                        // no ancestor is found, a DefaultViewportParent for this node is used
                        // instead.
                        if (node.node.isAttached) {
                            parent = Nodes.findAncestor(node, ViewportRequesterNode.TRAVERSAL_KEY) as ViewportParent?
                            if (parent == null) {
                                parent = DefaultViewportParent(node)
                            }
                        }
                        if (parent != null) {
                            val coordinator = Nodes.requireCoordinates(node)
                            val rectProvider = secondArg as RectProvider
                            label = 1
                            // Needs the node's layout coordinates, which requireCoordinates
                            // obtains for the attached node.
                            if (parent.revealChild(coordinator, rectProvider, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                }
                return Unit
            }
            // Calls the block with the StoreData and returns whatever it returns, including
            // COROUTINE_SUSPENDED, so the block's own result becomes this body's result.
            18 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    return result.getOrNull()
                }
                result.throwOnFailure()
                val block = firstArg as Function2<Any?, Any?, Any?>
                val data = secondArg as StoreData
                label = 1
                return block.invoke(data, this)
            }
            // Same as kind 18, but the argument is the ref's element as read at the start; later
            // changes to the ref are not seen by the block.
            19 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    return result.getOrNull()
                }
                result.throwOnFailure()
                val block = firstArg as Function2<Any?, Any?, Any?>
                val element = (secondArg as Ref.ObjectRef<Any?>).element
                label = 1
                return block.invoke(element, this)
            }
            // Starts platform text input and publishes a new InputSession as the service's current
            // session. It then waits on a cancellable call that never yields a value here;
            // cancellation runs the CancellationHandler with the session scope and owner.
            20 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val sessionScope = firstArg as SessionScope
                    val owner = secondArg as InputSessionOwner
                    firstArg = sessionScope
                    label = 1
                    // The call wraps the intercepted continuation, so a resume goes through this
                    // coroutine's dispatcher; 1 is passed as given.
                    val call = SuspendedCall(1, this.intercepted())
                    call.initCancellability()
                    val service = owner.service
                    val platformService = service.platformService
                    platformService.startInput()
                    val session = InputSession(service, platformService)
                    service.currentSession.set(session)
                    // Registered after the session is stored, so the handler runs on cancellation
                    // with the new session already in place.
                    call.invokeOnCancellation(CancellationHandler(5, sessionScope, owner))
                    if (call.getResult() === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The wait has a Nothing result, so a normal return can only end in this throw.
                throw KotlinNothingValueException()
            }
            // Waits until the composer's state flow yields a value matching StatePredicate, then
            // clears the view's tag. The tag is cleared on success and on any failure, but only if
            // the view's composition context is still this composer, so a tag pointing to another
            // composer is left alone.
            21 -> {
                val composer = firstArg as ViewComposer
                val view = secondArg as View
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        result.throwOnFailure()
                    } catch (e: Throwable) {
                        if (ViewCompositions.compositionContextOf(view) === composer) {
                            view.setTag(2131361912, null)
                        }
                        throw e
                    }
                } else {
                    result.throwOnFailure()
                    try {
                        label = 1
                        // null and 0 are passed to the predicate as given.
                        if (Flows.firstMatching(composer.stateFlow, StatePredicate(2, null, 0), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        if (ViewCompositions.compositionContextOf(view) === composer) {
                            view.setTag(2131361912, null)
                        }
                        throw e
                    }
                }
                if (ViewCompositions.compositionContextOf(view) === composer) {
                    view.setTag(2131361912, null)
                }
                return Unit
            }
            // Kinds 22 to 28 each run a body kept in its own method above.
            22 -> return collectState(result)
            23 -> return invokeBlock(result)
            24 -> return detectTaps(result)
            25 -> return collectInteractions(result)
            26 -> return awaitGestureLoop(result)
            27 -> return awaitFrameThenCollect(result)
            28 -> return blinkCursor(result)
            else -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    throw KotlinNothingValueException()
                }
                result.throwOnFailure()
                val request = firstArg as TextInputRequest
                val handler = secondArg as InputRequest
                label = 1
                InputSessions.startSession(request, handler, this)
                return COROUTINE_SUSPENDED
            }
        }
    }

    // Uploads queued files one by one; steps: 0 next file, 1 upload outcome, 2 upload exception,
    // 3 upload cancelled, 4 normal finish, 5 failure finish (rethrows).
    private fun processUploadQueue(result: Result<Any?>): Any? {
        // Locals are rebuilt on every entry, so the scope and current request are reloaded from
        // firstArg and secondArg on resume. The lateinit values are assigned only on the paths
        // that later read them.
        val scope: Scope
        lateinit var task: UploadRequest
        var outcome: Any? = null
        lateinit var failure: Exception
        lateinit var cancellation: CancellationException
        lateinit var error: Throwable
        var step: Int
        // The label says where the previous call suspended: 0 is the start, 1 is an upload
        // resuming, and 2 and 3 are the final 300 ms delay after a normal finish or after a
        // failure.
        when (label) {
            0 -> {
                result.throwOnFailure()
                scope = firstArg as Scope
                step = 0
            }
            1 -> {
                task = secondArg as UploadRequest
                scope = firstArg as Scope
                step = 1
                try {
                    result.throwOnFailure()
                    // The resumed value is itself a Result. Its raw value is either the content id
                    // or a failure holder, and step 1 tells the two apart.
                    outcome = (result.getOrNull() as Result<*>).value
                } catch (e: CancellationException) {
                    cancellation = e
                    step = 3
                } catch (e: Exception) {
                    failure = e
                    step = 2
                } catch (e: Throwable) {
                    error = e
                    step = 5
                }
            }
            2 -> {
                result.throwOnFailure()
                UploadManager.progress.updateState(null, 0L)
                return Unit
            }
            3 -> {
                val thrown = firstArg as Throwable
                result.throwOnFailure()
                UploadManager.progress.updateState(null, 0L)
                // The error saved before the final delay is rethrown once progress has been reset.
                throw thrown
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Runs steps until the body suspends or returns. A step ends by setting the next step, so
        // each queued file passes through step 0 and then one of steps 1, 2 or 3.
        while (true) {
            when (step) {
                0 -> try {
                    val queue = UploadManager.queue
                    // Stops taking files when the queue is empty or the scope is no longer active.
                    // For example, with three files queued and the scope cancelled during the
                    // first, the other two stay in the queue.
                    if (queue.isEmpty() || !Coroutines.isActive(scope)) {
                        step = 4
                    } else {
                        val next = queue.poll()
                        // If poll yields null, the loop simply checks the queue again.
                        if (next == null) {
                            step = 0
                        } else {
                            task = next
                            UploadManager.logInfo("Processing file upload: " + next.file.name + " : queue size: " + queue.size)
                            // Each file's listener gets onStart, then a progress of 0 out of the
                            // file's length, before the upload begins.
                            next.listener.onStart()
                            try {
                                next.listener.onProgress(0, 0L, next.file.length())
                                val target = next.target
                                val file = next.file
                                val folderId = next.folderId
                                // The scope and request are saved in the fields before suspending,
                                // because the label 1 resume reloads them from there.
                                firstArg = scope
                                secondArg = next
                                label = 1
                                try {
                                    outcome = UploadManager.INSTANCE.uploadFile(target, file, null, folderId, this)
                                    if (outcome === COROUTINE_SUSPENDED) {
                                        return COROUTINE_SUSPENDED
                                    }
                                    step = 1
                                } catch (e: CancellationException) {
                                    cancellation = e
                                    step = 3
                                } catch (e: Exception) {
                                    failure = e
                                    step = 2
                                }
                            } catch (e: CancellationException) {
                                cancellation = e
                                step = 3
                            } catch (e: Exception) {
                                failure = e
                                step = 2
                            }
                        }
                    }
                } catch (e: Throwable) {
                    error = e
                    step = 5
                }
                1 -> try {
                    try {
                        // A Failure holder means uploadFile returned an error without throwing.
                        // Any other value must be the content id String.
                        val uploadError = (outcome as? Result.Failure)?.exception
                        if (uploadError == null) {
                            val contentId = outcome as String
                            UploadManager.logInfo("File uploaded successfully: " + task.file.name + ", contentId: " + contentId)
                            task.listener.onSuccess(contentId)
                        } else {
                            UploadManager.logError("Failed to upload file " + task.file.name + ": " + uploadError.message)
                            task.listener.onFailure(Exception(uploadError))
                        }
                        // Incremented with a compare-and-set retry, so concurrent updates are not
                        // lost; a count of 5 becomes 6. It counts successes and failures reported
                        // through the Result, but not thrown exceptions or cancellations.
                        val completed = UploadManager.completedCount
                        do {
                            val current = completed.getValue()
                            val next = (current as Number).toLong() + 1L
                        } while (!completed.compareAndSet(current, next))
                        step = 0
                    } catch (e: CancellationException) {
                        cancellation = e
                        step = 3
                    } catch (e: Exception) {
                        failure = e
                        step = 2
                    }
                } catch (e: Throwable) {
                    error = e
                    step = 5
                }
                // An exception thrown by the upload is reported to that file's listener, and the
                // queue continues with the next file.
                2 -> try {
                    UploadManager.logError("Exception during file upload " + task.file.name + ": " + failure.message)
                    task.listener.onFailure(failure)
                    step = 0
                } catch (e: Throwable) {
                    error = e
                    step = 5
                }
                // A cancellation is reported to the current listener and ends the queue, moving
                // straight to step 4.
                3 -> try {
                    UploadManager.logInfo("File upload cancelled: " + task.file.name)
                    task.listener.onFailure(cancellation)
                    step = 4
                } catch (e: Throwable) {
                    error = e
                    step = 5
                }
                // Normal end: logs whether the scope was still active, clears isProcessing and
                // drops the stored references. After 300 ms progress is reset to 0, here when the
                // delay does not suspend, or in the label 2 branch on resume.
                4 -> {
                    if (Coroutines.isActive(scope)) {
                        UploadManager.logInfo("Queue processing completed normally")
                    } else {
                        UploadManager.logInfo("Queue processing was cancelled")
                    }
                    UploadManager.isProcessing.updateState(null, false)
                    firstArg = null
                    secondArg = null
                    label = 2
                    if (Coroutines.delay(300L, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    UploadManager.progress.updateState(null, 0L)
                    return Unit
                }
                else -> {
                    if (Coroutines.isActive(scope)) {
                        UploadManager.logInfo("Queue processing completed normally")
                    } else {
                        UploadManager.logInfo("Queue processing was cancelled")
                    }
                    UploadManager.isProcessing.updateState(null, false)
                    firstArg = error
                    secondArg = null
                    label = 3
                    if (Coroutines.delay(300L, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    UploadManager.progress.updateState(null, 0L)
                    throw error
                }
            }
        }
    }
}
