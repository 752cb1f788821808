/*
 * Routes values from many different flows through one FlowCollector whose integer tag decides how
 * each emitted value is handled, while receiver and value carry that tag's context and are cast on
 * every call. The tags cover interaction tracking, OCR page text, OCR task polling and retry,
 * WorkManager constraint forwarding, small flow operators (catch-recording, skip-first,
 * take-while, map, on-each), progress notifications, ticket lists and animation targets. A handler
 * built with a receiver or value of the wrong type for its tag fails with ClassCastException only
 * when the first value arrives. The handler keeps no state of its own: any state lives in the Ref
 * objects, lists or managers passed in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.animation

import android.content.Context
import android.util.Log
import androidx.collection.MutableObjectList
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.model.WorkSpec
import app.billing.TicketItem
import app.bookshelf.PresetEditViewModel
import app.common.GeometryUtils
import app.common.OcrDatabase
import app.coroutines.callbacks.OcrWorkManager
import app.ocr.OcrTask
import app.premium3.ItemComparator
import app.premium.TicketUiModel
import app.proto.OcrPage
import app.proto.toText
import app.support.AnalyticsHolder
import app.ui.ActivityHolder
import com.valnotix.livedewarp.service.OcrForegroundService
import java.time.Duration
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch

/**
 * The tag is fixed at construction, and emit and updateProgress branch on it, so the same instance
 * always interprets receiver and value the same way.
 */
class OcrFlowHandler(
    val tag: Int,
    val receiver: Any?,
    val value: Any?,
) : FlowCollector<Any?> {

    /**
     * Builds tag 7, which forwards each value to the collector while the predicate returns true
     * and aborts the flow at the first false.
     */
    constructor(
        predicate: suspend (Any?) -> Boolean,
        collector: FlowCollector<Any?>,
    ) : this(7, predicate, collector)

    /**
     * Tag 10 turns a subscriber count into a single START command. Any other tag treats count as
     * the number of OCR tasks still remaining and turns it into notification progress.
     */
    suspend fun updateProgress(count: Int) {
        when (this.tag) {
            10 -> {
                // Starts sharing once the first subscriber appears.
                if (count > 0) {
                    // The BooleanRef is shared across emissions, so START is emitted at most once
                    // even when the count goes to zero and back up.
                    val started = this.receiver as Ref.BooleanRef
                    if (!started.element) {
                        started.element = true
                        (this.value as FlowCollector<SharingCommand>).emit(SharingCommand.START)
                    }
                }
            }
            else -> {
                val context = this.receiver as Context
                val maxProgress = OcrForegroundService.maxProgress
                val previousMax = maxProgress.get()
                // The maximum is the largest remaining count seen so far. For example, counts 5, 2
                // and 0 give a max of 5 and progress of 0, 3 and 5.
                val max = Math.max(previousMax, count)
                if (max != previousMax) {
                    maxProgress.set(max)
                }
                var progress = max - count
                if (progress < 0) {
                    progress = 0
                }
                OcrForegroundService.progress.set(progress)
                Log.d("OcrForegroundService", "Progress: $progress/$max")
                if (OcrForegroundService.canShowNotification(context)) {
                    OcrForegroundService.updateNotification(max, context, progress)
                }
                // Completion needs progress to have reached a positive max and no unfinished task
                // rows. If the database is not initialized, only the counts decide.
                if (progress < max || max <= 0 ||
                    (OcrDatabase.isInitialized() &&
                        OcrDatabase.getInstance().ocrTaskDao().getUnfinished().isNotEmpty())
                ) {
                    return
                }
                // Everything is done: wait briefly, then finish and stop collecting.
                delay(1000L)
                (this.value as () -> Any?).invoke()
                // The callback runs before the cancel, so the finishing work happens first and
                // only then does collection stop from inside the collector.
                coroutineContext.cancel(null)
            }
        }
    }

    /**
     * Treats the list as the current set of OCR tasks. It cancels polling jobs for tasks no longer
     * present, re-dispatches stale undispatched tasks and starts polling for dispatched tasks that
     * lack a job.
     */
    suspend fun retryTimedOutTasks(tasks: List<OcrTask>) {
        val ocrWorkManager = this.receiver as OcrWorkManager
        val remoteTaskIds = tasks.map { it.id }
        // Stale jobs are copied out first so the jobs map is not modified while it is being
        // iterated.
        val staleJobs = LinkedHashMap<String, Job>()
        for ((taskId, job) in ocrWorkManager.jobs) {
            if (!remoteTaskIds.contains(taskId)) {
                staleJobs[taskId] = job
            }
        }
        staleJobs.forEach { taskId, job ->
            job.cancel()
            ocrWorkManager.jobs.remove(taskId)
        }
        // A task created 90 minutes ago with dispatchedAt still 0 falls before this cutoff and is
        // sent again. A task created 30 minutes ago is not.
        val timeout = System.currentTimeMillis() - Duration.ofHours(1L).toMillis()
        val timedOut = tasks.filter { it.createdAt < timeout && it.dispatchedAt == 0L }
        for (task in timedOut) {
            Log.d("OcrWorkManager", "timeout job remote dispatch timeout ${task.id}")
            // send suspends while the dispatch channel cannot accept the task. Each resend also
            // records an exception for analytics.
            ocrWorkManager.dispatchChannel.send(task)
            AnalyticsHolder.getInstance().recordException(IllegalStateException("fail to uploaded ocrTask"))
        }
        // Track dispatched tasks that have no running job yet.
        val untracked = tasks.filter { it.dispatchedAt != 0L && !ocrWorkManager.jobs.containsKey(it.id) }
        // Timed-out tasks still have dispatchedAt 0, so they are not picked up here in the same
        // pass.
        val scope = this.value as CoroutineScope
        for (task in untracked) {
            val job = scope.launch { ocrWorkManager.pollResult(task) }
            // Registering the job stops the next emission from launching a second poller for the
            // same task.
            ocrWorkManager.jobs[task.id] = job
        }
    }

    override suspend fun emit(value: Any?) {
        when (this.tag) {
            // Press builds and stores an object from a container created once and cached in h.
            // Release and Cancel call d on the stored object. Any other interaction goes to b.j
            // with the scope.
            0 -> {
                val interaction = value as Interaction
                val instance = this.receiver as A0.b_2
                if (interaction is PressInteraction.Press) {
                    var container = instance.h
                    if (container == null) {
                        container = A0.z_2.a(instance.g)
                        instance.h = container
                    }
                    val ripple = container.a(instance)
                    ripple.b(
                        interaction,
                        instance.c,
                        instance.o,
                        instance.r,
                        (instance.e.value as Y0.t).a,
                        (instance.f.value as A0.i_2).d,
                        instance.s
                    )
                    instance.i.value = ripple
                } else if (interaction is PressInteraction.Release) {
                    (instance.i.value as A0.r_2?)?.d()
                } else if (interaction is PressInteraction.Cancel) {
                    (instance.i.value as A0.r_2?)?.d()
                } else {
                    instance.b.j(interaction, this.value as CoroutineScope)
                }
            }
            1 -> {
                val interaction = value as Interaction
                val node = this.receiver as A0.v_2
                // Press interactions go to L0 once S is true and are queued in Y before that. All
                // other interactions go to L_3, which is created on first use.
                if (interaction is PressInteraction) {
                    if (node.S) {
                        node.L0(interaction)
                    } else {
                        node.Y.add(interaction)
                    }
                } else {
                    val scope = this.value as CoroutineScope
                    var stateLayer = node.L_3
                    if (stateLayer == null) {
                        stateLayer = A0.B_2(node.B, node.x)
                        q1.f_2.m(node)
                        node.L_3 = stateLayer
                    }
                    stateLayer.j(interaction, scope)
                }
            }
            2 -> {
                val collector = this.receiver as FlowCollector<String>
                val page = value as OcrPage
                val bookTitle = (this.value as PresetEditViewModel).bookTitle
                // Each page becomes one string, with its segments' texts concatenated in order and
                // no separator.
                val text = page.segmentsList.joinToString("") { it.toText(bookTitle) }
                collector.emit(text)
            }
            3 -> retryTimedOutTasks(value as List<OcrTask>)
            4 -> {
                val state = value as ConstraintsState
                (this.receiver as OnConstraintsStateChangedListener)
                    .onConstraintsStateChanged(this.value as WorkSpec, state)
            }
            5 -> {
                // The failure is stored in the ObjectRef before it is rethrown, so the caller can
                // inspect afterwards which exception came from the downstream collector.
                try {
                    (this.receiver as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (this.value as Ref.ObjectRef<Throwable?>).element = e
                    throw e
                }
            }
            6 -> {
                // With the counter at 0, the first value only raises it to 1 and is dropped, and
                // every later value is forwarded.
                val skipped = this.receiver as Ref.IntRef
                if (skipped.element >= 1) {
                    (this.value as FlowCollector<Any?>).emit(value)
                } else {
                    skipped.element = skipped.element + 1
                }
            }
            7 -> {
                if ((this.receiver as suspend (Any?) -> Boolean).invoke(value)) {
                    (this.value as FlowCollector<Any?>).emit(value)
                } else {
                    // Throwing with this collector as the owner stops the upstream flow at the
                    // first value that fails the predicate.
                    throw AbortFlowException(this)
                }
            }
            8 -> {
                val collector = this.receiver as FlowCollector<Any?>
                val transformed = (this.value as suspend (Any?) -> Any?).invoke(value)
                collector.emit(transformed)
            }
            // Runs the action for its effect and then forwards the original value, not the
            // action's result.
            9 -> {
                val collector = this.receiver as FlowCollector<Any?>
                (this.value as suspend (Any?) -> Any?).invoke(value)
                collector.emit(value)
            }
            10 -> updateProgress((value as Number).toInt())
            // Tags 10 and 11 both go through updateProgress, which branches again on the tag.
            11 -> updateProgress((value as Number).toInt())
            12 -> {
                val collector = this.receiver as FlowCollector<List<TicketUiModel>>
                // Items with a count of zero or less are removed before any label is looked up.
                val available = (value as List<TicketItem>).filter { it.count > 0 }
                val models = available.map { item ->
                    val context: Context = (this.value as ActivityHolder).activity
                    // The label string resource is chosen by the ticket type's ordinal, and an
                    // ordinal above 4 throws.
                    val label = when (item.type.ordinal) {
                        0 -> context.getString(2132019043)
                        1 -> context.getString(2132019041)
                        2 -> context.getString(2132019045)
                        3 -> context.getString(2132019042)
                        4 -> context.getString(2132019044)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    TicketUiModel(item.id, item.type.name, item.count, label, item.expiresAt)
                }
                val active = ArrayList<TicketUiModel>()
                val expired = ArrayList<TicketUiModel>()
                for (model in models) {
                    // The clock is read once per model. A ticket expiring exactly now counts as
                    // expired, because the comparison is strict.
                    if (model.expiresAt > System.currentTimeMillis()) {
                        active.add(model)
                        continue
                    }
                    expired.add(model)
                }
                val sortedActive = active.sortedWith(ItemComparator(0))
                // Expired tickets use a different comparator from active ones, and an expired
                // TICKET_PREMIUM is left out of the list.
                val shownExpired = expired.sortedWith(ItemComparator(1))
                    .filter { it.id != "TICKET_PREMIUM" }
                // Active tickets always come before expired ones in the emitted list.
                collector.emit(sortedActive + shownExpired)
            }
            13 -> {
                // Keeps a list of interactions that have started and not yet ended. Each end event
                // removes its matching start.
                val interaction = value as Interaction
                val tracker = this.value as s0.V_2
                val interactions = this.receiver as MutableObjectList<Interaction>
                if (interaction is HoverInteraction.Enter ||
                    interaction is FocusInteraction.Focus ||
                    interaction is PressInteraction.Press
                ) {
                    interactions.add(interaction)
                } else if (interaction is HoverInteraction.Exit) {
                    interactions.remove(interaction.enter)
                } else if (interaction is FocusInteraction.Unfocus) {
                    interactions.remove(interaction.focus)
                } else if (interaction is PressInteraction.Release) {
                    interactions.remove(interaction.press)
                } else if (interaction is PressInteraction.Cancel) {
                    interactions.remove(interaction.press)
                }
                // Bit flags of the active interactions: focus 1, hover 2, press 4.
                var flags = 0
                // Each active interaction sets one bit, so hover plus press gives 2 or 4, which is
                // 6.
                interactions.forEach { active ->
                    if (active is HoverInteraction.Enter) {
                        flags = flags or 2
                    } else if (active is FocusInteraction.Focus) {
                        flags = flags or 1
                    } else if (active is PressInteraction.Press) {
                        flags = flags or 4
                    }
                }
                tracker.a.i(flags)
            }
            else -> {
                // When both the current and the target value are specified and their f results
                // differ, e runs in a new coroutine, so the collector does not suspend. Otherwise
                // e is awaited inline.
                val target = (value as X0.b_2).a
                val animatable = this.receiver as f0.d_2
                if (GeometryUtils.isSpecified((animatable.d() as X0.b_2).a) &&
                    GeometryUtils.isSpecified(target) &&
                    X0.b_2.f((animatable.d() as X0.b_2).a) != X0.b_2.f(target)
                ) {
                    (this.value as CoroutineScope).launch { animatable.e(X0.b_2(target)) }
                } else {
                    animatable.e(X0.b_2(target))
                }
            }
        }
    }
}
