/*
 * Packs thirteen unrelated callbacks into one function object: the constructor stores a captured
 * argument and a case index, and invoke uses the index to choose the handler that interprets both
 * the argument and the incoming value. Most cases unwrap a Kotlin Result from a network or API
 * call and pass success or failure to a callback held in arg, sometimes logging or persisting data
 * first. Other cases store a value, reorder a lambda's arguments, log an analytics event, or read
 * rows from a SQLite connection. Both arg and value are cast unchecked, so each index must be
 * paired with the argument type its handler expects.
 */
package app.task

import androidx.room.util.getColumnIndexOrThrow
import android.os.Bundle
import com.google.firebase.auth.FirebaseAuth
import com.valnotix.livedewarp.event.EventReview.Trigger
import com.valnotix.livedewarp.scantopc.ResponseRegister
import com.valnotix.livedewarp.system.EventLogger
import app.db.page.OcrTaskDao
import com.valnotix.elvedex.data.db.bookshelf.entity.PageTask
import com.valnotix.elvedex.data.db.bookshelf.entity.PageTaskType
import okhttp3.ResponseBody
import androidx.sqlite.SQLiteConnection
import app.api.TransferCallback
import app.compose2.LorleFenManager

/**
 * arg is cast by each handler to its own type, such as a callback, a DAO or a trigger. Every
 * handler returns Unit except case 10, which returns a Float, and the default case, which returns
 * a list of PageTask.
 */
class BackgroundTask(
    @JvmField val arg: Any?,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any {
    /**
     * Any index outside 0..11, including a negative one, falls through to the page_task query.
     */
    override fun invoke(value: Any?): Any =
        when (caseIndex) {
            0 -> {
                handleUploadResponse(value)
            }

            1 -> {
                forwardUnitResult(value)
            }

            2 -> {
                handleDeviceCheck(value)
            }

            3 -> {
                handleDeviceRegister(value)
            }

            4 -> {
                forwardResult(value)
            }

            5 -> {
                forwardResultToListener(value)
            }

            6 -> {
                forwardDocumentShareLink(value)
            }

            7 -> {
                handleFileUploadResponse(value)
            }

            8 -> {
                forwardDocumentsShareLink(value)
            }

            9 -> {
                storeDatabase(value)
            }

            10 -> {
                invokeWithSwappedEnds(value)
            }

            11 -> {
                logReviewRequest(value)
            }

            else -> {
                loadPageTasks(value)
            }
        }

    /**
     * A successful body is read fully as text and passed to onSuccess, and an incoming failure
     * reaches onFailure with its message prefixed. Result.map does not catch, so the
     * IllegalStateException for a null body propagates out of invoke and neither callback runs.
     */
    private fun handleUploadResponse(obj: Any?): Any {
        val callback = this.arg as TransferCallback
        val result =
            (obj as Result<ResponseBody?>).map { body ->
                if (body == null) {
                    throw IllegalStateException("Response body is null.")
                }
                // use closes the reader, and with it the stream it wraps, once the text is read.
                body.source().inputStream().bufferedReader().use { reader -> reader.readText() }
            }
        result.onSuccess { message -> callback.onSuccess(message) }
        val exception = result.exceptionOrNull()
        if (exception != null) {
            callback.onFailure(
                Exception("Failed to upload file: ${exception.message}"),
            )
        }
        return Unit
    }

    /**
     * Chains to the BackgroundTask held in arg and drops the body. A success becomes
     * Result.success(Unit), and a failure is passed on with the same exception.
     */
    private fun forwardUnitResult(obj: Any?): Any {
        val callback = this.arg as BackgroundTask
        val result = obj as Result<ResponseBody?>
        if (result.isSuccess) {
            callback.invoke(Result.success(Unit))
        }
        val exception = result.exceptionOrNull()
        if (exception != null) {
            callback.invoke(Result.failure<Unit>(exception))
        }
        return Unit
    }

    /**
     * Success is judged by a non-null value, not by isSuccess. A successful Result that holds null
     * takes the failure branch and logs a null message with a null throwable.
     */
    private fun handleDeviceCheck(obj: Any?): Any {
        val callback = this.arg as (Boolean, Throwable?) -> Unit
        val result = obj as Result<Any?>
        if (result.getOrNull() != null) {
            LorleFenManager.logInfo("Device check successfully")
            callback(true, null)
        } else {
            val message = result.exceptionOrNull()?.message
            LorleFenManager.logError("Failed to check device: $message")
            callback(false, result.exceptionOrNull())
        }
        return Unit
    }

    /**
     * On success, deviceId and secret are saved to shared preferences, and the current Firebase
     * user's uid is recorded (null when signed out) before true is reported. A failure logs the
     * exception message and reports false.
     */
    private fun handleDeviceRegister(obj: Any?): Any {
        val callback = this.arg as (Boolean) -> Unit
        val result = obj as Result<ResponseRegister?>
        if (result.isSuccess) {
            // A successful Result holding null makes !! throw NullPointerException out of invoke.
            val responseRegister = result.getOrNull()!!
            val deviceId = responseRegister.deviceId
            val deviceIdEditor = LorleFenManager.sharedPreferences.edit()
            deviceIdEditor.putString("deviceId", deviceId)
            // commit writes synchronously, so the id is stored before the secret is written.
            deviceIdEditor.commit()
            val secret = responseRegister.secret
            val secretEditor = LorleFenManager.sharedPreferences.edit()
            secretEditor.putString("secret", secret)
            secretEditor.commit()
            LorleFenManager.setUid(
                FirebaseAuth.getInstance().currentUser?.uid,
            )
            LorleFenManager.logInfo("Device registered successfully: ${responseRegister.deviceId}")
            callback(true)
        } else {
            val message = result.exceptionOrNull()?.message
            LorleFenManager.logError("Failed to register device: $message")
            callback(false)
        }
        return Unit
    }

    /**
     * Prepares the value for a callback that expects a non-null value. A failure and a success
     * holding null both reach the callback as Result.failure, because the NullPointerException
     * from !! is caught. Only Exception subclasses are caught, so a failure that carries an Error
     * is rethrown out of invoke.
     */
    private fun forwardResult(obj: Any?) {
        val callback = this.arg as (Result<Any>) -> Unit
        val result = obj as Result<Any?>
        try {
            if (result.isFailure) {
                throw result.exceptionOrNull() ?: Exception("Unknown error")
            }
            callback(Result.success(result.getOrNull()!!))
        } catch (e: Exception) {
            callback(Result.failure(e))
        }
    }

    /**
     * Behaves exactly like case 4 and differs only in the index that selects it.
     */
    private fun forwardResultToListener(obj: Any?) {
        val callback = this.arg as (Result<Any>) -> Unit
        val result = obj as Result<Any?>
        try {
            if (result.isFailure) {
                throw result.exceptionOrNull() ?: Exception("Unknown error")
            }
            callback(Result.success(result.getOrNull()!!))
        } catch (e: Exception) {
            callback(Result.failure(e))
        }
    }

    /**
     * Unlike cases 4 and 5, a success holding null is forwarded as Result.success(null). A failure
     * is replaced by a new exception without a cause. For example, the message "timeout" becomes
     * "Failed to get document sharelink - timeout", and a missing message leaves only the prefix.
     */
    private fun forwardDocumentShareLink(obj: Any?) {
        val callback = this.arg as (Result<Any?>) -> Unit
        val result = obj as Result<Any?>
        try {
            if (result.isFailure) {
                val message = result.exceptionOrNull()?.message
                throw Exception("Failed to get document sharelink - " + (message ?: ""))
            }
            callback(Result.success(result.getOrThrow()))
        } catch (e: Exception) {
            callback(Result.failure(e))
        }
    }

    /**
     * Unlike case 0, a null body makes !! throw, and the catch routes that exception to onFailure.
     * An exception thrown by onSuccess itself is also caught and passed to onFailure. bytes()
     * reads the whole body into memory and closes it, and the bytes are decoded as UTF-8.
     */
    private fun handleFileUploadResponse(obj: Any?): Any {
        val callback = this.arg as TransferCallback
        val result = obj as Result<ResponseBody?>
        try {
            if (result.isFailure) {
                val message = result.exceptionOrNull()?.message
                throw Exception("Failed to upload file - " + (message ?: ""))
            }
            val body = result.getOrNull()!!
            callback.onSuccess(
                String(body.bytes(), Charsets.UTF_8),
            )
        } catch (e: Exception) {
            callback.onFailure(e)
        }
        return Unit
    }

    /**
     * Same handling as case 6, but the failure message uses a "documents" prefix.
     */
    private fun forwardDocumentsShareLink(obj: Any?) {
        val callback = this.arg as (Result<Any?>) -> Unit
        val result = obj as Result<Any?>
        try {
            if (result.isFailure) {
                val message = result.exceptionOrNull()?.message
                throw Exception("Failed to get documents sharelink - " + (message ?: ""))
            }
            callback(Result.success(result.getOrThrow()))
        } catch (e: Exception) {
            callback(Result.failure(e))
        }
    }

    private fun storeDatabase(obj: Any?): Any {
        val holder = this.arg as C.d_2
        holder.h = obj as y3.a_2
        return Unit
    }

    // The function receives the list's first and last values swapped.
    private fun invokeWithSwappedEnds(obj: Any?): Float {
        val function = this.arg as (Float, Float, Float, Float) -> Number
        // The list must hold at least four elements, or destructuring throws
        // IndexOutOfBoundsException. Any extra elements are ignored. For example, [1, 2, 3, 4]
        // calls function(4f, 2f, 3f, 1f), and the returned Number is converted to Float.
        val (first, second, third, fourth) = obj as List<Number>
        return function(
            fourth.toFloat(),
            second.toFloat(),
            third.toFloat(),
            first.toFloat(),
        ).toFloat()
    }

    /**
     * Logs a request_review event whose bundle holds the trigger's toString() and a fixed version
     * string.
     */
    private fun logReviewRequest(obj: Any?): Any {
        val trigger = this.arg as Trigger
        val bundle = Bundle()
        bundle.putString("trigger", trigger.toString())
        bundle.putString("version", "1.16.3.260723.158380f97")
        EventLogger.logEvent(
            bundle,
            "request_review",
        )
        return Unit
    }

    /**
     * Queries every row of page_task on the given connection and builds one PageTask per row. An
     * empty table returns an empty list. The finally block closes the statement on both a normal
     * return and an exception.
     */
    private fun loadPageTasks(obj: Any?): Any {
        val dao = this.arg as OcrTaskDao
        val connection = obj as SQLiteConnection
        val statement = connection.prepare("SELECT * FROM page_task")
        try {
            // Column positions are resolved by name once, before any row is stepped. A missing
            // column throws here.
            val taskIdIndex = getColumnIndexOrThrow(statement, "task_id")
            val pageIdIndex = getColumnIndexOrThrow(statement, "page_id")
            val typeIndex = getColumnIndexOrThrow(statement, "type")
            val enqueuedTimeIndex = getColumnIndexOrThrow(statement, "enqueued_time")
            val startTimeIndex = getColumnIndexOrThrow(statement, "start_time")
            val doneTimeIndex = getColumnIndexOrThrow(statement, "done_time")
            val paramsIndex = getColumnIndexOrThrow(statement, "params")
            val list = ArrayList<PageTask>()
            while (statement.step()) {
                val taskId = statement.getText(taskIdIndex)
                val pageId = statement.getText(pageIdIndex)
                val type = statement.getText(typeIndex)
                // The type column is parsed, but tasks are built without it.
                PageTaskType.valueOf(type)
                PageTaskType.CROP
                // Under SQLite's conversion rules, a NULL time column reads as 0.
                val enqueuedTime = statement.getLong(enqueuedTimeIndex)
                val startTime = statement.getLong(startTimeIndex)
                val doneTime = statement.getLong(doneTimeIndex)
                val params = statement.getText(paramsIndex)
                list.add(PageTask(taskId, pageId, enqueuedTime, startTime, doneTime, params))
            }
            return list
        } finally {
            statement.close()
        }
    }
}
