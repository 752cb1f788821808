/*
 * Runs one of many single-argument operations, picked by an integer opcode that is fixed at
 * construction, so one class can serve wherever a one-argument function is expected. Opcodes 0 to
 * 4 run SQL on a workspec table through a SQLiteConnection. Two of them read full rows into
 * WorkSpec objects with nested Constraints, two count or test for rows, and one resets
 * schedule_requested_at and reports how many rows changed. The other opcodes read a field, derive
 * a grouping key, adjust a builder, invalidate cached images, draw a line, or step up a context or
 * view hierarchy. The only state is the opcode, and the type the argument must have depends
 * entirely on it.
 */
package app.worker.dispatch

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.sqlite.SQLiteConnection
import androidx.work.Constraints
import app.common.SqlUtil
import app.data.DatabaseCallback
import app.dialog.ComposeDialogFragment
import app.model.TrashItem
import app.style.Colors
import app.ui.EmptyResult
import app.util.DateGrouping
import app.util.TrashDates
import app.util4.DataConverter
import app.util4.deserializeNetworkRequest
import app.util4.deserializeUriSet
import app.util4.toBackoffPolicy
import app.util4.toNetworkType
import app.util4.toOutOfQuotaPolicy
import app.util4.toWorkState
import com.valnotix.livedewarp.data.pdf.Symbol
import com.valnotix.livedewarp.system.PageImageCache
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.io.File
import java.lang.ref.WeakReference

/** opcode ごとに異なる関数を実行する単一の Function1 実装。 */
class FunctionDispatcher(val opcode: Int) : Function1<Any?, Any?> {
    /**
     * Each branch casts arg1 with a hard cast, so an argument of the wrong type throws
     * ClassCastException instead of returning null. Any opcode without its own branch, including
     * negative values and values above 28, falls to the last branch and treats arg1 as a File.
     */
    override operator fun invoke(arg1: Any?): Any? = when (opcode) {
        // Loads rows with state 0, schedule_requested_at equal to -1 and a non-empty
        // content_uri_triggers blob, ordered by oldest last_enqueue_time first, and returns them
        // as a list of WorkSpec. If no row matches, the result is an empty list, not null.
        0 -> {
            val connection = arg1 as SQLiteConnection
            val statement = connection.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 AND LENGTH(content_uri_triggers)<>0 ORDER BY last_enqueue_time")
            // The try/finally closes the statement on every path, including when a column lookup
            // or a row conversion throws.
            val list = try {
                // Each column index is looked up by name once, before any row is stepped.
                // getColumnIndexOrThrow throws if the SELECT * result has no column of that name,
                // so a schema without one of these columns fails here before any WorkSpec is
                // built.
                val columnId = androidx.room.util.getColumnIndexOrThrow(statement, "id")
                val columnState = androidx.room.util.getColumnIndexOrThrow(statement, "state")
                val columnWorkerClassName = androidx.room.util.getColumnIndexOrThrow(statement, "worker_class_name")
                val columnInputMergerClassName = androidx.room.util.getColumnIndexOrThrow(statement, "input_merger_class_name")
                val columnInput = androidx.room.util.getColumnIndexOrThrow(statement, "input")
                val columnOutput = androidx.room.util.getColumnIndexOrThrow(statement, "output")
                val columnInitialDelay = androidx.room.util.getColumnIndexOrThrow(statement, "initial_delay")
                val columnIntervalDuration = androidx.room.util.getColumnIndexOrThrow(statement, "interval_duration")
                val columnFlexDuration = androidx.room.util.getColumnIndexOrThrow(statement, "flex_duration")
                val columnRunAttemptCount = androidx.room.util.getColumnIndexOrThrow(statement, "run_attempt_count")
                val columnBackoffPolicy = androidx.room.util.getColumnIndexOrThrow(statement, "backoff_policy")
                val columnBackoffDelayDuration = androidx.room.util.getColumnIndexOrThrow(statement, "backoff_delay_duration")
                val columnLastEnqueueTime = androidx.room.util.getColumnIndexOrThrow(statement, "last_enqueue_time")
                val columnMinimumRetentionDuration = androidx.room.util.getColumnIndexOrThrow(statement, "minimum_retention_duration")
                val columnScheduleRequestedAt = androidx.room.util.getColumnIndexOrThrow(statement, "schedule_requested_at")
                val columnRunInForeground = androidx.room.util.getColumnIndexOrThrow(statement, "run_in_foreground")
                val columnOutOfQuotaPolicy = androidx.room.util.getColumnIndexOrThrow(statement, "out_of_quota_policy")
                val columnPeriodCount = androidx.room.util.getColumnIndexOrThrow(statement, "period_count")
                val columnGeneration = androidx.room.util.getColumnIndexOrThrow(statement, "generation")
                val columnNextScheduleTimeOverride = androidx.room.util.getColumnIndexOrThrow(statement, "next_schedule_time_override")
                val columnNextScheduleTimeOverrideGeneration = androidx.room.util.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation")
                val columnStopReason = androidx.room.util.getColumnIndexOrThrow(statement, "stop_reason")
                val columnTraceTag = androidx.room.util.getColumnIndexOrThrow(statement, "trace_tag")
                val columnBackoffOnSystemInterruptions = androidx.room.util.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions")
                val columnRequiredNetworkType = androidx.room.util.getColumnIndexOrThrow(statement, "required_network_type")
                val columnRequiredNetworkRequest = androidx.room.util.getColumnIndexOrThrow(statement, "required_network_request")
                val columnRequiresCharging = androidx.room.util.getColumnIndexOrThrow(statement, "requires_charging")
                val columnRequiresDeviceIdle = androidx.room.util.getColumnIndexOrThrow(statement, "requires_device_idle")
                val columnRequiresBatteryNotLow = androidx.room.util.getColumnIndexOrThrow(statement, "requires_battery_not_low")
                val columnRequiresStorageNotLow = androidx.room.util.getColumnIndexOrThrow(statement, "requires_storage_not_low")
                val columnTriggerContentUpdateDelay = androidx.room.util.getColumnIndexOrThrow(statement, "trigger_content_update_delay")
                val columnTriggerMaxContentDelay = androidx.room.util.getColumnIndexOrThrow(statement, "trigger_max_content_delay")
                val columnContentUriTriggers = androidx.room.util.getColumnIndexOrThrow(statement, "content_uri_triggers")
                val result = ArrayList<WorkSpec>()
                // Each step() moves to the next row and returns false after the last one, so the
                // loop runs once per matching row.
                while (statement.step()) {
                    val id = statement.getText(columnId)
                    // Enum-like columns are stored as integers and mapped back through the
                    // converters. The int narrowing assumes the stored values fit in Int.
                    val state = toWorkState(statement.getLong(columnState).toInt())
                    val workerClassName = statement.getText(columnWorkerClassName)
                    val inputMergerClassName = statement.getText(columnInputMergerClassName)
                    val inputBlob = statement.getBlob(columnInput)
                    val input = DataConverter.fromByteArray(inputBlob)
                    val output = DataConverter.fromByteArray(statement.getBlob(columnOutput))
                    val initialDelay = statement.getLong(columnInitialDelay)
                    val intervalDuration = statement.getLong(columnIntervalDuration)
                    val flexDuration = statement.getLong(columnFlexDuration)
                    val runAttemptCount = statement.getLong(columnRunAttemptCount).toInt()
                    val backoffPolicy = toBackoffPolicy(statement.getLong(columnBackoffPolicy).toInt())
                    val backoffDelayDuration = statement.getLong(columnBackoffDelayDuration)
                    val lastEnqueueTime = statement.getLong(columnLastEnqueueTime)
                    val minimumRetentionDuration = statement.getLong(columnMinimumRetentionDuration)
                    val scheduleRequestedAt = statement.getLong(columnScheduleRequestedAt)
                    // Boolean flags are stored as integers: 0 becomes false and any other value
                    // becomes true, so 1 or 2 both give true.
                    val runInForeground = statement.getLong(columnRunInForeground).toInt() != 0
                    val outOfQuotaPolicy = toOutOfQuotaPolicy(statement.getLong(columnOutOfQuotaPolicy).toInt())
                    val periodCount = statement.getLong(columnPeriodCount).toInt()
                    val generation = statement.getLong(columnGeneration).toInt()
                    val nextScheduleTimeOverride = statement.getLong(columnNextScheduleTimeOverride)
                    val nextScheduleTimeOverrideGeneration = statement.getLong(columnNextScheduleTimeOverrideGeneration).toInt()
                    val stopReason = statement.getLong(columnStopReason).toInt()
                    // Only trace_tag and backoff_on_system_interruptions are checked with isNull.
                    // Every other column is read as if it always holds a value.
                    val traceTag = if (statement.isNull(columnTraceTag)) null else statement.getText(columnTraceTag)
                    val backoffOnSystemInterruptionsValue: Int? = if (statement.isNull(columnBackoffOnSystemInterruptions)) {
                        null
                    } else {
                        statement.getLong(columnBackoffOnSystemInterruptions).toInt()
                    }
                    // The flag has three states. A SQL NULL stays null, 0 becomes false and any
                    // other integer becomes true.
                    val backoffOnSystemInterruptions = backoffOnSystemInterruptionsValue?.let { sqliteBool -> sqliteBool != 0 }
                    val requiredNetworkType = toNetworkType(statement.getLong(columnRequiredNetworkType).toInt())
                    val requiredNetworkRequest = deserializeNetworkRequest(statement.getBlob(columnRequiredNetworkRequest))
                    val requiresCharging = statement.getLong(columnRequiresCharging).toInt() != 0
                    val requiresDeviceIdle = statement.getLong(columnRequiresDeviceIdle).toInt() != 0
                    val requiresBatteryNotLow = statement.getLong(columnRequiresBatteryNotLow).toInt() != 0
                    val requiresStorageNotLow = statement.getLong(columnRequiresStorageNotLow).toInt() != 0
                    val triggerContentUpdateDelay = statement.getLong(columnTriggerContentUpdateDelay)
                    val triggerMaxContentDelay = statement.getLong(columnTriggerMaxContentDelay)
                    val contentUriTriggers = deserializeUriSet(statement.getBlob(columnContentUriTriggers))
                    // Constraints is built from the nine constraint columns in the order its
                    // constructor takes them. Reordering the arguments would silently swap values
                    // of the same type, such as the four booleans or the two delays.
                    val constraints = Constraints(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers)
                    // WorkSpec takes its arguments by position, and many share a type (Long
                    // durations, Int counters). The order must match the constructor exactly, or
                    // values end up in the wrong fields without a compile error.
                    result.add(WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration,
                            scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions))
                }
                result
            } finally {
                statement.close()
            }
            list
        }
        // Counts work specs with a non-empty content_uri_triggers blob whose state is not 2, 3 or
        // 5, and returns the count as Int.
        1 -> {
            val connection = arg1 as SQLiteConnection
            val statement = connection.prepare("Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)")
            val count = try {
                // If step() produces no row, the result falls back to 0.
                if (statement.step()) statement.getLong(0).toInt() else 0
            } finally {
                statement.close()
            }
            count
        }
        // Returns true when at least one work spec has a state other than 2, 3 or 5. COUNT(*) > 0
        // gives 1 or 0, which is compared against 0 to get the Boolean.
        2 -> {
            val connection = arg1 as SQLiteConnection
            val statement = connection.prepare("SELECT COUNT(*) > 0 FROM workspec WHERE state NOT IN (2, 3, 5) LIMIT 1")
            val hasUnfinished = try {
                if (statement.step()) statement.getLong(0).toInt() != 0 else false
            } finally {
                statement.close()
            }
            hasUnfinished
        }
        // Loads up to 200 work specs with state 0, oldest last_enqueue_time first. Unlike opcode
        // 0, this query does not filter on schedule_requested_at or content_uri_triggers.
        3 -> {
            val connection = arg1 as SQLiteConnection
            val statement = connection.prepare("SELECT * FROM workspec WHERE state=0 ORDER BY last_enqueue_time LIMIT ?")
            val limit = 200L
            val list = try {
                // SQLite parameters are numbered from 1, so this binds the single LIMIT
                // placeholder. With 350 eligible rows, only the 200 with the earliest enqueue
                // times are returned.
                statement.bindLong(1, limit)
                val columnId = androidx.room.util.getColumnIndexOrThrow(statement, "id")
                val columnState = androidx.room.util.getColumnIndexOrThrow(statement, "state")
                val columnWorkerClassName = androidx.room.util.getColumnIndexOrThrow(statement, "worker_class_name")
                val columnInputMergerClassName = androidx.room.util.getColumnIndexOrThrow(statement, "input_merger_class_name")
                val columnInput = androidx.room.util.getColumnIndexOrThrow(statement, "input")
                val columnOutput = androidx.room.util.getColumnIndexOrThrow(statement, "output")
                val columnInitialDelay = androidx.room.util.getColumnIndexOrThrow(statement, "initial_delay")
                val columnIntervalDuration = androidx.room.util.getColumnIndexOrThrow(statement, "interval_duration")
                val columnFlexDuration = androidx.room.util.getColumnIndexOrThrow(statement, "flex_duration")
                val columnRunAttemptCount = androidx.room.util.getColumnIndexOrThrow(statement, "run_attempt_count")
                val columnBackoffPolicy = androidx.room.util.getColumnIndexOrThrow(statement, "backoff_policy")
                val columnBackoffDelayDuration = androidx.room.util.getColumnIndexOrThrow(statement, "backoff_delay_duration")
                val columnLastEnqueueTime = androidx.room.util.getColumnIndexOrThrow(statement, "last_enqueue_time")
                val columnMinimumRetentionDuration = androidx.room.util.getColumnIndexOrThrow(statement, "minimum_retention_duration")
                val columnScheduleRequestedAt = androidx.room.util.getColumnIndexOrThrow(statement, "schedule_requested_at")
                val columnRunInForeground = androidx.room.util.getColumnIndexOrThrow(statement, "run_in_foreground")
                val columnOutOfQuotaPolicy = androidx.room.util.getColumnIndexOrThrow(statement, "out_of_quota_policy")
                val columnPeriodCount = androidx.room.util.getColumnIndexOrThrow(statement, "period_count")
                val columnGeneration = androidx.room.util.getColumnIndexOrThrow(statement, "generation")
                val columnNextScheduleTimeOverride = androidx.room.util.getColumnIndexOrThrow(statement, "next_schedule_time_override")
                val columnNextScheduleTimeOverrideGeneration = androidx.room.util.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation")
                val columnStopReason = androidx.room.util.getColumnIndexOrThrow(statement, "stop_reason")
                val columnTraceTag = androidx.room.util.getColumnIndexOrThrow(statement, "trace_tag")
                val columnBackoffOnSystemInterruptions = androidx.room.util.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions")
                val columnRequiredNetworkType = androidx.room.util.getColumnIndexOrThrow(statement, "required_network_type")
                val columnRequiredNetworkRequest = androidx.room.util.getColumnIndexOrThrow(statement, "required_network_request")
                val columnRequiresCharging = androidx.room.util.getColumnIndexOrThrow(statement, "requires_charging")
                val columnRequiresDeviceIdle = androidx.room.util.getColumnIndexOrThrow(statement, "requires_device_idle")
                val columnRequiresBatteryNotLow = androidx.room.util.getColumnIndexOrThrow(statement, "requires_battery_not_low")
                val columnRequiresStorageNotLow = androidx.room.util.getColumnIndexOrThrow(statement, "requires_storage_not_low")
                val columnTriggerContentUpdateDelay = androidx.room.util.getColumnIndexOrThrow(statement, "trigger_content_update_delay")
                val columnTriggerMaxContentDelay = androidx.room.util.getColumnIndexOrThrow(statement, "trigger_max_content_delay")
                val columnContentUriTriggers = androidx.room.util.getColumnIndexOrThrow(statement, "content_uri_triggers")
                val result = ArrayList<WorkSpec>()
                // Rows are converted exactly as in opcode 0. Both branches must be kept in step if
                // the column set or the WorkSpec constructor changes.
                while (statement.step()) {
                    val id = statement.getText(columnId)
                    val state = toWorkState(statement.getLong(columnState).toInt())
                    val workerClassName = statement.getText(columnWorkerClassName)
                    val inputMergerClassName = statement.getText(columnInputMergerClassName)
                    val inputBlob = statement.getBlob(columnInput)
                    val input = DataConverter.fromByteArray(inputBlob)
                    val output = DataConverter.fromByteArray(statement.getBlob(columnOutput))
                    val initialDelay = statement.getLong(columnInitialDelay)
                    val intervalDuration = statement.getLong(columnIntervalDuration)
                    val flexDuration = statement.getLong(columnFlexDuration)
                    val runAttemptCount = statement.getLong(columnRunAttemptCount).toInt()
                    val backoffPolicy = toBackoffPolicy(statement.getLong(columnBackoffPolicy).toInt())
                    val backoffDelayDuration = statement.getLong(columnBackoffDelayDuration)
                    val lastEnqueueTime = statement.getLong(columnLastEnqueueTime)
                    val minimumRetentionDuration = statement.getLong(columnMinimumRetentionDuration)
                    val scheduleRequestedAt = statement.getLong(columnScheduleRequestedAt)
                    val runInForeground = statement.getLong(columnRunInForeground).toInt() != 0
                    val outOfQuotaPolicy = toOutOfQuotaPolicy(statement.getLong(columnOutOfQuotaPolicy).toInt())
                    val periodCount = statement.getLong(columnPeriodCount).toInt()
                    val generation = statement.getLong(columnGeneration).toInt()
                    val nextScheduleTimeOverride = statement.getLong(columnNextScheduleTimeOverride)
                    val nextScheduleTimeOverrideGeneration = statement.getLong(columnNextScheduleTimeOverrideGeneration).toInt()
                    val stopReason = statement.getLong(columnStopReason).toInt()
                    val traceTag = if (statement.isNull(columnTraceTag)) null else statement.getText(columnTraceTag)
                    val backoffOnSystemInterruptionsValue: Int? = if (statement.isNull(columnBackoffOnSystemInterruptions)) {
                        null
                    } else {
                        statement.getLong(columnBackoffOnSystemInterruptions).toInt()
                    }
                    val backoffOnSystemInterruptions = backoffOnSystemInterruptionsValue?.let { sqliteBool -> sqliteBool != 0 }
                    val requiredNetworkType = toNetworkType(statement.getLong(columnRequiredNetworkType).toInt())
                    val requiredNetworkRequest = deserializeNetworkRequest(statement.getBlob(columnRequiredNetworkRequest))
                    val requiresCharging = statement.getLong(columnRequiresCharging).toInt() != 0
                    val requiresDeviceIdle = statement.getLong(columnRequiresDeviceIdle).toInt() != 0
                    val requiresBatteryNotLow = statement.getLong(columnRequiresBatteryNotLow).toInt() != 0
                    val requiresStorageNotLow = statement.getLong(columnRequiresStorageNotLow).toInt() != 0
                    val triggerContentUpdateDelay = statement.getLong(columnTriggerContentUpdateDelay)
                    val triggerMaxContentDelay = statement.getLong(columnTriggerMaxContentDelay)
                    val contentUriTriggers = deserializeUriSet(statement.getBlob(columnContentUriTriggers))
                    val constraints = Constraints(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers)
                    result.add(WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration,
                            scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions))
                }
                result
            } finally {
                statement.close()
            }
            list
        }
        // Sets schedule_requested_at to -1 on every work spec whose state is not 2, 3 or 5, and
        // returns the number of rows changed.
        4 -> {
            val connection = arg1 as SQLiteConnection
            val statement = connection.prepare("UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)")
            val changedRows = try {
                // A single step() runs the UPDATE. The changed-row count is then read from the
                // connection, so it must be taken after this step and before any other statement
                // runs on the same connection.
                statement.step()
                SqlUtil.getTotalChangedRows(connection)
            } finally {
                statement.close()
            }
            changedRows
        }
        // Returns the text of a Symbol.
        5 -> (arg1 as Symbol).text
        6 -> {
            // Adds a new DatabaseCallback to the builder's d collection. Each call creates another
            // instance, so calling this twice on one builder adds two callbacks.
            val builder = arg1 as n3.w_2
            builder.d.add(DatabaseCallback())
            Unit
        }
        // Ignores the argument and returns the shared EmptyResult.DEFAULT value.
        7 -> EmptyResult.DEFAULT
        // Opcodes that return Unit without touching the argument act as no-ops, so arg1 may be
        // anything for them, including null.
        8 -> Unit
        9 -> Unit
        // Returns the colorTag of a Page.
        10 -> (arg1 as Page).colorTag
        // Groups a Page by the day of its date. Opcode 15 gives the same result.
        11 -> DateGrouping.dayOf((arg1 as Page).date)
        12 -> Unit
        13 -> {
            // Assigns two fixed integer values to the builder's a and b fields, replacing any
            // earlier values, and returns Unit.
            val builder = arg1 as c3.c_2
            builder.a = 2130772006
            builder.b = 2130772008
            Unit
        }
        14 -> {
            val file = arg1 as File
            // Clears both the full image and the thumbnail cached for the same file, so neither
            // can be served stale.
            PageImageCache.invalidate(file)
            PageImageCache.invalidateThumbnail(file)
            Unit
        }
        15 -> DateGrouping.dayOf((arg1 as Page).date)
        16 -> Unit
        17 -> Unit
        18 -> {
            // Calls y(false, false) on the dialog fragment and discards any result.
            val dialog = arg1 as ComposeDialogFragment
            dialog.y(false, false)
            Unit
        }
        19 -> {
            // 右端に上から下まで縦線を描く
            val scope = arg1 as a1.d_2
            val color = Colors.DIVIDER
            // Points are packed into one Long, with the x float's raw bits in the high 32 bits and
            // the y float's raw bits in the low 32 bits. Here x is taken from the high word of
            // scope.I(). Converting the Int to Long sign-extends it, but the shift left by 32 then
            // drops those extended bits.
            val startXBits = Float.fromBits((scope.I() shr 32).toInt()).toRawBits().toLong()
            // The start point is (x, 0f). Since 0.0f has raw bits 0, an x of 100f (raw bits
            // 0x42C80000) gives 0x42C8000000000000.
            val start = (0.0f.toRawBits().toLong() and 0xffffffffL) or (startXBits shl 32)
            val endX = Float.fromBits((scope.I() shr 32).toInt())
            val endY = Float.fromBits((scope.d() and 0xffffffffL).toInt())
            // The end point keeps the same x and takes y from the low word of scope.d(). Masking
            // y's bits with 0xffffffffL keeps a negative y, whose raw bits are sign-extended, from
            // overwriting the x half.
            a1.d_2.c0(scope, color, start,
                    (endX.toRawBits().toLong() shl 32)
                    or (endY.toRawBits().toLong() and 0xffffffffL), scope.r0(1), 0, 496)
            Unit
        }
        20 -> Unit
        21 -> {
            val item = arg1 as TrashItem
            // Returns the group key that TrashDates derives from the item's date.
            TrashDates.groupKey(item.date)
        }
        22 -> {
            val context = arg1 as Context
            // Unwraps one level of ContextWrapper. A plain Context gives null, and a wrapper
            // nested in another wrapper gives the inner wrapper, not the innermost context. Opcode
            // 23 does the same.
            if (context is ContextWrapper) context.baseContext else null
        }
        23 -> {
            val context = arg1 as Context
            if (context is ContextWrapper) context.baseContext else null
        }
        // Ignores the argument and returns the result of c3.o_2().
        24 -> c3.o_2()
        // Returns property c of the argument.
        25 -> (arg1 as c3.v_2).c
        26 -> {
            val destination = arg1 as c3.v_2
            // Only a c3.w_2 argument calls o with its g.a value. Any other c3.v_2 gives null.
            if (destination is c3.w_2) destination.o(destination.g.a) else null
        }
        // The safe cast returns null when the parent is null or is not a View, such as the view
        // hierarchy's root parent.
        27 -> (arg1 as View).parent as? View
        28 -> {
            // ビュータグに保持されたコントローラを取り出す
            val tag = (arg1 as View).getTag(2131363149)
            // A WeakReference tag yields its referent, or null once that referent is cleared. A
            // referent of another type throws on the cast. A tag stored directly as c3.y_2 is
            // returned as is, and any other tag, including no tag, gives null.
            if (tag is WeakReference<*>) {
                tag.get() as c3.y_2?
            } else if (tag is c3.y_2) {
                tag
            } else {
                null
            }
        }
        else -> (arg1 as File).listFiles()?.toList()
    }
}
