/*
 * Dispatches one function object over many unrelated one-argument transformations, chosen by the
 * integer kind fixed at construction, so a single class can serve wherever an (Any?) -> Any? is
 * expected. Each invoke call casts param to the type its kind expects and throws at that cast when
 * given anything else, including null, so kind and argument type must be paired at the call site.
 * The cases range from predicates and counters over lists, files and selection state, through
 * billing failure callbacks and a locked listener fan-out, to raw SQLite reads and deletes on
 * WorkManager tables. Kinds below 0 or above 28 all fall to the else branch, which reads workspec
 * rows.
 */
package app.bookshelf

import androidx.room.util.performBlocking
import android.animation.Animator
import app.billing2.BillingEventSink
import app.camera.getActionId
import androidx.room.util.getColumnIndexOrThrow
import com.valnotix.livedewarp.billing.PurchaseCanceledException
import com.valnotix.livedewarp.billing.PurchaseDuplicatedException
import com.valnotix.livedewarp.billing.PurchaseFailedException
import com.valnotix.livedewarp.billing.PurchaseNotFoundException
import app.db.page.PageDao
import dao.TaskStatement
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import androidx.sqlite.SQLiteConnection
import androidx.work.Data
import androidx.work.impl.model.WorkTypeConverters
import com.valnotix.elvedex.data.db.bookshelf.entity.PageTask
import app.model.ColorTagEvent
import java.io.File
import queries.DaoQuery

// Function object whose transformation is selected by [kind].
public class MultiFunction(@JvmField public val kind: Int) : (Any?) -> Any? {

    /**
     * Fixes kind to 9, the case that sorts Trash lists by removedDate; the TrashListViewModel
     * argument only selects this overload and is not kept.
     */
    public constructor(viewModel: TrashListViewModel) : this(9)

    /**
     * Returns the selected case's value; cases that exist for their side effects return Unit, so
     * callers get no meaningful result from them.
     */
    override fun invoke(param: Any?): Any? {
        when (kind) {
            0 -> {
                // Negates a Boolean; only kind 17 accepts a null param, every other kind throws at
                // its cast.
                val value = param as Boolean
                return !value
            }
            1 -> {
                // Counts any List without looking at its elements; e.g. a three-item list gives 3,
                // boxed as Int.
                val list = param as List<*>
                return list.size
            }
            2 -> {
                val list = param as List<*>
                // True for an empty list; a null list is not treated as empty here and throws at
                // the cast.
                return list.isEmpty()
            }
            3 -> {
                // Requires a LinkedHashSet specifically; a plain HashSet or any other Set throws
                // at the cast even though only size is read.
                val set = param as LinkedHashSet<*>
                return set.size
            }
            4 -> {
                val text = param as String
                // Maps empty text to 0L and any non-empty text to 500L, returned as Long rather
                // than Int; e.g. "" gives 0 and "x" gives 500.
                return (if (text.length == 0) 0 else 500).toLong()
            }
            5 -> {
                val file = param as File
                return true
            }
            6 -> {
                val file = param as File
                // Case-sensitive suffix test on the absolute path; e.g. /a/p1.origin matches,
                // while /a/p1.ORIGIN and /a/p1.origin.jpg do not.
                return file.absolutePath.endsWith(".origin")
            }
            7 -> {
                val file = param as File
                return file.absolutePath.endsWith(".origin")
            }
            8 -> {
                val mode = param as SelectionMode
                // True for every selection mode except NONE; TrashListViewModel derives isEditMode
                // with the same test.
                return mode != SelectionMode.NONE
            }
            9 -> {
                // The unchecked cast does not check elements, so a list holding non-Trash items
                // fails only inside sortedBy when removedDate is read.
                @Suppress("UNCHECKED_CAST")
                val list = param as List<Trash>
                // Returns a new list with the oldest removedDate first. sortedBy is stable, so pages
                // with equal removedDate keep their input order.
                return list.sortedBy { it.removedDate }
            }
            10 -> {
                val animator = param as Animator
                return Unit
            }
            11 -> {
                // Formats one map entry as "key : value"; the key must be a String or the cast
                // throws.
                val entry = param as Map.Entry<*, *>
                val key = entry.key as String
                val rawValue = entry.value
                // Object arrays are expanded with contentToString so their elements show; e.g.
                // arrayOf("a", "b") under key "tags" gives "tags : [a, b]". Primitive arrays such
                // as IntArray are not Array<*> and print through their default toString, and null
                // values print as null.
                val displayValue = (rawValue as? Array<*>)?.contentToString() ?: rawValue
                return "$key : $displayValue"
            }
            12 -> {
                val callback = param as BillingEventSink
                // Kinds 12 to 15 each report one fixed failure to the sink through onFailure and
                // differ only in the exception type: failed, not found, canceled and duplicated,
                // in that order.
                callback.onFailure(PurchaseFailedException())
                return Unit
            }
            13 -> {
                val callback = param as BillingEventSink
                callback.onFailure(PurchaseNotFoundException())
                return Unit
            }
            14 -> {
                val callback = param as BillingEventSink
                callback.onFailure(PurchaseCanceledException())
                return Unit
            }
            15 -> {
                val callback = param as BillingEventSink
                callback.onFailure(PurchaseDuplicatedException())
                return Unit
            }
            16 -> {
                val seq = param as Sequence<*>
                // Returns a fresh iterator each call; for a sequence that may be iterated only
                // once, a second call with the same sequence throws.
                return seq.iterator()
            }
            17 -> {
                // The only case that accepts any type, null included; returns true exactly when
                // param is null.
                return param == null
            }
            18 -> {
                val unit = param as Unit
                return Unit
            }
            19 -> {
                // Tasks come from DaoQuery(dao, 12) on the DAO's database, and each one is then
                // handed to TaskStatement(dao, task, 1).
                val dao = param as PageDao
                // Loads the tasks read-only, then runs a write transaction for each of them.
                @Suppress("UNCHECKED_CAST")
                val tasks = performBlocking(dao.__db, true, false, DaoQuery(dao, 12)) as List<PageTask>
                // Each task's write runs in its own transaction, so a failure on one task stops
                // the loop but leaves writes already made for earlier tasks committed; an empty
                // task list makes no writes.
                for (task in tasks) {
                    (performBlocking(dao.__db, false, true, TaskStatement(dao, task, 1)) as Number).toInt()
                }
                return Unit
            }
            20 -> {
                val map = param as Map<*, *>
                return O0.e_2(map)
            }
            21 -> {
                // Identity: returns param unchanged, null included.
                return param
            }
            22 -> {
                val colorTagEvent = param as ColorTagEvent
                return colorTagEvent.getActionId()
            }
            23 -> {
                // The lock is held for the whole fan-out, so every listener runs while it is held
                // and must not wait on another thread that needs the same lock.
                synchronized(P0.n_2.c) {
                    val listeners = P0.n_2.i as List<*>
                    // The size is read once before the loop and elements are fetched by index;
                    // each element is cast to a one-argument function and called with the same
                    // param, in list order, so a non-function element throws and the later
                    // listeners are not called.
                    val count = listeners.size
                    var index = 0
                    while (index < count) {
                        @Suppress("UNCHECKED_CAST")
                        (listeners[index] as (Any?) -> Any?).invoke(param)
                        index++
                    }
                }
                return Unit
            }
            24 -> {
                val idSet = param as P0.l
                return Unit
            }
            25 -> {
                val element = param as kotlin.coroutines.CoroutineContext.Element
                // The safe cast returns null instead of throwing when the element is not a ThreadContextElement.
                // Input that is not a CoroutineContext.Element still throws at the first cast.
                return element as? kotlinx.coroutines.ThreadContextElement<*>
            }
            26 -> {
                val conn = param as SQLiteConnection
                // Collects each distinct work_spec_id as text in the order SQLite returns them; an
                // empty table gives an empty list.
                val sql = "SELECT DISTINCT work_spec_id FROM SystemIdInfo"
                val cursor = conn.prepare(sql)
                // The finally block closes the prepared statement after the normal return and also
                // when step or getText throws.
                try {
                    val result = mutableListOf<String>()
                    while (cursor.step()) {
                        result.add(cursor.getText(0))
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }
            27 -> {
                val conn = param as SQLiteConnection
                // Deletes every WorkProgress row; a single step runs the statement, and its
                // Boolean result is ignored because a DELETE yields no rows.
                val sql = "DELETE FROM WorkProgress"
                val cursor = conn.prepare(sql)
                try {
                    cursor.step()
                } finally {
                    cursor.close()
                }
                return Unit
            }
            28 -> {
                val conn = param as SQLiteConnection
                // Returns one WorkSpec per matching row, in the order SQLite returns them, or an
                // empty list when no row matches.
                val sql = "SELECT * FROM workspec WHERE state=0 AND schedule_requested_at<>-1"
                val cursor = conn.prepare(sql)
                try {
                    // Every column index is looked up once before the first step, so a missing
                    // column throws before any row is read and the per-row loop reads by index
                    // only.
                    val columnIdIndex = getColumnIndexOrThrow(cursor, "id")
                    val columnStateIndex = getColumnIndexOrThrow(cursor, "state")
                    val columnWorkerClassNameIndex = getColumnIndexOrThrow(cursor, "worker_class_name")
                    val columnInputMergerClassNameIndex = getColumnIndexOrThrow(cursor, "input_merger_class_name")
                    val columnInputIndex = getColumnIndexOrThrow(cursor, "input")
                    val columnOutputIndex = getColumnIndexOrThrow(cursor, "output")
                    val columnInitialDelayIndex = getColumnIndexOrThrow(cursor, "initial_delay")
                    val columnIntervalDurationIndex = getColumnIndexOrThrow(cursor, "interval_duration")
                    val columnFlexDurationIndex = getColumnIndexOrThrow(cursor, "flex_duration")
                    val columnRunAttemptCountIndex = getColumnIndexOrThrow(cursor, "run_attempt_count")
                    val columnBackoffPolicyIndex = getColumnIndexOrThrow(cursor, "backoff_policy")
                    val columnBackoffDelayDurationIndex = getColumnIndexOrThrow(cursor, "backoff_delay_duration")
                    val columnLastEnqueueTimeIndex = getColumnIndexOrThrow(cursor, "last_enqueue_time")
                    val columnMinimumRetentionDurationIndex = getColumnIndexOrThrow(cursor, "minimum_retention_duration")
                    val columnScheduleRequestedAtIndex = getColumnIndexOrThrow(cursor, "schedule_requested_at")
                    val columnRunInForegroundIndex = getColumnIndexOrThrow(cursor, "run_in_foreground")
                    val columnOutOfQuotaPolicyIndex = getColumnIndexOrThrow(cursor, "out_of_quota_policy")
                    val columnPeriodCountIndex = getColumnIndexOrThrow(cursor, "period_count")
                    val columnGenerationIndex = getColumnIndexOrThrow(cursor, "generation")
                    val columnNextScheduleTimeOverrideIndex = getColumnIndexOrThrow(cursor, "next_schedule_time_override")
                    val columnNextScheduleTimeOverrideGenerationIndex = getColumnIndexOrThrow(cursor, "next_schedule_time_override_generation")
                    val columnStopReasonIndex = getColumnIndexOrThrow(cursor, "stop_reason")
                    val columnTraceTagIndex = getColumnIndexOrThrow(cursor, "trace_tag")
                    val columnBackoffOnSystemInterruptionsIndex = getColumnIndexOrThrow(cursor, "backoff_on_system_interruptions")
                    val columnRequiredNetworkTypeIndex = getColumnIndexOrThrow(cursor, "required_network_type")
                    val columnRequiredNetworkRequestIndex = getColumnIndexOrThrow(cursor, "required_network_request")
                    val columnRequiresChargingIndex = getColumnIndexOrThrow(cursor, "requires_charging")
                    val columnRequiresDeviceIdleIndex = getColumnIndexOrThrow(cursor, "requires_device_idle")
                    val columnRequiresBatteryNotLowIndex = getColumnIndexOrThrow(cursor, "requires_battery_not_low")
                    val columnRequiresStorageNotLowIndex = getColumnIndexOrThrow(cursor, "requires_storage_not_low")
                    val columnTriggerContentUpdateDelayIndex = getColumnIndexOrThrow(cursor, "trigger_content_update_delay")
                    val columnTriggerMaxContentDelayIndex = getColumnIndexOrThrow(cursor, "trigger_max_content_delay")
                    val columnContentUriTriggersIndex = getColumnIndexOrThrow(cursor, "content_uri_triggers")
                    val result = ArrayList<androidx.work.impl.model.WorkSpec>()
                    while (cursor.step()) {
                        val id = cursor.getText(columnIdIndex)
                        // Integer columns come back as Long and are narrowed with toInt where the
                        // target is Int; enum-like codes go through WorkTypeConverters, which
                        // turns each stored code into the matching WorkManager value.
                        val state = WorkTypeConverters.intToState(cursor.getLong(columnStateIndex).toInt())
                        val workerClassName = cursor.getText(columnWorkerClassNameIndex)
                        val inputMergerClassName = cursor.getText(columnInputMergerClassNameIndex)
                        // Input and output blobs are decoded into Data objects with
                        // Data.fromByteArray.
                        val input = Data.fromByteArray(cursor.getBlob(columnInputIndex))
                        val output = Data.fromByteArray(cursor.getBlob(columnOutputIndex))
                        val initialDelay = cursor.getLong(columnInitialDelayIndex)
                        val intervalDuration = cursor.getLong(columnIntervalDurationIndex)
                        val flexDuration = cursor.getLong(columnFlexDurationIndex)
                        val runAttemptCount = cursor.getLong(columnRunAttemptCountIndex).toInt()
                        val backoffPolicy = WorkTypeConverters.intToBackoffPolicy(cursor.getLong(columnBackoffPolicyIndex).toInt())
                        val backoffDelayDuration = cursor.getLong(columnBackoffDelayDurationIndex)
                        val lastEnqueueTime = cursor.getLong(columnLastEnqueueTimeIndex)
                        val minimumRetentionDuration = cursor.getLong(columnMinimumRetentionDurationIndex)
                        val scheduleRequestedAt = cursor.getLong(columnScheduleRequestedAtIndex)
                        // Flag columns count any non-zero value as true; e.g. 0 gives false, while
                        // 1 or 2 gives true.
                        val runInForeground = cursor.getLong(columnRunInForegroundIndex).toInt() != 0
                        val outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy(cursor.getLong(columnOutOfQuotaPolicyIndex).toInt())
                        val periodCount = cursor.getLong(columnPeriodCountIndex).toInt()
                        val generation = cursor.getLong(columnGenerationIndex).toInt()
                        val nextScheduleTimeOverride = cursor.getLong(columnNextScheduleTimeOverrideIndex)
                        val nextScheduleTimeOverrideGeneration = cursor.getLong(columnNextScheduleTimeOverrideGenerationIndex).toInt()
                        val stopReason = cursor.getLong(columnStopReasonIndex).toInt()
                        // Only trace_tag and backoff_on_system_interruptions are checked with
                        // isNull; every other column is read as if it always holds a value.
                        val traceTag = if (cursor.isNull(columnTraceTagIndex)) null else cursor.getText(columnTraceTagIndex)
                        val backoffOnSystemInterruptionsRaw = if (cursor.isNull(columnBackoffOnSystemInterruptionsIndex)) null else cursor.getLong(columnBackoffOnSystemInterruptionsIndex).toInt()
                        // Keeps three states: SQL NULL stays null, 0 becomes false and any other
                        // value becomes true.
                        val backoffOnSystemInterruptions = backoffOnSystemInterruptionsRaw?.let { it != 0 }
                        val requiredNetworkType = WorkTypeConverters.intToNetworkType(cursor.getLong(columnRequiredNetworkTypeIndex).toInt())
                        val requiredNetworkRequest = app.util4.Q_2.q(cursor.getBlob(columnRequiredNetworkRequestIndex))
                        val requiresCharging = cursor.getLong(columnRequiresChargingIndex).toInt() != 0
                        val requiresDeviceIdle = cursor.getLong(columnRequiresDeviceIdleIndex).toInt() != 0
                        val requiresBatteryNotLow = cursor.getLong(columnRequiresBatteryNotLowIndex).toInt() != 0
                        val requiresStorageNotLow = cursor.getLong(columnRequiresStorageNotLowIndex).toInt() != 0
                        val triggerContentUpdateDelay = cursor.getLong(columnTriggerContentUpdateDelayIndex)
                        val triggerMaxContentDelay = cursor.getLong(columnTriggerMaxContentDelayIndex)
                        val contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(cursor.getBlob(columnContentUriTriggersIndex))
                        // The nine constraint values go to M3.e_2 in this order, and its result is
                        // passed as the constraints argument of WorkSpec.
                        val constraints = M3.e_2(
                            requiredNetworkRequest,
                            requiredNetworkType,
                            requiresCharging,
                            requiresDeviceIdle,
                            requiresBatteryNotLow,
                            requiresStorageNotLow,
                            triggerContentUpdateDelay,
                            triggerMaxContentDelay,
                            contentUriTriggers
                        )
                        // Arguments are positional, so their order must match the WorkSpec
                        // constructor exactly; swapping two of the Long durations would still
                        // compile.
                        val workSpec = androidx.work.impl.model.WorkSpec(
                            id,
                            state,
                            workerClassName,
                            inputMergerClassName,
                            input,
                            output,
                            initialDelay,
                            intervalDuration,
                            flexDuration,
                            constraints,
                            runAttemptCount,
                            backoffPolicy,
                            backoffDelayDuration,
                            lastEnqueueTime,
                            minimumRetentionDuration,
                            scheduleRequestedAt,
                            runInForeground,
                            outOfQuotaPolicy,
                            periodCount,
                            generation,
                            nextScheduleTimeOverride,
                            nextScheduleTimeOverrideGeneration,
                            stopReason,
                            traceTag,
                            backoffOnSystemInterruptions
                        )
                        // Rows are appended in cursor order, and the list is returned only after
                        // the loop ends, so an exception on any row discards the rows already
                        // built.
                        result.add(workSpec)
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }
            else -> {
                // Every kind not matched above, including negative values and anything over 28,
                // lands here and treats param as a SQLiteConnection.
                val conn = param as SQLiteConnection
                // Returns one WorkSpec per row with state 1, built column for column exactly as in
                // kind 28; any change to the workspec mapping has to be made in both branches.
                val sql = "SELECT * FROM workspec WHERE state=1"
                val cursor = conn.prepare(sql)
                // As in kind 28, the statement is closed in finally whether the loop completes or
                // throws.
                try {
                    val columnIdIndex = getColumnIndexOrThrow(cursor, "id")
                    val columnStateIndex = getColumnIndexOrThrow(cursor, "state")
                    val columnWorkerClassNameIndex = getColumnIndexOrThrow(cursor, "worker_class_name")
                    val columnInputMergerClassNameIndex = getColumnIndexOrThrow(cursor, "input_merger_class_name")
                    val columnInputIndex = getColumnIndexOrThrow(cursor, "input")
                    val columnOutputIndex = getColumnIndexOrThrow(cursor, "output")
                    val columnInitialDelayIndex = getColumnIndexOrThrow(cursor, "initial_delay")
                    val columnIntervalDurationIndex = getColumnIndexOrThrow(cursor, "interval_duration")
                    val columnFlexDurationIndex = getColumnIndexOrThrow(cursor, "flex_duration")
                    val columnRunAttemptCountIndex = getColumnIndexOrThrow(cursor, "run_attempt_count")
                    val columnBackoffPolicyIndex = getColumnIndexOrThrow(cursor, "backoff_policy")
                    val columnBackoffDelayDurationIndex = getColumnIndexOrThrow(cursor, "backoff_delay_duration")
                    val columnLastEnqueueTimeIndex = getColumnIndexOrThrow(cursor, "last_enqueue_time")
                    val columnMinimumRetentionDurationIndex = getColumnIndexOrThrow(cursor, "minimum_retention_duration")
                    val columnScheduleRequestedAtIndex = getColumnIndexOrThrow(cursor, "schedule_requested_at")
                    val columnRunInForegroundIndex = getColumnIndexOrThrow(cursor, "run_in_foreground")
                    val columnOutOfQuotaPolicyIndex = getColumnIndexOrThrow(cursor, "out_of_quota_policy")
                    val columnPeriodCountIndex = getColumnIndexOrThrow(cursor, "period_count")
                    val columnGenerationIndex = getColumnIndexOrThrow(cursor, "generation")
                    val columnNextScheduleTimeOverrideIndex = getColumnIndexOrThrow(cursor, "next_schedule_time_override")
                    val columnNextScheduleTimeOverrideGenerationIndex = getColumnIndexOrThrow(cursor, "next_schedule_time_override_generation")
                    val columnStopReasonIndex = getColumnIndexOrThrow(cursor, "stop_reason")
                    val columnTraceTagIndex = getColumnIndexOrThrow(cursor, "trace_tag")
                    val columnBackoffOnSystemInterruptionsIndex = getColumnIndexOrThrow(cursor, "backoff_on_system_interruptions")
                    val columnRequiredNetworkTypeIndex = getColumnIndexOrThrow(cursor, "required_network_type")
                    val columnRequiredNetworkRequestIndex = getColumnIndexOrThrow(cursor, "required_network_request")
                    val columnRequiresChargingIndex = getColumnIndexOrThrow(cursor, "requires_charging")
                    val columnRequiresDeviceIdleIndex = getColumnIndexOrThrow(cursor, "requires_device_idle")
                    val columnRequiresBatteryNotLowIndex = getColumnIndexOrThrow(cursor, "requires_battery_not_low")
                    val columnRequiresStorageNotLowIndex = getColumnIndexOrThrow(cursor, "requires_storage_not_low")
                    val columnTriggerContentUpdateDelayIndex = getColumnIndexOrThrow(cursor, "trigger_content_update_delay")
                    val columnTriggerMaxContentDelayIndex = getColumnIndexOrThrow(cursor, "trigger_max_content_delay")
                    val columnContentUriTriggersIndex = getColumnIndexOrThrow(cursor, "content_uri_triggers")
                    val result = ArrayList<androidx.work.impl.model.WorkSpec>()
                    while (cursor.step()) {
                        val id = cursor.getText(columnIdIndex)
                        val state = WorkTypeConverters.intToState(cursor.getLong(columnStateIndex).toInt())
                        val workerClassName = cursor.getText(columnWorkerClassNameIndex)
                        val inputMergerClassName = cursor.getText(columnInputMergerClassNameIndex)
                        val input = Data.fromByteArray(cursor.getBlob(columnInputIndex))
                        val output = Data.fromByteArray(cursor.getBlob(columnOutputIndex))
                        val initialDelay = cursor.getLong(columnInitialDelayIndex)
                        val intervalDuration = cursor.getLong(columnIntervalDurationIndex)
                        val flexDuration = cursor.getLong(columnFlexDurationIndex)
                        val runAttemptCount = cursor.getLong(columnRunAttemptCountIndex).toInt()
                        val backoffPolicy = WorkTypeConverters.intToBackoffPolicy(cursor.getLong(columnBackoffPolicyIndex).toInt())
                        val backoffDelayDuration = cursor.getLong(columnBackoffDelayDurationIndex)
                        val lastEnqueueTime = cursor.getLong(columnLastEnqueueTimeIndex)
                        val minimumRetentionDuration = cursor.getLong(columnMinimumRetentionDurationIndex)
                        val scheduleRequestedAt = cursor.getLong(columnScheduleRequestedAtIndex)
                        val runInForeground = cursor.getLong(columnRunInForegroundIndex).toInt() != 0
                        val outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy(cursor.getLong(columnOutOfQuotaPolicyIndex).toInt())
                        val periodCount = cursor.getLong(columnPeriodCountIndex).toInt()
                        val generation = cursor.getLong(columnGenerationIndex).toInt()
                        val nextScheduleTimeOverride = cursor.getLong(columnNextScheduleTimeOverrideIndex)
                        val nextScheduleTimeOverrideGeneration = cursor.getLong(columnNextScheduleTimeOverrideGenerationIndex).toInt()
                        val stopReason = cursor.getLong(columnStopReasonIndex).toInt()
                        val traceTag = if (cursor.isNull(columnTraceTagIndex)) null else cursor.getText(columnTraceTagIndex)
                        val backoffOnSystemInterruptionsRaw = if (cursor.isNull(columnBackoffOnSystemInterruptionsIndex)) null else cursor.getLong(columnBackoffOnSystemInterruptionsIndex).toInt()
                        val backoffOnSystemInterruptions = backoffOnSystemInterruptionsRaw?.let { it != 0 }
                        val requiredNetworkType = WorkTypeConverters.intToNetworkType(cursor.getLong(columnRequiredNetworkTypeIndex).toInt())
                        val requiredNetworkRequest = app.util4.Q_2.q(cursor.getBlob(columnRequiredNetworkRequestIndex))
                        val requiresCharging = cursor.getLong(columnRequiresChargingIndex).toInt() != 0
                        val requiresDeviceIdle = cursor.getLong(columnRequiresDeviceIdleIndex).toInt() != 0
                        val requiresBatteryNotLow = cursor.getLong(columnRequiresBatteryNotLowIndex).toInt() != 0
                        val requiresStorageNotLow = cursor.getLong(columnRequiresStorageNotLowIndex).toInt() != 0
                        val triggerContentUpdateDelay = cursor.getLong(columnTriggerContentUpdateDelayIndex)
                        val triggerMaxContentDelay = cursor.getLong(columnTriggerMaxContentDelayIndex)
                        val contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(cursor.getBlob(columnContentUriTriggersIndex))
                        val constraints = M3.e_2(
                            requiredNetworkRequest,
                            requiredNetworkType,
                            requiresCharging,
                            requiresDeviceIdle,
                            requiresBatteryNotLow,
                            requiresStorageNotLow,
                            triggerContentUpdateDelay,
                            triggerMaxContentDelay,
                            contentUriTriggers
                        )
                        val workSpec = androidx.work.impl.model.WorkSpec(
                            id,
                            state,
                            workerClassName,
                            inputMergerClassName,
                            input,
                            output,
                            initialDelay,
                            intervalDuration,
                            flexDuration,
                            constraints,
                            runAttemptCount,
                            backoffPolicy,
                            backoffDelayDuration,
                            lastEnqueueTime,
                            minimumRetentionDuration,
                            scheduleRequestedAt,
                            runInForeground,
                            outOfQuotaPolicy,
                            periodCount,
                            generation,
                            nextScheduleTimeOverride,
                            nextScheduleTimeOverrideGeneration,
                            stopReason,
                            traceTag,
                            backoffOnSystemInterruptions
                        )
                        result.add(workSpec)
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }
        }
    }
}
