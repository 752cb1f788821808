/*
 * Dispatches a one-argument callback on an integer kind. Most kinds run one parameterized SQL
 * statement on a passed SQLiteConnection, against work scheduling, preference, book, page or
 * search tables; a few kinds format text or react to upload and ownership results. The constructor
 * fixes the string that each kind binds into its query or compares against, so callers that supply
 * only the connection or value can use the same object. Database kinds prepare a statement, bind
 * that string at index 1, step through the rows, map columns into a list, a scalar or an entity,
 * and close the statement in a finally block. Callers must pass the input type that the chosen
 * kind casts to, or the cast throws.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.work.db

import androidx.sqlite.SQLiteConnection
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.NetworkRequestCompat
import app.common.SqlUtil
import app.compose2.LorleFenManager
import model.Book
import com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory
import com.valnotix.elvedex.data.db.bookshelf.entity.TrashBook
import app.pattern.Segment
import app.text.StringUtils
import app.ui.bottombar.BottomActionBarUtils
import app.ui6.formatDatePattern
import androidx.room.util.getColumnIndexOrThrow
import com.valnotix.livedewarp.scantopc.UploadPc
import com.valnotix.livedewarp.system.Analytics2

/**
 * One-argument callback picked by [kind]; most kinds run a single query on the given
 * connection with [argument] bound as its only parameter.
 */
public class WorkQuery(public val argument: String, public val kind: Int) : (Any) -> Any? {
  /**
   * Picks a branch by kind and casts input to that branch's expected type. A mismatched input
   * throws ClassCastException before any work is done. Any kind not from 0 to 28, including a
   * negative one, falls through to the trash_book lookup at the end.
   */
  override fun invoke(input: Any): Any? = when (kind) {
    0 -> {
        // The input is the text to combine, and argument is the starting text. The result is one
        // of the two strings or their join.
        var colName = input as String
        var identifier = argument as String
        // When StringSplitter.isEmpty reports the input as empty, argument is kept unless the
        // input is at least as long as it. Otherwise the two are joined.
        if (StringSplitter.isEmpty(colName)) {
            if (colName.length >= identifier.length) {
                identifier = colName
            }
        } else {
            // Argument comes first and the input second, as StringUtils.join receives them.
            identifier = StringUtils.join(identifier, colName)
        }
        identifier

    }
    1 -> {
        // Builds the argument and the number separated by one space. For example, "Size" and 12.0
        // give "Size 12.0", using Kotlin's default Double text.
        val textSize = input as Double
        "${argument} ${textSize}"

    }
    2 -> {
        val _db = input as SQLiteConnection
        // COUNT(*)>0 always yields one row of 0 or 1. The true result means at least one
        // dependency row names argument as its prerequisite. The false fallback only applies if
        // step returns no row.
        val _sql = "SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          // SQLite parameters are numbered from 1, so the single placeholder is bound at index 1.
          _stmt.bindText(_argIndex, argument)
          val _result = if (_stmt.step()) (_stmt.getLong(0).toInt() != 0) else false
          _result
        } finally {
          _stmt.close()
        }

    }
    3 -> {
        val _db = input as SQLiteConnection
        // Collects the ids of work specs that list argument as a prerequisite, in the order SQLite
        // returns them, with no ORDER BY. When there are none, an empty list is returned.
        val _sql = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _result = mutableListOf<String>()
          while (_stmt.step()) {
            val _item: String
            _item = _stmt.getText(0)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }

    }
    4 -> {
        val _db = input as SQLiteConnection
        // True when no prerequisite of work spec argument has a workspec state other than 2. That
        // includes a spec with no dependency rows at all, since the count is then 0.
        val _sql = "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _result = if (_stmt.step()) (_stmt.getLong(0).toInt() != 0) else false
          _result
        } finally {
          _stmt.close()
        }

    }
    5 -> {
        val _db = input as SQLiteConnection
        // Reads one long preference by key. The result is null both when no row matches and when
        // the stored long_value is NULL, so callers cannot tell those cases apart.
        val _sql = "SELECT long_value FROM Preference where `key`=?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _result = if (_stmt.step()) {
            // isNull is checked before getLong, so a NULL column becomes null rather than being
            // read as a number.
            if (_stmt.isNull(0)) null else _stmt.getLong(0)
          } else {
            null
          }
          _result
        } finally {
          _stmt.close()
        }

    }
    6 -> {
        val _db = input as SQLiteConnection
        // Removes every SystemIdInfo row for the work spec. The branch returns Unit whether or not
        // any row was deleted.
        val _sql = "DELETE FROM SystemIdInfo where work_spec_id=?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          _stmt.step()
        } finally {
          _stmt.close()
        }
        Unit

    }
    7 -> {
        val _db = input as SQLiteConnection
        // Lists every name attached to work spec argument. The list is empty when the spec has
        // none.
        val _sql = "SELECT name FROM workname WHERE work_spec_id=?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _result = mutableListOf<String>()
          while (_stmt.step()) {
            val _item: String
            _item = _stmt.getText(0)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }

    }
    8 -> {
        val _db = input as SQLiteConnection
        // Clears stored progress rows for the work spec. The branch returns Unit whatever the
        // number of deleted rows.
        val _sql = "DELETE from WorkProgress where work_spec_id=?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          _stmt.step()
        } finally {
          _stmt.close()
        }
        Unit

    }
    9 -> {
        val _db = input as SQLiteConnection
        // Loads the full workspec row for id argument, or null when no row matches. Only the first
        // row is read, since the id is the lookup key.
        val _sql = "SELECT * FROM workspec WHERE id=?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          // All column positions are resolved once, before stepping, by name.
          // getColumnIndexOrThrow fails if the SELECT * result lacks any named column, so the
          // schema must contain all of them.
          val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
          val _cursorIndexOfState = getColumnIndexOrThrow(_stmt, "state")
          val _cursorIndexOfWorkerClassName = getColumnIndexOrThrow(_stmt, "worker_class_name")
          val _cursorIndexOfInputMergerClassName = getColumnIndexOrThrow(_stmt, "input_merger_class_name")
          val _cursorIndexOfInput = getColumnIndexOrThrow(_stmt, "input")
          val _cursorIndexOfOutput = getColumnIndexOrThrow(_stmt, "output")
          val _cursorIndexOfInitialDelay = getColumnIndexOrThrow(_stmt, "initial_delay")
          val _cursorIndexOfIntervalDuration = getColumnIndexOrThrow(_stmt, "interval_duration")
          val _cursorIndexOfFlexDuration = getColumnIndexOrThrow(_stmt, "flex_duration")
          val _cursorIndexOfRunAttemptCount = getColumnIndexOrThrow(_stmt, "run_attempt_count")
          val _cursorIndexOfBackoffPolicy = getColumnIndexOrThrow(_stmt, "backoff_policy")
          val _cursorIndexOfBackoffDelayDuration = getColumnIndexOrThrow(_stmt, "backoff_delay_duration")
          val _cursorIndexOfLastEnqueueTime = getColumnIndexOrThrow(_stmt, "last_enqueue_time")
          val _cursorIndexOfMinimumRetentionDuration = getColumnIndexOrThrow(_stmt, "minimum_retention_duration")
          val _cursorIndexOfScheduleRequestedAt = getColumnIndexOrThrow(_stmt, "schedule_requested_at")
          val _cursorIndexOfRunInForeground = getColumnIndexOrThrow(_stmt, "run_in_foreground")
          val _cursorIndexOfOutOfQuotaPolicy = getColumnIndexOrThrow(_stmt, "out_of_quota_policy")
          val _cursorIndexOfPeriodCount = getColumnIndexOrThrow(_stmt, "period_count")
          val _cursorIndexOfGeneration = getColumnIndexOrThrow(_stmt, "generation")
          val _cursorIndexOfNextScheduleTimeOverride = getColumnIndexOrThrow(_stmt, "next_schedule_time_override")
          val _cursorIndexOfNextScheduleTimeOverrideGeneration = getColumnIndexOrThrow(_stmt, "next_schedule_time_override_generation")
          val _cursorIndexOfStopReason = getColumnIndexOrThrow(_stmt, "stop_reason")
          val _cursorIndexOfTraceTag = getColumnIndexOrThrow(_stmt, "trace_tag")
          val _cursorIndexOfBackoffOnSystemInterruptions = getColumnIndexOrThrow(_stmt, "backoff_on_system_interruptions")
          val _cursorIndexOfRequiredNetworkType = getColumnIndexOrThrow(_stmt, "required_network_type")
          val _cursorIndexOfRequiredNetworkRequest = getColumnIndexOrThrow(_stmt, "required_network_request")
          val _cursorIndexOfRequiresCharging = getColumnIndexOrThrow(_stmt, "requires_charging")
          val _cursorIndexOfRequiresDeviceIdle = getColumnIndexOrThrow(_stmt, "requires_device_idle")
          val _cursorIndexOfRequiresBatteryNotLow = getColumnIndexOrThrow(_stmt, "requires_battery_not_low")
          val _cursorIndexOfRequiresStorageNotLow = getColumnIndexOrThrow(_stmt, "requires_storage_not_low")
          val _cursorIndexOfTriggerContentUpdateDelay = getColumnIndexOrThrow(_stmt, "trigger_content_update_delay")
          val _cursorIndexOfTriggerMaxContentDelay = getColumnIndexOrThrow(_stmt, "trigger_max_content_delay")
          val _cursorIndexOfContentUriTriggers = getColumnIndexOrThrow(_stmt, "content_uri_triggers")
          val _result: WorkSpec?
          if (_stmt.step()) {
            val _tmpId: String
            _tmpId = _stmt.getText(_cursorIndexOfId)
            val _tmpState: WorkInfo.State
            val _tmp: Int
            _tmp = _stmt.getLong(_cursorIndexOfState).toInt()
            // State, backoff policy, out-of-quota policy and network type are stored as integers
            // and converted through the app.util4 helpers.
            _tmpState = app.util4.toWorkState(_tmp)
            val _tmpWorkerClassName: String
            _tmpWorkerClassName = _stmt.getText(_cursorIndexOfWorkerClassName)
            val _tmpInputMergerClassName: String
            _tmpInputMergerClassName = _stmt.getText(_cursorIndexOfInputMergerClassName)
            val _tmpInput: Data
            val _tmp_1: ByteArray
            _tmp_1 = _stmt.getBlob(_cursorIndexOfInput)
            // Input and output columns hold serialized Data blobs, which DataConverter.toData
            // turns back into Data objects.
            _tmpInput = app.util4.DataConverter.toData(_tmp_1)
            val _tmpOutput: Data
            val _tmp_2: ByteArray
            _tmp_2 = _stmt.getBlob(_cursorIndexOfOutput)
            _tmpOutput = app.util4.DataConverter.toData(_tmp_2)
            val _tmpInitialDelay: Long
            _tmpInitialDelay = _stmt.getLong(_cursorIndexOfInitialDelay)
            val _tmpIntervalDuration: Long
            _tmpIntervalDuration = _stmt.getLong(_cursorIndexOfIntervalDuration)
            val _tmpFlexDuration: Long
            _tmpFlexDuration = _stmt.getLong(_cursorIndexOfFlexDuration)
            val _tmpRunAttemptCount: Int
            _tmpRunAttemptCount = _stmt.getLong(_cursorIndexOfRunAttemptCount).toInt()
            val _tmpBackoffPolicy: androidx.work.BackoffPolicy
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_cursorIndexOfBackoffPolicy).toInt()
            _tmpBackoffPolicy = app.util4.toBackoffPolicy(_tmp_3)
            val _tmpBackoffDelayDuration: Long
            _tmpBackoffDelayDuration = _stmt.getLong(_cursorIndexOfBackoffDelayDuration)
            val _tmpLastEnqueueTime: Long
            _tmpLastEnqueueTime = _stmt.getLong(_cursorIndexOfLastEnqueueTime)
            val _tmpMinimumRetentionDuration: Long
            _tmpMinimumRetentionDuration = _stmt.getLong(_cursorIndexOfMinimumRetentionDuration)
            val _tmpScheduleRequestedAt: Long
            _tmpScheduleRequestedAt = _stmt.getLong(_cursorIndexOfScheduleRequestedAt)
            val _tmpRunInForeground: Boolean
            val _tmp_4: Int
            _tmp_4 = _stmt.getLong(_cursorIndexOfRunInForeground).toInt()
            // Boolean columns are stored as integers, and any nonzero value reads as true.
            _tmpRunInForeground = _tmp_4 != 0
            val _tmpOutOfQuotaPolicy: androidx.work.OutOfQuotaPolicy
            val _tmp_5: Int
            _tmp_5 = _stmt.getLong(_cursorIndexOfOutOfQuotaPolicy).toInt()
            _tmpOutOfQuotaPolicy = app.util4.toOutOfQuotaPolicy(_tmp_5)
            val _tmpPeriodCount: Int
            _tmpPeriodCount = _stmt.getLong(_cursorIndexOfPeriodCount).toInt()
            val _tmpGeneration: Int
            _tmpGeneration = _stmt.getLong(_cursorIndexOfGeneration).toInt()
            val _tmpNextScheduleTimeOverride: Long
            _tmpNextScheduleTimeOverride = _stmt.getLong(_cursorIndexOfNextScheduleTimeOverride)
            val _tmpNextScheduleTimeOverrideGeneration: Int
            _tmpNextScheduleTimeOverrideGeneration = _stmt.getLong(_cursorIndexOfNextScheduleTimeOverrideGeneration).toInt()
            val _tmpStopReason: Int
            _tmpStopReason = _stmt.getLong(_cursorIndexOfStopReason).toInt()
            val _tmpTraceTag: String?
            if (_stmt.isNull(_cursorIndexOfTraceTag)) {
              _tmpTraceTag = null
            } else {
              _tmpTraceTag = _stmt.getText(_cursorIndexOfTraceTag)
            }
            val _tmpBackoffOnSystemInterruptions: Boolean?
            val _tmp_6: Int?
            if (_stmt.isNull(_cursorIndexOfBackoffOnSystemInterruptions)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _stmt.getLong(_cursorIndexOfBackoffOnSystemInterruptions).toInt()
            }
            _tmpBackoffOnSystemInterruptions = _tmp_6?.let { it != 0 }
            val _tmpRequiredNetworkType: androidx.work.NetworkType
            val _tmp_7: Int
            _tmp_7 = _stmt.getLong(_cursorIndexOfRequiredNetworkType).toInt()
            _tmpRequiredNetworkType = app.util4.toNetworkType(_tmp_7)
            val _tmpRequiredNetworkRequest: NetworkRequestCompat
            val _tmp_8: ByteArray
            _tmp_8 = _stmt.getBlob(_cursorIndexOfRequiredNetworkRequest)
            // The required network request blob is decoded into a NetworkRequestCompat by
            // app.util4.deserializeIntPair.
            _tmpRequiredNetworkRequest = app.util4.deserializeIntPair(_tmp_8)
            val _tmpRequiresCharging: Boolean
            val _tmp_9: Int
            _tmp_9 = _stmt.getLong(_cursorIndexOfRequiresCharging).toInt()
            _tmpRequiresCharging = _tmp_9 != 0
            val _tmpRequiresDeviceIdle: Boolean
            val _tmp_10: Int
            _tmp_10 = _stmt.getLong(_cursorIndexOfRequiresDeviceIdle).toInt()
            _tmpRequiresDeviceIdle = _tmp_10 != 0
            val _tmpRequiresBatteryNotLow: Boolean
            val _tmp_11: Int
            _tmp_11 = _stmt.getLong(_cursorIndexOfRequiresBatteryNotLow).toInt()
            _tmpRequiresBatteryNotLow = _tmp_11 != 0
            val _tmpRequiresStorageNotLow: Boolean
            val _tmp_12: Int
            _tmp_12 = _stmt.getLong(_cursorIndexOfRequiresStorageNotLow).toInt()
            _tmpRequiresStorageNotLow = _tmp_12 != 0
            val _tmpTriggerContentUpdateDelay: Long
            _tmpTriggerContentUpdateDelay = _stmt.getLong(_cursorIndexOfTriggerContentUpdateDelay)
            val _tmpTriggerMaxContentDelay: Long
            _tmpTriggerMaxContentDelay = _stmt.getLong(_cursorIndexOfTriggerMaxContentDelay)
            val _tmpContentUriTriggers: Set<Constraints.ContentUriTrigger>
            val _tmp_13: ByteArray
            _tmp_13 = _stmt.getBlob(_cursorIndexOfContentUriTriggers)
            // The content URI trigger blob is decoded into a set of ContentUriTrigger by
            // app.util4.deserializeUriSet.
            _tmpContentUriTriggers = app.util4.deserializeUriSet(_tmp_13)
            val _tmpConstraints: Constraints
            // The constraint columns are gathered into one Constraints object first, because
            // WorkSpec takes them as a single parameter. Arguments are positional, so their order
            // must match the constructor.
            _tmpConstraints = Constraints(_tmpRequiredNetworkRequest, _tmpRequiredNetworkType, _tmpRequiresCharging, _tmpRequiresDeviceIdle, _tmpRequiresBatteryNotLow, _tmpRequiresStorageNotLow, _tmpTriggerContentUpdateDelay, _tmpTriggerMaxContentDelay, _tmpContentUriTriggers)
            // Every value is passed positionally into the WorkSpec constructor. Reordering any
            // argument would silently swap fields of the same type, such as the Long durations.
            _result = WorkSpec(_tmpId, _tmpState, _tmpWorkerClassName, _tmpInputMergerClassName, _tmpInput, _tmpOutput, _tmpInitialDelay, _tmpIntervalDuration, _tmpFlexDuration, _tmpConstraints, _tmpRunAttemptCount, _tmpBackoffPolicy, _tmpBackoffDelayDuration, _tmpLastEnqueueTime, _tmpMinimumRetentionDuration, _tmpScheduleRequestedAt, _tmpRunInForeground, _tmpOutOfQuotaPolicy, _tmpPeriodCount, _tmpGeneration, _tmpNextScheduleTimeOverride, _tmpNextScheduleTimeOverrideGeneration, _tmpStopReason, _tmpTraceTag, _tmpBackoffOnSystemInterruptions)
          } else {
            _result = null
          }
          _result
        } finally {
          _stmt.close()
        }

    }
    10 -> {
        val _db = input as SQLiteConnection
        // Returns the state of one work spec. The result is null when no row matches or when the
        // state column is NULL, and it is converted through toWorkState otherwise.
        val _sql = "SELECT state FROM workspec WHERE id=?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _result = if (_stmt.step()) {
            val _tmp: Int?
            if (_stmt.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(0).toInt()
            }
            _tmp?.let { app.util4.toWorkState(it) }
          } else {
            null
          }
          _result
        } finally {
          _stmt.close()
        }

    }
    11 -> {
        val _db = input as SQLiteConnection
        // Lists ids of work specs carrying name argument, leaving out any spec whose state is 2, 3
        // or 5.
        val _sql = "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _result = mutableListOf<String>()
          while (_stmt.step()) {
            val _item: String
            _item = _stmt.getText(0)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }

    }
    12 -> {
        val _db = input as SQLiteConnection
        // In SQLite, every SET expression sees the row's values from before the update. So the
        // CASE tests the old state: a spec whose state was 1 gets stop_reason 1, any other gets
        // -256, and then every matched row gets state 5.
        val _sql = "UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          _stmt.step()
          // The result of SqlUtil.changes is read after the step and before the statement is
          // closed, and it becomes this branch's value.
          SqlUtil.changes(_db)
        } finally {
          _stmt.close()
        }

    }
    13 -> {
        val _db = input as SQLiteConnection
        // Resets the attempt counter of one spec to 0. The branch returns what SqlUtil.changes
        // reports after the update.
        val _sql = "UPDATE workspec SET run_attempt_count=0 WHERE id=?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          _stmt.step()
          SqlUtil.changes(_db)
        } finally {
          _stmt.close()
        }

    }
    14 -> {
        val _db = input as SQLiteConnection
        // Increments period_count in SQL, so the new value is computed from the stored one without
        // a read first. A missing id updates nothing and still returns Unit.
        val _sql = "UPDATE workspec SET period_count=period_count+1 WHERE id=?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          _stmt.step()
        } finally {
          _stmt.close()
        }
        Unit

    }
    15 -> {
        val _db = input as SQLiteConnection
        // Gathers the output Data of every prerequisite of work spec argument, with the subquery
        // finding the prerequisite ids. No ORDER BY is given, so callers must not rely on the
        // order.
        val _sql = "SELECT output FROM workspec WHERE id IN\n" +
            "             (SELECT prerequisite_id FROM dependency WHERE work_spec_id=?)"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _result = mutableListOf<Data>()
          while (_stmt.step()) {
            val _item: Data
            val _tmp: ByteArray
            _tmp = _stmt.getBlob(0)
            _item = app.util4.DataConverter.toData(_tmp)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }

    }
    16 -> {
        val _db = input as SQLiteConnection
        // Increments run_attempt_count in place. For example, a stored 2 becomes 3. The branch
        // returns what SqlUtil.changes reports afterwards.
        val _sql = "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          _stmt.step()
          SqlUtil.changes(_db)
        } finally {
          _stmt.close()
        }

    }
    17 -> {
        val _db = input as SQLiteConnection
        // Deletes the workspec row with id argument. The branch returns Unit whether or not a row
        // existed.
        val _sql = "DELETE FROM workspec WHERE id=?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          _stmt.step()
        } finally {
          _stmt.close()
        }
        Unit

    }
    18 -> {
        val _db = input as SQLiteConnection
        // Pairs each work spec carrying name argument with its state, using column 0 for id and
        // column 1 for state, as listed in the SELECT.
        val _sql = "SELECT id, state FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _result = mutableListOf<WorkSpec.IdAndState>()
          while (_stmt.step()) {
            val _item: WorkSpec.IdAndState
            val _tmpId: String
            _tmpId = _stmt.getText(0)
            val _tmpState: WorkInfo.State
            val _tmp: Int
            _tmp = _stmt.getLong(1).toInt()
            _tmpState = app.util4.toWorkState(_tmp)
            _item = WorkSpec.IdAndState(_tmpId, _tmpState)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }

    }
    19 -> {
        val _db = input as SQLiteConnection
        // DISTINCT ensures each tag appears once even if worktag holds duplicate rows for the
        // spec.
        val _sql = "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _result = mutableListOf<String>()
          while (_stmt.step()) {
            val _item: String
            _item = _stmt.getText(0)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }

    }
    20 -> {
        val it = input as Segment
        // A segment whose typeCase is 1 is rendered from its chip, with argument passed to
        // formatDatePattern. Every other typeCase uses the segment's plain text.
        when (it.typeCase) {
          1 -> formatDatePattern(it.chip, argument)
          else -> it.plainText
        }

    }
    21 -> {
        val it = input as UploadPc
        // The UploadPc input is only cast and is not read afterwards. Sending is cancelled before
        // the check on argument, so it happens even when no event is logged.
        LorleFenManager.cancelSending()
        // The analytics event is sent only when StringSplitter.isEmpty says argument is not empty.
        // It carries action "session", status "disconnect" and source argument under the event
        // name "send_to_pc".
        if (!StringSplitter.isEmpty(argument)) {
            val p0 = BottomActionBarUtils.toBundle(
                Pair("action", "session"),
                Pair("status", "disconnect"),
                Pair("source", argument)
            )
            Analytics2.logEvent(p0, "send_to_pc")
        }
        Unit

    }
    22 -> {
        val it = input as Pair<*, *>
        // Acts as a predicate. It is true when the pair's first element equals argument by equals,
        // so a null first element gives false.
        it.first == argument

    }
    23 -> {
        @Suppress("UNCHECKED_CAST")
        val p0 = input as Result<Unit>
        // Success and failure both set the owner uid to argument and call registerDevice. Only the
        // log line differs. The success message reads getOwnerUid before setOwnerUid, so it shows
        // the old value next to the new one.
        p0.onSuccess {
            LorleFenManager.logWarn("ChangeOwner success. Updating ${LorleFenManager.getOwnerUid()} => $argument. re-registering.")
            LorleFenManager.setOwnerUid(argument)
            LorleFenManager.registerDevice()
        }
        p0.onFailure { error ->
            LorleFenManager.logError("changeOwner failed: ${error.message}. Resetting and re-registering.")
            LorleFenManager.setOwnerUid(argument)
            LorleFenManager.registerDevice()
        }
        Unit

    }
    24 -> {
        val _db = input as SQLiteConnection
        // Returns the first book whose title equals argument exactly, or null when none matches.
        // Later rows with the same title are ignored.
        val _sql = "SELECT * FROM book WHERE title = ?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
          val _cursorIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
          val _cursorIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
          val _cursorIndexOfCover = getColumnIndexOrThrow(_stmt, "cover")
          val _cursorIndexOfLastAccessTime = getColumnIndexOrThrow(_stmt, "last_access_time")
          val _cursorIndexOfLastEditTime = getColumnIndexOrThrow(_stmt, "last_edit_time")
          val _cursorIndexOfIsSecureFolder = getColumnIndexOrThrow(_stmt, "is_secure_folder")
          val _result: Book?
          if (_stmt.step()) {
            val _tmpId: Long
            _tmpId = _stmt.getLong(_cursorIndexOfId)
            val _tmpDate: Long
            _tmpDate = _stmt.getLong(_cursorIndexOfDate)
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
            val _tmpCover: String
            _tmpCover = _stmt.getText(_cursorIndexOfCover)
            val _tmpLastAccessTime: Long
            _tmpLastAccessTime = _stmt.getLong(_cursorIndexOfLastAccessTime)
            val _tmpLastEditTime: Long
            _tmpLastEditTime = _stmt.getLong(_cursorIndexOfLastEditTime)
            val _tmpIsSecureFolder: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_cursorIndexOfIsSecureFolder).toInt()
            // is_secure_folder is stored as an integer, and any nonzero value maps to true.
            _tmpIsSecureFolder = _tmp != 0
            _result = Book(_tmpId,_tmpDate,_tmpTitle,_tmpCover,_tmpLastAccessTime,_tmpLastEditTime,_tmpIsSecureFolder)
          } else {
            _result = null
          }
          _result
        } finally {
          _stmt.close()
        }

    }
    25 -> {
        val _db = input as SQLiteConnection
        // Deletes every ocr_task row for the page id in argument. The branch returns Unit.
        val _sql = "DELETE FROM ocr_task WHERE page_id = ?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          _stmt.step()
        } finally {
          _stmt.close()
        }
        Unit

    }
    26 -> {
        val _db = input as SQLiteConnection
        // The pattern is built in SQL by concatenation. For example, argument "42" gives
        // '/book_42/%', which matches a path such as "/book_42/p1.jpg". The branch returns the row
        // count as an Int.
        val _sql = "SELECT count(*) FROM page WHERE path LIKE '/book_' || ? || '/%'"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _result = if (_stmt.step()) _stmt.getLong(0).toInt() else 0
          _result
        } finally {
          _stmt.close()
        }

    }
    27 -> {
        val _db = input as SQLiteConnection
        // EXISTS yields 1 when the page has a task that has been enqueued (enqueued_time above 0)
        // but not finished (done_time still 0). The result is false otherwise.
        val _sql = "SELECT EXISTS(SELECT 1 FROM page_task WHERE page_id = ? AND done_time = 0 AND enqueued_time > 0)"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _result = if (_stmt.step()) (_stmt.getLong(0).toInt() != 0) else false
          _result
        } finally {
          _stmt.close()
        }

    }
    28 -> {
        val _db = input as SQLiteConnection
        // Looks up one search history entry by exact keyword. The result is null when none exists,
        // and only the first row is used.
        val _sql = "SELECT * FROM search_page_history WHERE keyword =?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _cursorIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
          val _cursorIndexOfKeyword = getColumnIndexOrThrow(_stmt, "keyword")
          val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
          val _result: SearchPageHistory?
          if (_stmt.step()) {
            val _tmpDate: Long
            _tmpDate = _stmt.getLong(_cursorIndexOfDate)
            val _tmpKeyword: String
            _tmpKeyword = _stmt.getText(_cursorIndexOfKeyword)
            // The id is not a constructor parameter, so it is assigned in apply after the object
            // is built from date and keyword.
            _result = SearchPageHistory(_tmpDate,_tmpKeyword).apply {
                id=_stmt.getLong(_cursorIndexOfId)
            }
          } else {
            _result = null
          }
          _result
        } finally {
          _stmt.close()
        }

    }
    else -> {
        val _db = input as SQLiteConnection
        // The fallback for every kind not matched above. It looks up a trashed book by exact title
        // and returns null when none matches.
        val _sql = "SELECT * FROM trash_book WHERE title = ?"
        val _stmt = _db.prepare(_sql)
        try {
          var _argIndex = 1
          _stmt.bindText(_argIndex, argument)
          val _cursorIndexOfTrashId = getColumnIndexOrThrow(_stmt, "trash_id")
          val _cursorIndexOfInnerPageCount = getColumnIndexOrThrow(_stmt, "inner_page_count")
          val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
          val _cursorIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
          val _cursorIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
          val _cursorIndexOfCover = getColumnIndexOrThrow(_stmt, "cover")
          val _cursorIndexOfLastAccessTime = getColumnIndexOrThrow(_stmt, "last_access_time")
          val _cursorIndexOfLastEditTime = getColumnIndexOrThrow(_stmt, "last_edit_time")
          val _cursorIndexOfIsSecureFolder = getColumnIndexOrThrow(_stmt, "is_secure_folder")
          val _result: TrashBook?
          if (_stmt.step()) {
            val _tmpTrashId: Long
            _tmpTrashId = _stmt.getLong(_cursorIndexOfTrashId)
            val _tmpInnerPageCount: Long
            _tmpInnerPageCount = _stmt.getLong(_cursorIndexOfInnerPageCount)
            // The book columns share the row with the trash columns. They are first assembled into
            // a Book, which is then wrapped with trash_id and inner_page_count into the TrashBook.
            val _tmpBook: Book
            val _tmpId: Long
            _tmpId = _stmt.getLong(_cursorIndexOfId)
            val _tmpDate: Long
            _tmpDate = _stmt.getLong(_cursorIndexOfDate)
            val _tmpTitle: String
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
            val _tmpCover: String
            _tmpCover = _stmt.getText(_cursorIndexOfCover)
            val _tmpLastAccessTime: Long
            _tmpLastAccessTime = _stmt.getLong(_cursorIndexOfLastAccessTime)
            val _tmpLastEditTime: Long
            _tmpLastEditTime = _stmt.getLong(_cursorIndexOfLastEditTime)
            val _tmpIsSecureFolder: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_cursorIndexOfIsSecureFolder).toInt()
            _tmpIsSecureFolder = _tmp != 0
            _tmpBook = Book(_tmpId,_tmpDate,_tmpTitle,_tmpCover,_tmpLastAccessTime,_tmpLastEditTime,_tmpIsSecureFolder)
            _result = TrashBook(_tmpTrashId,_tmpInnerPageCount,_tmpBook)
          } else {
            _result = null
          }
          _result
        } finally {
          _stmt.close()
        }

    }
  }
}
