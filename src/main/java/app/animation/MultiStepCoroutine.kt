/*
 * Packs many unrelated suspend steps into one callable: each constructor stores up to three
 * captured values and a variant number, and invoke switches on that number, casts the captured
 * values back to the types its branch expects and runs that step. A caller has to pair each
 * variant with the constructor and argument types its branch casts to, because a mismatch only
 * shows up as a ClassCastException when the step runs. The fields are set once and not changed
 * afterwards, so one instance can be invoked more than once with the same captures. Variants 23,
 * 24 and 26 to 28 hand off to private helpers, and any number with no branch of its own falls to
 * the last branch.
 */
package app.animation

import analytics.EventValues
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.callbacks.CloseAction
import app.callbacks.ListQuery
import app.callbacks.StateListener
import app.cleanup.CallbackRelease
import app.tasks.ActivityAction
import app.tasks.ContextTask
import app.tasks.IoTask
import app.tasks.ScopedTask
import app.billing2.BillingManager
import billing.BillingTask
import billing.Campaign
import billing.CampaignState
import billing.CampaignStatus
import billing.CampaignTarget
import billing.PremiumState
import billing.ProductQuery
import billing.PurchaseRegistry
import com.android.billingclient.api.BillingClient
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.livedewarp.system.PageJob
import com.valnotix.livedewarp.system.TimeProvider
import com.valnotix.elvedex.premium.PremiumPlanInfoActivity
import event.EventAction
import event.EventScreen
import event.FilenameType
import event.PresetEditState
import feature.EventKind
import feature.EventSource
import feature.FilenameEditor
import feature.LocaleSync
import app.bookshelf.ProximityState
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loading.LoadingRequest
import loading.LoadingStep
import model.Option
import model.OptionValue
import notice.NoticeDialog
import ocr.OcrPoller
import app.coroutines.callbacks.OcrWorkManager
import prompt.Prompts
import purchase.PurchaseAcknowledger
import result.ResultHandler
import settings.RunOncePreferences
import viewmodel.OptionViewModel

/**
 * Runs one of several suspend blocks, picked by [variant], with the captured values.
 * Blocks that take a receiver get it as the argument of [invoke].
 */
class MultiStepCoroutine : suspend (Any?) -> Any? {
    /**
     * Selects the branch of invoke; any value other than 0 to 28 runs the final else branch, which
     * emits an option selection.
     */
    private val variant: Int
    /**
     * The three slots carry no fixed meaning; each branch decides what first, second and third
     * hold, and several constructors leave first null.
     */
    private val first: Any?
    private val second: Any?
    private val third: Any?

    constructor(dataStore: G2.B_2, completion: Continuation<*>?) {
        variant = 10
        first = null
        second = null
        third = dataStore
    }

    /**
     * Fixes variant 11, with the store in second and the transform in third, matching the casts in
     * branch 11.
     */
    constructor(dataStore: G2.B_2, transform: Function2<*, *, *>, completion: Continuation<*>?) {
        variant = 11
        first = null
        second = dataStore
        third = transform
    }

    /**
     * General form for any variant whose branch reads all three slots.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<*>?, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * For variants whose branches read only second and third; first stays null.
     */
    constructor(second: Any?, third: Any?, completion: Continuation<*>?, variant: Int) {
        this.variant = variant
        this.first = null
        this.second = second
        this.third = third
    }

    /**
     * Fixes variant 15: second holds the block to run and third the object told how it ended.
     */
    constructor(block: Function2<*, *, *>, completer: S1.i_2, completion: Continuation<*>?) {
        variant = 15
        first = null
        second = block
        third = completer
    }

    /**
     * Fixes variant 28, whose helper calls the block in second with the scope and the collector in
     * third.
     */
    constructor(block: Function3<*, *, *, *>, collector: FlowCollector<*>, completion: Continuation<*>?) {
        variant = 28
        first = null
        second = block
        third = collector
    }

    /**
     * Returns the value of the chosen step: most branches return Unit, while 11, 16, 17, 18 and 19
     * return what their step produces and 1, 7 and 28 return what their called block returns.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        return when (variant) {
            0 -> {
                // Variant 0 runs the press animation; the finally block removes the key from the
                // node's animations and calls q1.f_2.m on the node even when the animation throws
                // or is cancelled.
                val pressKey = third as k0.m_2
                val node = second as PressAnimationNode
                val animations = node.animations
                try {
                    (first as PressAnimation).animate()
                } finally {
                    animations.k(pressKey)
                    q1.f_2.m(node)
                }
                Unit
            }

            // Variant 1 suspends until the interaction flow ends, passing each value to a kind 0
            // MergedFlowCollector that holds the indication node and the caller's scope.
            1 -> {
                val scope = receiver as CoroutineScope
                val interactions = (second as k0.k).a
                interactions.collect(MergedFlowCollector(0, third as PressIndicationNode, scope))
            }

            // Variant 2 moves the IoTask work onto the IO dispatcher and suspends the caller until
            // it finishes.
            2 -> {
                withContext(
                    Dispatchers.IO,
                    IoTask(first as ArrayList<*>, second as E0.Z, third as PageJob, null, 0)
                        as suspend CoroutineScope.() -> Any?
                )
                Unit
            }

            // Variant 3 calls the handler with the n of the captured object first and the receiver
            // second.
            3 -> {
                val pointerScope = receiver as C0.y_2
                val handler = second as suspend (Any?, Any?) -> Any?
                handler((third as C0.p_2).n, pointerScope)
                Unit
            }

            4 -> {
                // Variant 4 gets a Pair as its receiver and unpacks it into the second and third
                // handler arguments.
                val pair = receiver as Pair<*, *>
                val target = pair.first as C0.y_2
                val value = pair.second
                val handler = second as suspend (Any?, Any?, Any?) -> Any?
                handler((third as C0.p_2).n, target, value)
                Unit
            }

            // Variant 5 restarts the inner collection each time the owner reaches STARTED and
            // cancels it when the owner drops below that state; the call returns only once the
            // lifecycle is destroyed.
            5 -> {
                val lifecycle = (first as LifecycleOwner).lifecycle
                lifecycle.repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    MergedSuspendLambda(second as Flow<*>, third as s9.f_2, null, 6)
                        as suspend CoroutineScope.() -> Unit
                )
                Unit
            }

            // Variant 6 reports FAR_OFF to the first target right away. For CLOSED_UP the second
            // target gets true at once; for any other state it gets false after 5000 ms.
            6 -> {
                val closedUpResult = second as f0.K_2
                val proximity = third as E0.T0_2
                (first as f0.K_2).a(proximity.value as ProximityState == ProximityState.FAR_OFF)
                if (proximity.value as ProximityState == ProximityState.CLOSED_UP) {
                    closedUpResult.a(true)
                    return Unit
                }
                // If the coroutine is cancelled during this wait, delay throws and the false
                // report below is never made.
                delay(5000L)
                closedUpResult.a(false)
                Unit
            }

            // Variant 7 hands the receiver and the captured value to a block typed to never return
            // normally.
            7 -> {
                val block = second as suspend (Any?, Any?) -> Nothing
                block(receiver, third as E0.W_2)
            }

            8 -> {
                val flow = third as Flow<Any?>
                val context = second as CoroutineContext
                val producer = receiver as E0.p0_2
                // An empty context means no switch is needed, so the flow is collected straight
                // into the producer on the caller's context; any other context runs the same
                // collection inside withContext.
                if (context == EmptyCoroutineContext) {
                    flow.collect(E0.R0_2(producer, 0) as FlowCollector<Any?>)
                } else {
                    withContext(
                        context,
                        MergedSuspendLambda(flow, producer, null, 8) as suspend CoroutineScope.() -> Any?
                    )
                }
                Unit
            }

            // Variant 9 runs the load, then launches LoadingStep 0 without waiting for it and
            // waits for LoadingStep 1 on the main thread with the result handler. Any Exception
            // from these steps instead launches LoadingStep 0 and waits for LoadingStep 2 with the
            // exception; other Throwables propagate with no cleanup step.
            9 -> {
                val request = second as LoadingRequest
                val owner = request.owner
                try {
                    (first as suspend (Any?) -> Any?)(request)
                    owner.lifecycleScope.launch(
                        Dispatchers.Main,
                        block = LoadingStep(request, null, 0) as suspend CoroutineScope.() -> Unit
                    )
                    withContext(
                        Dispatchers.Main,
                        LoadingStep(third as ResultHandler, null, 1) as suspend CoroutineScope.() -> Any?
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    owner.lifecycleScope.launch(
                        Dispatchers.Main,
                        block = LoadingStep(request, null, 0) as suspend CoroutineScope.() -> Unit
                    )
                    withContext(
                        Dispatchers.Main,
                        LoadingStep(e, null, 2) as suspend CoroutineScope.() -> Any?
                    )
                }
                Unit
            }

            10 -> {
                // Variant 10 first reads the current state on the store's own coroutine context,
                // then acts on its type: c_2 emits its value and goes on, M_2 ends collection with
                // nothing emitted, and Y_2 and O_2 throw.
                val dataStore = third as G2.B_2
                val collector = receiver as FlowCollector<Any?>
                val state = withContext(
                    dataStore.c.coroutineContext,
                    G2.l(dataStore, null, 2) as suspend CoroutineScope.() -> Any?
                ) as G2.V_2
                when (state) {
                    is G2.c_2 -> collector.emit(state.b)
                    is G2.Y_2 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    is G2.O_2 -> throw state.b
                    is G2.M_2 -> return Unit
                }
                // The value emitted above is followed by a chained flow built from the store and
                // the state just read, and emitAll forwards every one of its values, so collection
                // lasts until that flow ends.
                val withInitial = Tg.y_2(dataStore.h.a, G2.l(dataStore, null, 0))
                val filtered = Tg.y_2(withInitial, E0.v0_2(2, null, 1), 3)
                val afterState = Tg.y_2(filtered, ScopedTask(state, null, 5), 2)
                val updates = Tg.w_2(G2.p_2(afterState, 0), G2.m_2(dataStore, null))
                collector.emitAll(updates as Flow<Any?>)
                Unit
            }

            11 -> {
                // Variant 11 wraps the transform, a fresh deferred, the value of h.a() on the
                // store and the caller's context into one update message, then queues it without
                // suspending.
                val dataStore = second as G2.B_2
                val scope = receiver as CoroutineScope
                val ack = CompletableDeferred<Any?>()
                val update = G2.N_2(third as Function2<*, *, *>, ack, dataStore.h.a(), scope.coroutineContext)
                val actor = dataStore.r
                val result = (actor.d as Channel<Any?>).trySend(update)
                // A closed channel rethrows its close cause, or a ClosedSendChannelException when
                // it closed normally; any other failed send makes check throw
                // IllegalStateException.
                result.onClosed { throw it ?: ClosedSendChannelException("Channel was closed normally") }
                check(!result.isFailure)
                // A consumer coroutine is launched in the actor's scope only when the counter was
                // 0 before this increment; while it stays above zero, later senders only enqueue.
                if (((actor.e as A.j_2).b as AtomicInteger).getAndIncrement() == 0) {
                    (actor.b as CoroutineScope).launch(
                        block = MergedSuspendLambda(actor, null, 14) as suspend CoroutineScope.() -> Unit
                    )
                }
                // Suspends until the update's deferred is completed and returns its value as this
                // step's result.
                ack.await()
            }

            12 -> {
                // Variant 12 passes the language tag, the locale's country and language and the
                // current premium flag to the sync call.
                val locale = third as Locale
                val country = locale.country
                val language = locale.language
                (first as LocaleSync).sync(second as String, country, language, PremiumState.isPremium())
                Unit
            }

            13 -> {
                // Variant 13 emits the event kind and text as one Pair, so the two always reach
                // collectors together.
                val events = (first as EventSource).events
                events.emit(Pair(second as EventKind, third as String))
                Unit
            }

            14 -> {
                // Variant 14 logs a filename_edit event, then emits the chips. For example an
                // empty chip list logs chip_usage "none" and chip_count 0; three chips log the
                // comma-joined result of jf.m_2.V0 and a count of 3.
                val editor = first as FilenameEditor
                val source = editor.exportType
                val screen = EventScreen.NAME_SETTING
                val filenameType = editor.filenameType.value as FilenameType
                val presetEditState = second as PresetEditState
                val chips = third as List<*>
                val chipUsage = if (chips.isEmpty()) {
                    "none"
                } else {
                    (jf.m_2.V0(chips) as Iterable<*>).joinToString(",")
                }
                val chipCount = chips.size
                // The mapping depends on the enum's declaration order (0 to "true", 1 to "false",
                // 2 to "none"), so reordering PresetEditState changes the logged values.
                val isPresetEdited = when (presetEditState.ordinal) {
                    0 -> "true"
                    1 -> "false"
                    2 -> "none"
                    else -> throw NoWhenBranchMatchedException()
                }
                val params = bundleOf(
                    "action" to EventValues.ofAction(EventAction.DONE),
                    "source" to source.nameForEvent,
                    "screen" to EventValues.ofScreen(screen),
                    "filename_type" to EventValues.ofFilenameType(filenameType),
                    "is_preset_edited" to isPresetEdited,
                    "chip_usage" to chipUsage,
                    "chip_count" to chipCount,
                )
                // The event is logged before the emit, so a collector that suspends or fails does
                // not stop the event from being logged.
                EventLogger.log(params, "filename_edit")
                editor.chipUpdates.emit(chips)
                Unit
            }

            15 -> {
                // Variant 15 passes the block's result to b, calls c on cancellation and passes
                // any other Throwable to d; the cancellation catch has to stay before the
                // Throwable catch or cancellation would reach d.
                val completer = third as S1.i_2
                val scope = receiver as CoroutineScope
                try {
                    val block = second as suspend CoroutineScope.() -> Any?
                    completer.b(block(scope))
                } catch (e: CancellationException) {
                    completer.c()
                } catch (e: Throwable) {
                    completer.d(e)
                }
                Unit
            }

            16 -> {
                // Variant 16 returns false when no purchase matches the token and the fixed
                // product id string. An acknowledge failure is ignored, so the result depends only
                // on whether registering the purchase succeeds.
                val manager = second as BillingManager
                val purchase = manager.findPurchase(third as String, "v6x_elvedex_sub_type_premium")
                    ?: return false
                runCatching { PurchaseAcknowledger.acknowledge(purchase) }
                val registered = PurchaseRegistry.register(purchase)
                registered.isSuccess
            }

            17 -> {
                // Variant 17 stops with an exception unless the billing client reports OK for
                // product details. It then starts two queries, kinds 0 and 1, that run at the same
                // time on IO.
                val productIds = third as ArrayList<*>
                val manager = second as BillingManager
                val scope = receiver as CoroutineScope
                val support = manager.billingClient()
                    .isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
                if (support.responseCode != BillingClient.BillingResponseCode.OK) {
                    throw Exception("product details not supported")
                }
                val firstQuery = scope.async(
                    Dispatchers.IO,
                    block = ProductQuery(manager, productIds, null, 0) as suspend CoroutineScope.() -> Any?
                )
                val secondQuery = scope.async(
                    Dispatchers.IO,
                    block = ProductQuery(manager, productIds, null, 1) as suspend CoroutineScope.() -> Any?
                )
                // Results keep query order: if the first query gives [a, b] and the second gives
                // [c], the result is [a, b, c]; a failure in either await propagates to the
                // caller.
                val firstProducts = firstQuery.await() as Collection<Any?>
                firstProducts + (secondQuery.await() as Iterable<Any?>)
            }

            18 -> {
                // Variant 18 loads the campaigns and their per-user states at the same time, then
                // keeps the campaigns that are still usable at the current clock time.
                val ids = second as List<*>
                val scope = receiver as CoroutineScope
                val campaignsQuery = scope.async(
                    block = ListQuery(ids, null, 15) as suspend CoroutineScope.() -> Any?
                )
                val statesQuery = scope.async(
                    block = MergedSuspendLambda(third as String, ids, null, 22)
                        as suspend CoroutineScope.() -> Any?
                )
                val campaigns = campaignsQuery.await() as List<*>
                val states = statesQuery.await() as List<*>
                // When two states share an id, associateBy keeps the last one.
                val stateById = states.associateBy { (it as CampaignState).id }
                val now = TimeProvider.clock().now()
                campaigns.filter { item ->
                    val campaign = item as Campaign
                    val state = stateById[campaign.id] as CampaignState?
                    if (state?.status == CampaignStatus.CONSUMED) {
                        return@filter false
                    }
                    // A registrants-only campaign needs a REGISTERED state that has not expired:
                    // with expiresAt 100 and now 150 it is dropped, and a null expiresAt never
                    // expires.
                    if (campaign.target == CampaignTarget.REGISTRANTS) {
                        if (state == null || state.status != CampaignStatus.REGISTERED) {
                            return@filter false
                        }
                        val expiresAt = state.expiresAt
                        if (expiresAt != null && expiresAt.toLong() < now) {
                            return@filter false
                        }
                    }
                    val period = campaign.period()
                    // Both period bounds are inclusive: a campaign whose end equals now is still
                    // kept. A campaign with no period skips this check.
                    if (period != null && (now > period.end || period.start > now)) {
                        return@filter false
                    }
                    true
                }
            }

            19 -> {
                // Variant 19 first runs ContextTask 12 on the task executor's main executor, but
                // only when spec.q is set and the device is below API 31. It then logs the start
                // and returns what N3.H_2.a gives for the worker.
                val worker = second as M3.u_2
                val wrapper = first as N3.G_2
                val spec = wrapper.a
                val context = wrapper.b
                val foregroundUpdater = third as V3.p_2
                val taskExecutor = wrapper.d
                if (spec.q && Build.VERSION.SDK_INT < 31) {
                    val mainExecutor = taskExecutor.d
                    withContext(
                        mainExecutor.asCoroutineDispatcher(),
                        ContextTask(worker, spec, foregroundUpdater, context, null, 12)
                            as suspend CoroutineScope.() -> Any?
                    )
                }
                M3.v_2.e().a(N3.H_2.a, "Starting work for " + spec.c)
                N3.H_2.a(worker.b(), worker)
            }

            20 -> {
                // Variant 20 shows the confirmation only once per install: the run-once key is
                // saved before the dialog appears, so the dialog still counts as shown if the
                // coroutine is cancelled while it waits.
                val workManager = second as OcrWorkManager
                val activity = third as androidx.appcompat.app.AppCompatActivity
                if (RunOncePreferences.getRunOnce().contains("ocr_confirm_dialog")) {
                    return Unit
                }
                val runOnce = RunOncePreferences.getRunOnce()
                RunOncePreferences.setRunOnce(runOnce + "ocr_confirm_dialog")
                // Suspends until ScopedTask 11, launched on the activity's scope, resumes the
                // continuation; the value it resumes with has to be a Boolean, and false cancels
                // the OCR work.
                val confirmed = suspendCoroutine<Any?> { continuation ->
                    activity.lifecycleScope.launch(
                        block = ScopedTask(activity, continuation, null, 11) as suspend CoroutineScope.() -> Unit
                    )
                }
                if (!(confirmed as Boolean)) {
                    Log.d("OcrWorkManager", "Ocr is canceled by user")
                    workManager.cancel()
                }
                Unit
            }

            21 -> {
                // Variant 21 polls on IO until the scope is cancelled, waiting twice the poll
                // interval between polls: an interval of 1000 gives 2000 ms from the end of one
                // poll to the start of the next.
                val scope = receiver as CoroutineScope
                while (scope.isActive) {
                    withContext(
                        Dispatchers.IO,
                        ContextTask(second as OcrPoller, third as Context, null, 6)
                            as suspend CoroutineScope.() -> Any?
                    )
                    delay(OcrPoller.interval * 2)
                }
                Unit
            }

            22 -> {
                // Variant 22 shows the prompt. Any exception while building or showing it is
                // turned into a notice dialog made from the string resources, so it does not reach
                // the caller.
                val activity = second as PremiumPlanInfoActivity
                val outcome = runCatching {
                    val dialogHost = activity.dialogHost()
                    val onConfirm = ActivityAction(activity, 29)
                    val hostActivity = dialogHost.activity
                    val message = hostActivity.getString(2132018573)
                    Prompts.show(hostActivity, message, BillingTask(2, null, 13), onConfirm)
                }
                if (outcome.exceptionOrNull() != null) {
                    NoticeDialog.newInstance(
                        "KEY_NOTICE_ERROR",
                        activity.getString(2132018409),
                        activity.getString(2132018404),
                        activity.getString(2132018453)
                    ).show(activity.supportFragmentManager, null)
                }
                Unit
            }

            23 -> trackNetworkRequest(receiver)
            24 -> listenForConstraints()

            25 -> {
                // Variant 25 clears p0 and v1 on the node before collecting, so values from an
                // earlier request are gone before the new images arrive.
                val request = third as com.bumptech.glide.j_2
                val node = second as R4.m_2
                val scope = receiver as CoroutineScope
                node.p0 = null
                node.v1 = null
                val size = node.A
                val requestManager = request.R
                val images = Tg.t.h(ContextTask(size, request, requestManager, null, 8)) as Flow<Any?>
                images.collect(R4.k(node, scope, request, 0) as FlowCollector<Any?>)
                Unit
            }

            26 -> sendCatching()
            27 -> emitFromChannel(receiver)
            28 -> invokeWithCollector(receiver)

            else -> {
                // Handles every variant with no branch of its own by emitting the option and its
                // value as one Pair to the view model's selections.
                val selections = (first as OptionViewModel).selections
                selections.emit(Pair(second as Option, third as OptionValue))
                Unit
            }
        }
    }

    /**
     * Produces network state for a WorkManager constraint. When the constraints give no request,
     * the producer is closed at once; otherwise a kind 25 child job and a listener are set up, and
     * the callback stays registered until the producer is closed or cancelled.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun trackNetworkRequest(receiver: Any?): Any? {
        val controller = third as Q3.e_2
        val connectivityManager = controller.a
        val producer = receiver as ProducerScope<Any?>
        val request = (second as androidx.work.Constraints).a()
        if (request == null) {
            producer.close()
            return Unit
        }
        // The job is launched inside the producer scope, so it is cancelled when the producer
        // ends; it is also handed to the listener with the producer.
        val timeoutJob = producer.launch(
            block = MergedSuspendLambda(controller, producer, null, 25) as suspend CoroutineScope.() -> Unit
        )
        val onStateChanged = StateListener(15, timeoutJob, producer)
        val unregister: Function0<*>
        // From API 30 the registration helper returns its own unregister action; older versions
        // register the callback directly and build the release action here.
        if (Build.VERSION.SDK_INT >= 30) {
            unregister = Q3.h_2.a.a(connectivityManager, request, onStateChanged)
        } else {
            val callback = Q3.d_2(onStateChanged)
            // Set only after registerNetworkCallback returns, so it stays false when that call
            // throws; the flag is passed to the release action.
            val registered = Ref.BooleanRef()
            try {
                M3.v_2.e().a(Q3.i_2.a, "NetworkRequestConstraintController register callback")
                connectivityManager.registerNetworkCallback(request, callback)
                registered.element = true
            } catch (e: RuntimeException) {
                // Only the "too many callbacks" failure is reported as unmet; anything else propagates.
                if (!Ng.t.r(e.javaClass.name, "TooManyRequestsException", false)) {
                    throw e
                }
                M3.v_2.e().b(Q3.i_2.a, "NetworkRequestConstraintController couldn't register callback", e)
                // Reports Q3.b_2(7) to the listener instead of leaving the producer with no state.
                onStateChanged.invoke(Q3.b_2(7))
            }
            unregister = CallbackRelease(registered, connectivityManager, callback, 5)
        }
        // Keeps the producer open until its channel is closed or cancelled, then runs the
        // unregister action.
        producer.awaitClose(CloseAction(11, unregister) as () -> Unit)
        return Unit
    }

    /**
     * Keeps only the trackers whose b accepts the work spec, turns each into a flow from the
     * spec's j value, combines them and sends every combined value to the kind 4 collector with
     * the spec.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun listenForConstraints(): Any? {
        val spec = second as androidx.work.impl.model.WorkSpec
        val tracker = first as Oi.C_2
        val flows = (tracker.b as Iterable<*>)
            .filter { (it as R3.d_2).b(spec) }
            .map { (it as R3.d_2).a(spec.j) }
        val combined = Tg.t.n(G2.p_2(flows.toList().toTypedArray(), 2)) as Flow<Any?>
        combined.collect(MergedFlowCollector(4, third as Q3.g_2, spec) as FlowCollector<Any?>)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun sendCatching(): Any? {
        val channel = second as SendChannel<Any?>
        val outcome = runCatching { channel.send(third) }
        return Sg.q_2(if (outcome.isFailure) Sg.o_2(outcome.exceptionOrNull()) else Unit)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun emitFromChannel(receiver: Any?): Any? {
        val scope = receiver as CoroutineScope
        val collector = second as FlowCollector<Any?>
        val channel = (third as Ug.d_2).i(scope)
        Tg.t.p(collector, channel, true)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun invokeWithCollector(receiver: Any?): Any? {
        val scope = receiver as CoroutineScope
        val block = second as suspend (Any?, Any?) -> Any?
        block(scope, third as FlowCollector<*>)
        return Unit
    }
}
