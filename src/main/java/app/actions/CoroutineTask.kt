// SuspendLambda and LifecycleCoroutineScopeImpl are internal to their libraries.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.actions

import app.billing2.BillingManager
import app.billing2.PlanType
import app.billing2.PremiumFeatures
import app.blocking.AwaitCompletionTask
import app.bookshelf.entity.Book
import app.common.Databases
import app.common.IntentUtils
import app.common.PageFiles
import app.coroutines.callbacks.ContextFlowSource
import app.coroutines.callbacks.DialogResumeCancelListener
import app.coroutines.callbacks.DialogResumeClickListener
import app.dialog.DialogStateHolder
import app.export.SaveMode
import app.filemappers.TrashFileMapper
import app.listeners2.ViewClickListener
import app.mappers.RelativePathMapper
import app.model.PurchaseItem
import app.notifications.NotificationHelper
import app.pagestate.CorrectionState
import app.pagestate.HandwritingRemovalState
import app.pagestate.PptpState
import app.pattern.PresetList
import app.pattern.PresetListBuilder
import app.pcbridge.LorleFenRepository
import app.pcsettings.NotificationSettingsHost
import app.pcsettings.PcRegistrationHost
import app.permissions.NotificationPermissions
import app.prefs.PreferenceKeys
import app.premium.ui.LayoutBinding
import app.premium.ui.TicketInfoBinding
import app.progress.ProgressUpdater
import app.remote.RemoteSource
import app.reporting.CrashReporter
import app.restore.RestoreTask
import app.restoredone.RestoreCompletion
import app.restorestats.RestoreStats
import app.restoreui.RestoreProgressListener
import app.bookshelf.CameraViewModel
import app.elmetor.FlowChain
import app.bookshelf.PptpViewModel
import app.elmetor.SelectPcAction
import app.elmetor.SendToPcViewModel
import app.services.Services
import app.session.ResourceSession
import app.session.SessionItem
import app.settings.SettingsFragment
import app.strings.OwnerUidCallback
import app.textio.TextFile
import app.tracking.EventQueueHolder
import app.uistate.MutableValue
import app.uistate.PageIndicatorState

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.datastore.preferences.protobuf.o0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.preference.Preference

import com.google.firebase.auth.FirebaseUser
import com.valnotix.livedewarp.broadcastreceiver.HandwritingRemovalNotificationClickEventReceiver
import com.valnotix.livedewarp.scantopc.LorleFenGuideActivity
import com.valnotix.livedewarp.scantopc.UploadPc
import com.valnotix.livedewarp.service.HandwritingRemovalForegroundService
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.AnalyticsTimer
import com.valnotix.livedewarp.system.PageEntryMapper
import com.valnotix.livedewarp.system.PagePaths
import com.valnotix.livedewarp.system.PageSidecars
import com.valnotix.livedewarp.system.PcSyncHandler
import com.valnotix.livedewarp.system.migration.ForwardResultTask
import com.valnotix.elvedex.backup.RestoreActivity
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.premium.PremiumMyTicketsActivity

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID
import java.util.zip.ZipFile

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * A single suspending lambda of arity 2 whose body is picked by kind, with receiver and argument
 * carrying the captured values. Each call through invoke builds a fresh instance via create and
 * runs invokeSuspend on it once. Every branch returns its value in that one call and never hands
 * back a suspension marker, so each task behaves like a plain call wrapped in the coroutine
 * machinery.
 */
class CoroutineTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction and read by create, invoke and invokeSuspend. Values 0 to 28 have
     * their own bodies. Any other value, such as the 29 set by the block constructor, falls to the
     * else branches.
     */
    @JvmField
    val kind: Int

    /**
     * Kept as var because create overwrites it with the invocation's first parameter for several
     * kinds after construction.
     */
    @JvmField
    var receiver: Any?

    @JvmField
    val argument: Any?

    constructor(receiver: Any?, argument: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        // General form used by create for every kind whose receiver is captured and not taken from
        // the invocation.
        this.kind = kind
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * Leaves receiver null. create then fills it from the invocation value for the kinds listed on
     * its third branch.
     */
    constructor(argument: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.receiver = null
        this.argument = argument
    }

    /**
     * Stores the text as argument and the state as receiver, so kind 1 reads them from the same
     * fields the general constructor uses.
     */
    constructor(text: String?, state: MutableValue, completion: Continuation<Any?>?) : super(2, completion) {
        this.kind = 1
        this.argument = text
        this.receiver = state
    }

    /**
     * Holds a two-argument block for the else body. Its receiver is later set to the scope that
     * create receives.
     */
    constructor(block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) : super(2, completion) {
        this.kind = 29
        this.receiver = null
        this.argument = block
    }

    /**
     * Copies this template into a new task bound to the given completion, so state is never shared
     * between invocations. For example, kind 18 invoked with a scope yields a task whose receiver
     * is that scope and whose argument is still the lifecycle scope.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val next = completion as Continuation<Any?>
        val task = when (kind) {
            0, 2, 3, 4, 7, 10, 11, 13, 14, 16, 17, 19, 20, 21, 22, 23, 24, 25, 26, 27 ->
                CoroutineTask(receiver, argument, next, kind)
            // Kind 1 needs its typed constructor, which stores text and state back in the same
            // fields.
            1 -> CoroutineTask(argument as String?, receiver as MutableValue, next)
            // These tasks take the invocation's first parameter as their receiver.
            5, 6, 8, 9, 12, 15, 18, 28 -> CoroutineTask(argument, next, kind).also { it.receiver = value }
            else -> CoroutineTask(argument as Function2<Any?, Any?, Any?>, next).also { it.receiver = value }
        }
        // The cast is unchecked. The task is returned as Continuation of Unit only to satisfy the
        // SuspendLambda signature.
        return task as Continuation<Unit>
    }

    /**
     * p2 is always the caller's continuation. Kinds 5, 6, 20 and 21, and any kind outside 0 to 28,
     * return the body's value. Every other kind from 0 to 28 discards it and returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val completion = p2 as Continuation<*>
        return when (kind) {
            5, 6, 20, 21 -> (create(p1, completion) as CoroutineTask).invokeSuspend(Result.success(Unit))
            // Kind 28 passes null, so create sets its receiver to null. Its body ignores the
            // receiver anyway.
            28 -> {
                (create(null, completion) as CoroutineTask).invokeSuspend(Result.success(Unit))
                Unit
            }
            in 0..27 -> {
                (create(p1, completion) as CoroutineTask).invokeSuspend(Result.success(Unit))
                Unit
            }
            else -> (create(p1, completion) as CoroutineTask).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Each invocation starts here with a success result, and every branch returns without
     * suspending.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows the exception if the task is resumed with a failure, before any branch runs.
        result.getOrThrow()
        return when (kind) {
            // Selects the uploadable PC whose bridgeId equals the id held in the state, then
            // applies and publishes a selection action for it.
            0 -> {
                val bridgeId = (receiver as MutableValue).value as String?
                if (bridgeId != null) {
                    val viewModel = argument as SendToPcViewModel
                    // Reads the repository's current snapshot once. A null list skips the
                    // selection.
                    val pcs = LorleFenRepository.uploadPcs.state.value as List<UploadPc>?
                    if (pcs != null) {
                        // If no PC matches the id, the task ends early and no action is handled or
                        // offered.
                        val pc = pcs.firstOrNull { it.bridgeId == bridgeId } ?: return Unit
                        val action = SelectPcAction(pc)
                        // The same action object is first handled by the view model and then
                        // offered to its events queue.
                        viewModel.handle(action)
                        viewModel.events.offer(action)
                    }
                }
                Unit
            }
            // Copies the text into the state. A null text leaves the previous value untouched.
            1 -> {
                val target = argument as String?
                if (target != null) {
                    (receiver as MutableValue).value = target
                }
                Unit
            }
            // Replaces the whole file content with the argument as UTF-8 text.
            2 -> {
                (receiver as TextFile).file.writeText(argument as String, Charsets.UTF_8)
                Unit
            }
            3 -> {
                (receiver as EventQueueHolder).store.enqueue(argument as String)
                Unit
            }
            // Publishes one result string to both the state and the flow, so observers of either
            // see the same value.
            4 -> {
                val viewModel = (receiver as DialogStateHolder).viewModel
                val localResult = argument as String
                viewModel.resultState.value = localResult
                viewModel.resultFlow.value = localResult
                Unit
            }
            // Returns a Boolean. It is true only when the receiver is a G2.c_2 whose a is at most
            // the argument's a, and false for any other receiver type.
            5 -> {
                val state = receiver as G2.V_2
                state is G2.c_2 && state.a <= (argument as G2.V_2).a
            }
            // Returns a new PresetList whose presets are exactly the argument list. Clearing first
            // drops every old entry before adding the new ones.
            6 -> {
                val builder = (receiver as PresetList).toBuilder() as PresetListBuilder
                builder.clearPresets()
                builder.addAllPresets(argument as List<*>)
                builder.build()
            }
            // Group 1 of the match is taken as the id to drop from the pending set, so the pattern
            // must define at least one group.
            7 -> {
                val insertId = (argument as MatchResult).groupValues[1]
                (receiver as RemoteSource).store.pendingIds.remove(insertId)
                Unit
            }
            // Adding pages is allowed only when the plan is not a premium feature. For example, a
            // premium plan yields canAddPages = false.
            8 -> {
                val plan = receiver as PlanType
                val vmCamera = argument as CameraViewModel
                vmCamera.updateFlags(canAddPages = !PremiumFeatures.isPremiumFeature(plan))
                Unit
            }
            // Unlike kind 8, the premium check is passed through without negation, so a premium
            // plan sets isSaving = true.
            9 -> {
                val plan = receiver as PlanType
                val vmPages = argument as PptpViewModel
                vmPages.updateToolbarState(isSaving = PremiumFeatures.isPremiumFeature(plan))
                Unit
            }
            // Calls the function once per registered listener, in the list's iteration order.
            10 -> {
                val listeners = (receiver as BillingManager).listeners
                val func = argument as (Any?) -> Any?
                for (listener in listeners) {
                    func(listener)
                }
                Unit
            }
            // Shows a dialog and hands the same continuation to both its click listener and its
            // cancel listener.
            11 -> {
                val continuation = argument as Continuation<Any?>
                y7.b_2(receiver as Context, 0)
                    .j(2132018238)
                    .b(2132018240)
                    .h(2132018308, DialogResumeClickListener(continuation, 0))
                    .f(DialogResumeCancelListener(continuation, 0))
                    .show()
                Unit
            }
            // Rebuilds the ticket screen from the purchase item. A null item only calls B on the
            // motion layout, while a non-null item calls A and fills the ticket list.
            12 -> {
                val purchaseItem = receiver as PurchaseItem?
                val activity = argument as PremiumMyTicketsActivity
                val binding = activity.binding
                val ticketsLayout = binding.ticketsLayout
                val motionLayout = binding.motionLayout

                if (purchaseItem == null) {
                    motionLayout.B()
                } else {
                    motionLayout.A()
                    val container = ticketsLayout.ticketContainer
                    // Clearing first prevents duplicate ticket views when the screen is rebuilt.
                    container.removeAllViews()

                    // Each ticket gets its own binding, inflated without a parent and not
                    // attached, so the addView calls below decide the order.
                    val binders = purchaseItem.tickets.map { ticket ->
                        val viewBinder = DataBindingUtil.inflate<TicketInfoBinding>(
                            activity.layoutInflater, 2131558842, null, false
                        )
                        viewBinder.setTicket(ticket)
                        viewBinder
                    }

                    val validBinders = ArrayList<TicketInfoBinding>()
                    val expiredBinders = ArrayList<TicketInfoBinding>()
                    // A ticket counts as valid only if it expires strictly after the current time.
                    // A ticket whose expiresAt equals now is grouped as expired.
                    for (binder in binders) {
                        if (binder.ticket!!.expiresAt > System.currentTimeMillis()) {
                            validBinders.add(binder)
                            continue
                        }
                        expiredBinders.add(binder)
                    }

                    // Valid tickets are added first, so they appear above the expired header and
                    // the expired entries.
                    for (binder in validBinders) {
                        container.addView(binder.root)
                    }

                    // Expired tickets are listed below a separate header.
                    if (expiredBinders.isNotEmpty()) {
                        val expiredHeader = DataBindingUtil.inflate<LayoutBinding>(
                            activity.layoutInflater, 2131558843, null, false
                        )
                        container.addView(expiredHeader.root)
                    }

                    // Expired entries are dimmed to half opacity and given their own click
                    // listener.
                    for (binder in expiredBinders) {
                        val root = binder.root
                        root.alpha = 0.5f
                        binder.root.setOnClickListener(ViewClickListener(activity, 20))
                        container.addView(root)
                    }

                    ticketsLayout.setSummary(purchaseItem.summary)

                    // The displayed count sums count over unexpired tickets only. For example,
                    // tickets with counts 3 (valid) and 2 (expired) give 3.
                    val ticketCount = purchaseItem.tickets
                        .filter { ticket -> ticket.expiresAt > System.currentTimeMillis() }
                        .sumOf { ticket -> ticket.count }
                    ticketsLayout.setTicketCount(ticketCount)
                    ticketsLayout.setDetails(purchaseItem.details)
                }
                Unit
            }
            13 -> {
                (receiver as ResourceSession).items.add(argument as SessionItem)
                Unit
            }
            // r is called on the receiver with null before the session's resource is released.
            14 -> {
                (receiver as Sg.n_2).r(null)
                (argument as ResourceSession).resource.release()
                Unit
            }
            // Stores the string under PreferenceKeys.valueKey through the receiver's d method.
            15 -> {
                val preferences = receiver as K2.b_2
                val freshData = argument as String
                preferences.d(PreferenceKeys.valueKey, freshData)
                Unit
            }
            // LiveData requires observeForever on the main thread. The observer stays registered
            // until kind 17 removes it.
            16 -> {
                (receiver as LiveData<Any?>).observeForever(argument as Observer<Any?>)
                Unit
            }
            // Counterpart of kind 16 and must receive the same observer instance to remove it.
            17 -> {
                (receiver as LiveData<Any?>).removeObserver(argument as Observer<Any?>)
                Unit
            }
            // Lifecycle.State orders DESTROYED below INITIALIZED, so the scope is cancelled only
            // when the lifecycle is already destroyed. Otherwise the scope is registered to
            // observe it.
            18 -> {
                val scope = receiver as CoroutineScope
                val lifecycleScope = argument as LifecycleCoroutineScopeImpl
                val lifecycle = lifecycleScope.lifecycle
                if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                    lifecycle.addObserver(lifecycleScope)
                } else {
                    scope.coroutineContext.cancel(null)
                }
                Unit
            }
            // Takes a start intent for the handwriting removal service, loads the listed pages and
            // queues each with the chosen save mode. It then either starts the foreground
            // notification and worker or refreshes the existing notification.
            19 -> {
                val service = argument as HandwritingRemovalForegroundService
                val pageQueue = service.pageQueue
                val repo = service.pageDao

                val pages = ArrayList<Page>()
                val intent = receiver as Intent?
                if (intent != null) {
                    // Ids without a stored page are skipped silently, so pages may hold fewer
                    // entries than the id list.
                    intent.getStringArrayListExtra("KEY_PAGE_ID_LIST")?.forEach { pageId ->
                        val page = repo.getPage(pageId!!)
                        if (page != null) {
                            pages.add(page)
                        }
                    }
                }

                if (intent != null) {
                    val mode = IntentUtils.getSerializable(intent, "KEY_SAVING_METHOD", SaveMode::class.java) as SaveMode?
                    if (mode != null) {
                        // totalCount accumulates across starts. For example, queuing 3 pages and
                        // then 2 more while running gives 5.
                        HandwritingRemovalForegroundService.totalCount += pages.size
                        pageQueue.addAll(pages.map { page -> Pair(page, mode) })
                        // Only the first start while not running builds the notification, enters
                        // the foreground and launches the queue worker. Later starts reuse what it
                        // stored.
                        if (!HandwritingRemovalForegroundService.isRunning) {
                            HandwritingRemovalForegroundService.isRunning = true
                            val builder = NotificationHelper.createBuilder(
                                service,
                                service.getString(2132017987),
                                service.getString(2132017991),
                                null,
                                "channel_default_id",
                                service.contentIntent()
                            )
                            builder.n = pageQueue.size
                            builder.o = HandwritingRemovalForegroundService.processedCount
                            builder.d(2, true)
                            builder.k = 2

                            val pendingIntent = PendingIntent.getBroadcast(
                                service,
                                0,
                                Intent(service, HandwritingRemovalNotificationClickEventReceiver::class.java),
                                201326592
                            )
                            val actionTitle = service.getString(2132017303)
                            builder.b.add(g2.m_2(0, actionTitle, pendingIntent))

                            // Kept on the service so later starts can update this builder in the
                            // else branch.
                            service.notificationBuilder = builder
                            // The same notification id is passed to notify in the else branch, so
                            // updates replace this foreground notification instead of adding
                            // another.
                            service.startForeground(1236478, builder.build())

                            // The worker runs on the IO dispatcher in the service's own scope.
                            service.scope.launch(
                                Dispatchers.IO,
                                block = QueueProcessingTask(service, null, 17) as (suspend CoroutineScope.() -> Unit)
                            )
                        } else {
                            // Progress text is set only after at least one page is processed. For
                            // example, 2 done of 5 appends " (2/5)".
                            if (HandwritingRemovalForegroundService.processedCount > 0) {
                                service.notificationBuilder.f = g2.s_2.b(
                                    service.getString(2132019133) + " (" +
                                        HandwritingRemovalForegroundService.processedCount + "/" +
                                        HandwritingRemovalForegroundService.totalCount + ")"
                                )
                            }
                            HandwritingRemovalForegroundService.resultReceiver.send(200, null)

                            val notificationBuilder = service.notificationBuilder
                            notificationBuilder.n = HandwritingRemovalForegroundService.totalCount
                            notificationBuilder.o = HandwritingRemovalForegroundService.processedCount
                            NotificationHelper.notify(service, 1236478, notificationBuilder.build())
                        }

                        // Marks every newly queued page PROCESSING in both paths, after it has
                        // been queued.
                        for (page in pages) {
                            repo.updateHandwritingRemovalState(page.path, HandwritingRemovalState.PROCESSING)
                        }
                        return Unit
                    }
                }
                // Reached when the intent is null or carries no SaveMode extra.
                throw IllegalStateException("This service was not started using an Intent created with start().")
            }

            // invoke returns this result directly, because kind 20 is one of the value-returning
            // kinds.
            20 -> {
                val handwritingRemovalProcessorHelper =
                    (receiver as HandwritingRemovalForegroundService).handwritingRemovalProcessorHelper
                handwritingRemovalProcessorHelper.process(argument as Page)
            }

            // Pairs a page folder with its entries for one directory under root. It returns null
            // if the relative path maps to no folder, listFiles returns null, or no entries
            // survive the mapping chain.
            21 -> {
                val directory = receiver as File
                val root = argument as File

                // The path is relative to root. For example, root/a/b yields "a/b" for the folder
                // lookup.
                val relativePath = directory.relativeTo(root).path
                val folder = PagePaths.findFolder(relativePath)
                if (folder != null) {
                    val files = directory.listFiles()
                    if (files != null) {
                        val entries = Mg.l.A(files.asSequence().mapNotNull(TrashFileMapper(29)))
                            .map(RelativePathMapper(root, 16))
                            .mapNotNull(PageEntryMapper(0))
                            .toList()
                        if (entries.isNotEmpty()) {
                            return Pair(folder, entries)
                        }
                    }
                }
                null
            }

            // Failure of a bind attempt is reported three ways: a toast, an analytics event and a
            // crash report. A success result does nothing.
            22 -> {
                val bindResult = receiver as Result<Any?>
                if (bindResult.isFailure) {
                    val params = argument as com.google.gson.internal.f_2
                    val host = params.b as Context
                    val error = bindResult.exceptionOrNull()
                    val message = host.getString(2132017752) + " - " + (error ?: "").toString()
                    // Throws instead of showing the toast when no application context is
                    // available.
                    val applicationContext = host.applicationContext ?: throw Exception("context is null")
                    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
                    Analytics.log(bundleOf("action" to "bind_failed"), "elmetor")
                    CrashReporter.report(bindResult.exceptionOrNull() ?: Exception("unknown error"))
                }
                Unit
            }

            // Gives the two notification preferences opposite values from one test: permission is
            // granted and the default channel's importance is not 0
            // (NotificationManager.IMPORTANCE_NONE).
            23 -> {
                val context = (argument as NotificationSettingsHost).context
                val fragment = receiver as SettingsFragment
                val fakePreference = fragment.findPreference<Preference>("settings_application_notification_fake")
                if (fakePreference != null) {
                    fakePreference.K(
                        !(NotificationPermissions.isGranted(context) &&
                            (context.getSystemService("notification") as NotificationManager)
                                .getNotificationChannel("channel_default_id").importance != 0)
                    )
                }
                val preference = fragment.findPreference<Preference>("settings_application_notification")
                if (preference != null) {
                    preference.K(
                        NotificationPermissions.isGranted(context) &&
                            (context.getSystemService("notification") as NotificationManager)
                                .getNotificationChannel("channel_default_id").importance != 0
                    )
                }
                Unit
            }

            // On failure, shows the exception message. A null message reads "ERROR: null", because
            // Kotlin string concatenation renders null that way.
            24 -> {
                val registrationResult = receiver as Result<Any?>
                if (registrationResult.isFailure) {
                    val host = argument as PcRegistrationHost
                    val exception = registrationResult.exceptionOrNull()
                    val message = "ERROR: " + exception?.message
                    val applicationContext = host.activity.applicationContext ?: throw Exception("context is null")
                    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
                }
                Unit
            }

            // Logs which registration guide step is visible. Pages 0, 1 and 2 map to three step
            // names, and any other page logs nothing.
            25 -> {
                val source = (receiver as LorleFenGuideActivity).source
                when ((argument as PageIndicatorState).currentPage()) {
                    0 -> {
                        val bundle = bundleOf("action" to "register", "step" to "registry_guide_1")
                        // The source key is added only when the activity has one, so events
                        // without a source omit it.
                        if (source != null) bundle.putString("source", source)
                        Analytics.log(bundle, "send_to_pc")
                    }

                    1 -> {
                        val bundle = bundleOf("action" to "register", "step" to "registry_guide_2")
                        if (source != null) bundle.putString("source", source)
                        Analytics.log(bundle, "send_to_pc")
                    }

                    2 -> {
                        val bundle = bundleOf("action" to "register", "step" to "pin_code")
                        if (source != null) bundle.putString("source", source)
                        Analytics.log(bundle, "send_to_pc")
                    }
                }
                Unit
            }

            // Reacts to a signed-in user. If a registered device's stored owner differs, it
            // launches an owner change and stops. Otherwise it records a first owner and starts
            // the sync flow.
            26 -> {
                val newOwnerUid = (receiver as FirebaseUser).uid
                LorleFenRepository.log("Firebase user authenticated: $newOwnerUid")

                if (LorleFenRepository.isRegistered()) {
                    val currentUserUid = LorleFenRepository.ownerUid()
                    if (!currentUserUid.isNullOrEmpty() && LorleFenRepository.ownerUid() != newOwnerUid) {
                        val storedDeviceId = LorleFenRepository.deviceId()
                        if (!storedDeviceId.isNullOrEmpty()) {
                            val storedSecret = LorleFenRepository.secret()
                            if (!storedSecret.isNullOrEmpty()) {
                                // These reads are the values already checked as non-empty just
                                // above, so the non-null assertions hold.
                                val deviceId = LorleFenRepository.deviceId()!!
                                val secret = LorleFenRepository.secret()!!
                                LorleFenRepository.log(
                                    "Detected owner change: " + LorleFenRepository.ownerUid() + " -> " +
                                        newOwnerUid + ". Calling changeOwner."
                                )
                                LorleFenRepository.log("changeOwner params: $deviceId, $newOwnerUid")

                                val adapter = Services.lorleFenAdapter
                                val onOwnerChanged = OwnerUidCallback(newOwnerUid, 23)
                                // After trimIndent the body is the JSON object {"secret": "...",
                                // "new_owner_uid": "..."}, with the common leading whitespace and
                                // the blank first and last lines removed.
                                val requestBody = (
                                    "\n            {\n                \"secret\": \"" + secret +
                                        "\",\n                \"new_owner_uid\": \"" + newOwnerUid +
                                        "\"\n            }\n        "
                                    ).trimIndent()
                                Log.d("Send2PcAdapter", "changeOwner: " + adapter.endpoint)
                                adapter.scope.launch(
                                    block = ChangeOwnerTask(adapter, deviceId, requestBody, onOwnerChanged, null, 2)
                                        as (suspend CoroutineScope.() -> Unit)
                                )
                                // Returning here skips both the owner save and the sync start
                                // below.
                                return Unit
                            }
                        }
                    }
                }

                val savedOwnerUid = LorleFenRepository.ownerUid()
                // Only an empty or missing saved owner is filled in. For example, a saved null
                // with a new uid "abc" stores "abc", while an existing owner is kept.
                if (savedOwnerUid.isNullOrEmpty() && newOwnerUid.length > 0) {
                    LorleFenRepository.setOwnerUid(newOwnerUid)
                }

                val context = argument as Context
                val source = Tg.t.h(ContextFlowSource(context, null, 2))
                val handler = PcSyncHandler(2, null, 2)
                // The chain is collected in the repository's scope, so it lives as long as that
                // scope.
                FlowChain(3, source, handler).launchIn(LorleFenRepository.scope)
                Unit
            }

            // Restores a backup in order: it creates books for folders, writes page files and rows
            // from the archive, fixes covers, posts completion, deletes the archive and logs
            // timing.
            27 -> {
                val task = receiver as RestoreTask
                val archive = task.archive
                val bookShelfDao = Databases.get().bookDao()

                val restoredFolders = task.database.folders
                if (restoredFolders != null) {
                    for (folder in restoredFolders) {
                        val baseTitle = folder.title
                        var title = baseTitle
                        // Appends a number until the title is free. For example, if "Notes" and
                        // "Notes (1)" exist, the book is named "Notes (2)".
                        var dupCount = 1
                        // Number the title until no book with that name exists.
                        while (bookShelfDao.findByTitle(title) != null) {
                            title = String.format(Locale.US, "%s (%d)", baseTitle, dupCount)
                            dupCount++
                        }
                        val book = Book(
                            0L, folder.createdAt, title, folder.cover, 0L,
                            System.currentTimeMillis(), false
                        )
                        // The generated id is stored so that page paths and the cover update below
                        // can refer to this book.
                        book.id = bookShelfDao.insert(book)
                        // Links the folder to its new book. The page loop throws if a page's
                        // folder lacks this link.
                        folder.book = book
                    }
                }

                val callback = argument as RestoreProgressListener
                val pageDao = Databases.get().pageDao()
                val pages = task.database.pages ?: emptyList()
                val folders = task.database.folders ?: emptyList()
                // A Float count makes next / count a fraction. For example, the 3rd of 4 pages
                // reports 0.75. An empty list never divides.
                val count = pages.size.toFloat()
                // One ZipFile serves all entries, and the finally block closes it even if a page
                // throws.
                val zipFile = ZipFile(archive.value)
                try {

                var i = 0
                for (proxy in pages) {
                    val next = i + 1
                    // A page whose folder id matches no restored folder aborts the whole restore
                    // with an exception.
                    val folder = task.database.folders?.firstOrNull { it.id == proxy.folderId }
                    val book = folder?.book ?: throw Exception("folder.book == null")

                    // A random UUID under the book's id gives each restored page a fresh path.
                    // Boolean flags from the backup select processed or original states, and OCR
                    // starts as READY.
                    val page = Page(
                        PagePaths.pagePath(book.id, UUID.randomUUID().toString()),
                        proxy.createdAt,
                        proxy.position,
                        OcrState.READY,
                        if (proxy.briderioState) BriderioState.Processed else BriderioState.PreEnqueued,
                        if (proxy.enhanceState) EnhanceState.ENHANCED else EnhanceState.ORIGINAL,
                        if (proxy.fingerState) FingerState.REMOVED else FingerState.ORIGINAL,
                        CorrectionState.NONE,
                        0L,
                        if (proxy.handwritingRemovalState) HandwritingRemovalState.DONE else HandwritingRemovalState.ORIGINAL,
                        if (proxy.pptpState) PptpState.DONE else PptpState.ORIGINAL
                    )

                    val imageFile = PageFiles.imageFile(page)
                    imageFile.parentFile?.mkdirs()
                    // Pages without an image entry are not inserted, but their proxy still gets
                    // the page object.
                    val imageEntry = zipFile.getEntry(proxy.dataPath)
                    if (imageEntry != null) {
                        o0_2.b(zipFile.getInputStream(imageEntry), FileOutputStream(imageFile))

                        val ocrEntry = zipFile.getEntry(proxy.dataPath + ".ocr")
                        if (ocrEntry != null) {
                            // An empty sidecar counts as absent and leaves OCR as READY.
                            val ocr = o0_2.n(zipFile.getInputStream(ocrEntry)).takeIf { it.isNotEmpty() }
                            if (ocr != null) {
                                PageSidecars.writeOcr(imageFile, String(ocr, Charsets.UTF_8))
                                page.ocrState = OcrState.DONE
                            }
                        }

                        val annEntry = zipFile.getEntry(proxy.dataPath + ".ann")
                        if (annEntry != null) {
                            val ann = o0_2.n(zipFile.getInputStream(annEntry)).takeIf { it.isNotEmpty() }
                            if (ann != null) {
                                PageSidecars.writeAnnotations(imageFile, String(ann, Charsets.UTF_8))
                                // Either an OCR sidecar or an annotation sidecar marks the page's
                                // OCR as DONE.
                                page.ocrState = OcrState.DONE
                            }
                        }

                        imageEntry.name
                        page.toString()
                        pageDao.insert(page)
                    }

                    // The cover pass below reads this page's path through the proxy.
                    proxy.page = page
                    // The listener must be a RestoreActivity, or this cast throws.
                    val activity = callback as RestoreActivity
                    // runOnUiThread makes the progress update run on the main thread, whatever
                    // thread this body runs on.
                    activity.runOnUiThread(ProgressUpdater(activity, next / count, 2))
                    i = next
                }
                } finally {
                    zipFile.close()
                }

                val bookDao = Databases.get().bookDao()
                for (folder in folders) {
                    // A non-blank cover names a page's dataPath in the backup. The matching
                    // proxy's new page path becomes the book's cover.
                    val cover = folder.cover
                    if (!cover.isBlank()) {
                        val coverProxy = pages.firstOrNull { page -> page.dataPath == cover }
                        if (coverProxy != null) {
                            val coverPath = coverProxy.page.path
                            // folder.book was set for each folder in the first pass, so the
                            // assertion holds here.
                            val storedBook = bookDao.getById(folder.book!!.id)
                            if (storedBook != null) {
                                storedBook.cover = coverPath
                                bookDao.update(storedBook)
                            }
                        }
                    }
                }

                val activity = callback as RestoreActivity
                // Completion is posted to the main thread one second later, with the restored page
                // and folder counts.
                Handler(Looper.getMainLooper()).postDelayed(
                    RestoreCompletion(pages.size, folders.size, 0, activity),
                    1000L
                )

                // The archive is deleted only after every entry has been read and the zip is
                // closed.
                archive.value.delete()

                // Removing the timer means the restore is reported once. Elapsed time is end minus
                // start, so a start of 1000 and an end of 4500 give 3500.
                val timer = Analytics.timers.remove("restore") as AnalyticsTimer?
                if (timer != null) {
                    timer.endTime = System.currentTimeMillis()
                }
                val stats = timer?.payload as? RestoreStats
                if (timer != null && stats != null) {
                    stats.elapsedTime = timer.endTime - timer.startTime
                    val bundle = Bundle()
                    bundle.putInt("page_count", stats.pageCount)
                    bundle.putInt("folder_count", stats.folderCount)
                    bundle.putLong("file_size", stats.fileSize)
                    bundle.putLong("storage_left", stats.storageLeft)
                    bundle.putLong("elapsed_time", stats.elapsedTime)
                    Analytics.log(bundle, "restore")
                }
                Unit
            }

            // No body. invoke discards this and returns Unit.
            28 -> Unit

            else -> {
                // Requires the receiver scope's context to carry a dispatcher. A missing one
                // throws through the non-null assertion.
                val interceptor = (receiver as CoroutineScope).coroutineContext[ContinuationInterceptor]!!
                val deferred = CompletableDeferred<Any?>()
                val forward = ForwardResultTask(deferred, argument as Function2<Any?, Any?, Any?>, null)
                // UNDISPATCHED runs the forwarding coroutine on the current thread until its first
                // suspension, and it completes the deferred with the block's outcome.
                GlobalScope.launch(interceptor, CoroutineStart.UNDISPATCHED, forward as (suspend CoroutineScope.() -> Unit))
                // Keeps blocking for the result when the waiting thread is interrupted.
                while (!deferred.isCompleted) {
                    try {
                        // runBlocking waits on the same interceptor for the awaiting task and
                        // returns its value as this task's result.
                        return runBlocking(
                            interceptor,
                            AwaitCompletionTask(deferred, null, 2) as (suspend CoroutineScope.() -> Any?)
                        )
                    } catch (e: InterruptedException) {
                        // After an interrupt the loop checks again. If the deferred completed
                        // meanwhile, the loop exits and getCompleted returns the value or rethrows
                        // its exception.
                        continue
                    }
                }
                deferred.getCompleted()
            }
        }
    }
}
