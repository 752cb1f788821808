/*
 * Routes a two-argument call to one of many unrelated behaviours chosen by the integer opcode
 * fixed at construction: UI updates, geometry tests, compose runtime bookkeeping, string delimiter
 * search, save validation, flow context checks, analytics and progress notifications. Each branch
 * casts the captured value and both arguments to the types that branch expects, so a caller
 * passing the wrong types for its opcode gets a ClassCastException rather than a silent no-op. Any
 * opcode not matched explicitly falls into the final branch, which treats the captured value as a
 * FragmentActivity. Branches share no state with each other; all state lives in the captured
 * object.
 */
package app.actions

import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import androidx.collection.MutableScatterSet
import androidx.fragment.app.FragmentActivity
import app.actions2.BookPageResultCallback
import app.actions3.startSendToPc
import app.bundles.bundleOf
import app.camera.ui.ShutterView
import app.channels.ChangeListener
import app.composables.ComposableContent
import app.compose2.ProgressNotifier
import app.coroutines.Composer
import app.coroutines.NodeLifecycleCallback
import app.coroutines.RecomposeScope
import app.coroutines.Recomposer
import app.coroutines.RecomposerState
import app.coroutines.RememberObserverHolder
import app.coroutines.composeRuntimeError
import app.coroutines.updateChangedFlags
import app.coroutines.callbacks.OcrWorkManager
import app.coroutines2.CancellableJob
import app.coroutines2.JobKey
import app.flows.SafeCollector
import app.graphics.toBounds
import app.premium3.ShareLinkTaskImpl
import app.progress.ProgressState
import app.remember.RememberEventDispatcher
import app.saveable.SaveScope
import app.scopes.ProducerScope
import app.snapshots.StateObserver
import app.snapshots.StateRecord
import app.text.InclusionStrategy
import app.tracking.TrackedSet
import app.ui.theme.AppTheme
import com.valnotix.livedewarp.activity.renderVoteState
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.scantopc.LorleFenSendingService
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.ExportSession
import com.dordavel.channel.plugin.android.activity.chat.ChatActivity
import io.channel.plugin.android.model.web_view.WamEvent
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

/**
 * Two-argument callback whose behaviour is selected by [opcode]; [captured] is the value the callback closes over.
 */
class DispatchFunction(
    val captured: Any?,
    val opcode: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * The middle argument is discarded, so this behaves exactly like the primary constructor with
     * the same captured value and opcode.
     */
    constructor(captured: Any?, ignored: Int, opcode: Int) : this(captured, opcode)

    /**
     * Wraps a save function so the result goes through the opcode 12 validation path.
     */
    constructor(save: Function2<Any?, Any?, Any?>) : this(save, 12)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (opcode) {
            0 -> {
                // A null view makes this a no-op; both coordinates are written before
                // requestLayout so a single layout pass sees the new position.
                val view = captured as ShutterView?
                val x = p1 as Float
                val y = p2 as Float
                if (view != null) {
                    view.positionX = x
                    view.positionY = y
                    view.requestLayout()
                }
                Unit
            }
            1 -> {
                val strategy = captured as InclusionStrategy
                val bounds = toBounds(p1 as RectF)
                val other = toBounds(p2 as RectF)
                // Mode 1 accepts any overlap; every other mode requires the second rectangle to
                // contain the first one's center, so a rectangle sticking halfway out of the other
                // still passes unless its center lies outside.
                when (strategy.mode) {
                    1 -> bounds.overlaps(other)
                    else -> other.contains(bounds.center())
                }
            }
            2 -> {
                val dispatcher = captured as RememberEventDispatcher
                // These checks are independent ifs, so an object implementing several of these
                // types is handled by every matching branch in turn.
                if (p2 is NodeLifecycleCallback) {
                    var releasing = dispatcher.releasing
                    // The releasing set is created lazily on the first lifecycle callback and then
                    // stored back on the dispatcher for later additions.
                    if (releasing == null) {
                        releasing = MutableScatterSet()
                        dispatcher.releasing = releasing
                    }
                    releasing += p2
                    dispatcher.rememberingList.add(p2)
                }
                if (p2 is RememberObserverHolder) {
                    dispatcher.forgetting(p2)
                }
                if (p2 is RecomposeScope) {
                    p2.release()
                }
                Unit
            }
            3 -> {
                val recomposer = captured as Recomposer
                val changed = p1 as Set<Any>
                // Invalidations are collected and the next state derived under stateLock; the
                // continuation it returns is resumed only after the lock is released, so resumed
                // code never runs while holding it.
                val continuation = synchronized(recomposer.stateLock) {
                    // Below Idle the change set is dropped entirely and nothing is resumed.
                    if (recomposer.state.value >= RecomposerState.Idle) {
                        val invalidations = recomposer.snapshotInvalidations
                        // A state record is skipped only when it is not read in slot 1; any
                        // non-record object is always queued as an invalidation.
                        if (changed is TrackedSet<*>) {
                            changed.set.forEach { element ->
                                if (element !is StateRecord || element.isReadIn(1)) {
                                    invalidations.add(element)
                                }
                            }
                        } else {
                            for (element in changed) {
                                if (element is StateRecord && !element.isReadIn(1)) {
                                    continue
                                }
                                invalidations.add(element)
                            }
                        }
                        recomposer.deriveStateLocked()
                    } else {
                        null
                    }
                }
                continuation?.resumeWith(Result.success(Unit))
                Unit
            }
            5 -> {
                val session = captured as ExportSession?
                if (session != null) {
                    // A null session or a null counter leaves everything unchanged; otherwise the
                    // counter drops by one, e.g. 3 becomes 2.
                    val remaining = session.remaining
                    if (remaining != null) {
                        remaining.set((remaining.get() as Number).toInt() - 1)
                    }
                }
                Unit
            }
            4 -> {
                val listener = captured as ChangeListener
                val changed = p1 as Set<Any>
                // Only forward the change set if it may contain an object read by the flow.
                val maybeObserved =
                    if (changed is TrackedSet<*>) {
                        // The listener receives the whole set if at least one element is a
                        // non-record or a record read in slot 4; otherwise nothing is sent.
                        changed.set.any { it !is StateRecord || it.isReadIn(4) }
                    } else {
                        changed.any { it !is StateRecord || it.isReadIn(4) }
                    }
                if (maybeObserved) {
                    listener.trySend(changed)
                }
                Unit
            }
            6 -> {
                renderVoteState(captured as LinkedHashMap<*, *>, p1 as Composer, updateChangedFlags(1))
                Unit
            }
            7 -> {
                val formal = p1 as List<*>
                val list = p2 as List<*>
                // The second list wins unless it is empty, e.g. ([a], []) returns [a] while ([a],
                // [b]) returns [b].
                if (list.isNotEmpty()) list else formal
            }
            8 -> {
                AppTheme(captured as ComposableContent, p1 as Composer, updateChangedFlags(7))
                Unit
            }
            9 -> {
                val manager = captured as OcrWorkManager
                val pageId = p1 as String
                val job = p2 as CancellableJob
                // The job is cancelled before its entry is removed from timeoutJobs, keyed by the
                // page id passed in p1.
                job.cancel(null)
                manager.timeoutJobs.remove(pageId)
                Log.d("OcrWorkManager", "timeout job cancel :$pageId")
                Unit
            }
            10 -> {
                val delimiters = captured as CharArray
                val sequence = p1 as CharSequence
                val currentIndex = p2 as Int
                // Returns the index of the first delimiter character at or after currentIndex
                // paired with length 1, e.g. delimiters [','] on "a,b" from 0 gives (1, 1); null
                // when none remains.
                val index = sequence.indexOfAny(delimiters, currentIndex, false)
                if (index >= 0) index to 1 else null
            }
            11 -> {
                val strings = captured as Collection<String>
                val sequence = p1 as CharSequence
                val currentIndex = p2 as Int
                // Finds the first delimiter occurring at or after currentIndex.
                val match: Pair<Int, String>? = run {
                    // With a single delimiter string the scan reduces to one indexOf call.
                    if (strings.size == 1) {
                        val string = strings.single()
                        val index = sequence.indexOf(string, currentIndex, false)
                        return@run if (index >= 0) index to string else null
                    }
                    // Every start position from max(0, currentIndex) through the sequence length
                    // is tried in order, and at each position the delimiters are tested in
                    // collection order, so the earliest position wins and ties go to the earlier
                    // delimiter: ["ab", "a"] on "xab" from 0 yields index 1 with "ab".
                    val indices = currentIndex.coerceAtLeast(0)..sequence.length
                    if (sequence is String) {
                        for (index in indices) {
                            val matching = strings.firstOrNull { it.regionMatches(0, sequence, index, it.length, false) }
                            if (matching != null) {
                                return@run index to matching
                            }
                        }
                    } else {
                        for (index in indices) {
                            val matching = strings.firstOrNull { it.regionMatches(0, sequence, index, it.length, false) }
                            if (matching != null) {
                                return@run index to matching
                            }
                        }
                    }
                    null
                }
                // Only the match position and the matched delimiter's length are returned, e.g.
                // (1, 2) for the "ab" example.
                if (match != null) match.first to match.second.length else null
            }
            12 -> {
                val save = captured as (Any?, Any?) -> Any?
                val scope = p1 as SaveScope
                val list = save(scope, p2) as List<Any?>
                val size = list.size
                // Null items are never checked, and a missing registry skips validation for every
                // item; the first item the registry rejects aborts the save with its index in the
                // message.
                for (index in 0 until size) {
                    val item = list[index]
                    if (item != null) {
                        val registry = scope.registry
                        if (registry != null && !registry.canBeSaved(item)) {
                            throw IllegalArgumentException("item at index $index can't be saved: $item")
                        }
                    }
                }
                // An empty result is saved as null; otherwise the items are copied into a new
                // ArrayList.
                if (list.isNotEmpty()) ArrayList(list) else null
            }
            13 -> {
                val observer = captured as StateObserver
                val changed = p1 as Set<Any>
                val pendingChanges = observer.pendingChanges as AtomicReference<Any?>
                // Lock-free accumulation: null becomes the incoming set, a single set becomes a
                // two-element list, and an existing list gets the new set appended; if another
                // thread changed the reference in between, compareAndSet fails and the loop
                // rebuilds from the fresh value.
                while (true) {
                    val old = pendingChanges.get()
                    val new: Any =
                        when (old) {
                            null -> changed
                            is Set<*> -> listOf(old, changed)
                            is List<*> -> old + listOf(changed)
                            else -> composeRuntimeError("Unexpected notification")
                        }
                    if (pendingChanges.compareAndSet(old, new)) {
                        break
                    }
                }
                // The executor is invoked only when drainChanges reports true.
                if (observer.drainChanges()) {
                    (observer.onChangedExecutor as (Any?) -> Any?).invoke(ActionDispatcher(observer, 19))
                }
                Unit
            }
            14 -> {
                val collector = captured as SafeCollector
                // Acts as a fold step: p1 is the count so far and each context element either
                // increments it or marks a mismatch.
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = collector.collectContext[key]
                if (key === JobKey) {
                    val collectJob = collectElement as CancellableJob?
                    // Walk up through scope jobs until reaching the collecting job or a non-scope job.
                    var emissionParentJob: CancellableJob? = element as CancellableJob
                    var result: CancellableJob? = null
                    // Producer-scope jobs are skipped by following parent handles upward; the walk
                    // stops at the collecting job or the first job that is not a ProducerScope,
                    // and ends with null if the chain runs out.
                    while (emissionParentJob != null) {
                        if (emissionParentJob === collectJob || emissionParentJob !is ProducerScope) {
                            result = emissionParentJob
                            break
                        }
                        emissionParentJob = emissionParentJob.parentHandle?.parent
                    }
                    // The emitting coroutine must resolve to the same job as the collecting
                    // context; anything else, including null versus a non-null collect job,
                    // throws.
                    if (result !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                result + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // The job element only counts when the collecting context has a job of its
                    // own.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // A differing non-job element sets the count to Int.MIN_VALUE, far below any
                    // count reached by increments.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                count
            }
            15 -> {
                val fragment = captured as BookPageListFragment
                val allowed = p1 as Boolean
                // When sharing is not allowed only the limit event is logged and nothing is
                // started; the reported limit_count is the literal 10.
                if (!allowed) {
                    Analytics2.logEvent(
                        bundleOf(
                            "action" to "reach_limit",
                            "source" to "pages.share",
                            "limit_count" to 10,
                        ),
                        "send_to_pc",
                    )
                } else {
                    val activity = fragment.requireActivity()
                    startSendToPc(
                        activity,
                        true,
                        "pages.share",
                        BookPageResultCallback(9, fragment),
                        BookPageResultCallback(10, fragment),
                    )
                }
                Unit
            }
            16 -> {
                val state = captured as ProgressState
                val progress = p1 as Int
                // The total is applied before the progress value so the progress is set against
                // the new total.
                state.setTotal(p2 as Int)
                state.setProgress(progress)
                Unit
            }
            17 -> {
                val fragment = captured as BooksFragment
                val bundle = p2 as Bundle
                // p1 is unused; the view model is notified only when the result bundle carries
                // KEY_FORWARDED_DONE as true.
                if (bundle.getBoolean("KEY_FORWARDED_DONE")) {
                    fragment.viewModel.onForwardDone()
                }
                Unit
            }
            18 -> ChatActivity.M(captured as ChatActivity, p1 as WamEvent, p2 as String)
            19 -> {
                val e = p1 as Exception
                val index = p2 as Int
                ShareLinkTaskImpl.reportError(e)
                // The index is zero-based, so the first file (index 0) is reported as
                // failed_to_upload_file_1.
                val errorDescription = "failed_to_upload_file_" + (index + 1)
                Analytics2.logEvent(
                    bundleOf(
                        "action" to "error",
                        "error_desc" to errorDescription,
                    ),
                    "sharelink",
                )
                Unit
            }
            20 -> {
                val context = captured as Context
                val sent = p1 as Int
                val total = p2 as Int
                // A progress notification is shown only when pendingCount returns zero for this
                // context; otherwise the update is skipped.
                if (ProgressNotifier.pendingCount(context) == 0) {
                    ProgressNotifier.show(sent, context, total)
                }
                Unit
            }
            21 -> {
                val service = captured as LorleFenSendingService
                val sent = p1 as Int
                val total = p2 as Int
                val applicationContext = service.applicationContext
                // Same rule as opcode 20, using the service's application context for both the
                // count check and the notification.
                if (ProgressNotifier.pendingCount(applicationContext) == 0) {
                    val notifyContext = service.applicationContext
                    ProgressNotifier.show(sent, notifyContext, total)
                }
                Unit
            }
            else -> {
                val activity = captured as FragmentActivity
                val count = p1 as Int
                val total = p2 as Int
                // When total is exactly 1 the first string resource is used, otherwise the second;
                // both are formatted with count and then total as arguments.
                activity.getString(if (total.toLong() == 1L) 2132018765 else 2132018766, count, total)
            }
        }
}
