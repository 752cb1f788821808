@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.actions

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.MutableState
import app.backup.BackupListener
import app.bridge.PendingBridge
import app.callbacks.BridgeResponseHandler
import app.callbacks.CallbackAdapter
import app.compose.input.InputTarget
import app.compose.state.TaskState
import app.compose.tasks.StateTask
import app.handler.MultiPurposeHandler
import app.logging.BridgeLogger
import app.network.ApiRequester
import app.options.BackupOptions
import app.reporting.ErrorReporter
import app.requests.RequestCallback
import app.storage.FileInfo
import app.storage.FileInfoParser
import app.storage.MediaFiles
import app.tasks.ActivityTask
import com.valnotix.livedewarp.system.helper.MediaStoreHelper
import com.valnotix.livedewarp.system.migration.MigrationTask
import com.valnotix.elvedex.backup.BackupActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import q1.g0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.math.min

/**
 * Coroutine body shared by several launch sites; [mode] selects which one runs.
 */
class ExportTask : SuspendLambda, Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Selects the branch in create and invokeSuspend: 0 updates a position label, 1 to 3 send API
     * requests, 4 writes a backup file, and any other value launches two child tasks.
     */
    val mode: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    var target: Any? = null

    /**
     * Used for modes 1 to 3. target stays null until create stores the coroutine's receiver scope
     * in it.
     */
    constructor(
        client: B1.r_2,
        text: String,
        payload: Any?,
        callback: Function1<*, *>,
        completion: Continuation<*>?,
        mode: Int,
    ) : super(2, completion as Continuation<Any?>?) {
        this.mode = mode
        first = client
        second = text
        third = payload
        fourth = callback
    }

    /**
     * Used for modes 0 and 4. target here holds a value captured at launch, not the receiver
     * scope.
     */
    constructor(
        target: Any?,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: Continuation<*>?,
        mode: Int,
    ) : super(2, completion as Continuation<Any?>?) {
        this.mode = mode
        this.target = target
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Always mode 5. create later puts the receiver scope in target, and invokeSuspend launches
     * into it.
     */
    constructor(
        state: TaskState,
        node: g0_2,
        onAction: Function0<*>,
        inputTarget: InputTarget,
        completion: Continuation<*>?,
    ) : super(2, completion as Continuation<Any?>?) {
        mode = 5
        first = state
        second = node
        third = onAction
        fourth = inputTarget
    }

    /**
     * Modes 0 and 4 copy their captured target unchanged. The other modes store the receiver
     * value, so mode 5 needs a CoroutineScope passed here.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (mode) {
            0 -> ExportTask(target, first, second, third, fourth, completion, 0)
            1 -> ExportTask(first as B1.r_2, second as String, third, fourth as Function1<*, *>, completion, 1)
                .also { it.target = value }
            2 -> ExportTask(first as B1.r_2, second as String, third, fourth as Function1<*, *>, completion, 2)
                .also { it.target = value }
            3 -> ExportTask(first as B1.r_2, second as String, third, fourth as Function1<*, *>, completion, 3)
                .also { it.target = value }
            4 -> ExportTask(target, first, second, third, fourth, completion, 4)
            else -> ExportTask(first as TaskState, second as g0_2, third as Function0<*>, fourth as InputTarget, completion)
                .also { it.target = value }
        }
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        // Builds a fresh instance for each call, so concurrent launches never share field state.
        return (create(p1, p2) as ExportTask).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (mode) {

            0 -> {
                val total = second as MutableState<*>
                // Rethrows if the coroutine was resumed with a failure.
                result.getOrThrow()
                if ((first as MutableState<*>).value as Boolean && (total.value as Number).toLong() > 0L) {
                    // Singular or plural label with the position (capped at the total) and the total
                    val resId = if ((total.value as Number).toLong() == 1L) 2132018765 else 2132018766
                    val label = fourth as MutableState<String?>
                    val context = target as Context
                    // third holds a zero-based index, so adding 1 makes it one-based, capped at
                    // the total. With index 4 and total 3, min(5, 3) gives 3, so the label reads 3
                    // of 3 instead of 5 of 3.
                    val position = min(
                        ((third as MutableState<*>).value as Number).toLong() + 1L,
                        (total.value as Number).toLong()
                    )
                    label.value = context.getString(resId, position, (total.value as Number).toLong())
                }
                Unit
            }

            1 -> {
                result.getOrThrow()
                val client = first as B1.r_2
                // If building the headers throws, the request is skipped and the callback gets a
                // failure.
                val headers = runCatching {
                    ApiRequester.buildHeaders(ApiRequester.shared, client.e as String, 1)
                }.getOrNull()
                if (headers == null) {
                    (fourth as (Result<Any?>) -> Unit)(Result.failure(Throwable("Failed to create headers")))
                } else {
                    val requester = client.c as ApiRequester
                    requester.request(
                        "POST",
                        second as String,
                        third as RequestBody?,
                        headers,
                        RequestCallback(13, fourth, client)
                    )
                }
                Unit
            }

            2 -> {
                result.getOrThrow()
                val client = first as B1.r_2
                val headers = runCatching {
                    ApiRequester.buildHeaders(ApiRequester.shared, client.e as String, 1)
                }.getOrNull()
                run {
                    val requester = client.c as ApiRequester
                    val url = "https://api.service.example/api/v1/mobile/mobiles/" + (second as String) +
                        "/privileged/owner-uid"
                    val payload = third as String?
                    val callback = fourth as (Result<Any?>) -> Unit
                    if (headers == null) {
                        callback(Result.failure(Throwable("Failed to create headers")))
                    } else {
                        // A null payload sends the PUT with no body.
                        val body = payload?.toRequestBody("application/json".toMediaTypeOrNull())
                        requester.request("PUT", url, body, headers, CallbackAdapter(callback, 24))
                    }
                }
                Unit
            }

            3 -> {
                result.getOrThrow()
                val client = first as B1.r_2
                val headers = runCatching {
                    ApiRequester.buildHeaders(ApiRequester.shared, client.e as String, 1)
                }.getOrNull()
                run {
                    val requester = client.c as ApiRequester
                    val url = second as String
                    val payload = third as String?
                    val pending = fourth as PendingBridge
                    val continuation = pending.continuation
                    val handler = BridgeResponseHandler(10, pending, client)
                    if (headers == null) {
                        val failure = Result.failure<Any?>(Throwable("Failed to create headers"))
                        val error = failure.exceptionOrNull()
                        if (error == null) {
                            val cause = failure.exceptionOrNull()
                            if (cause != null) {
                                BridgeLogger.error("Failed to establish bridge with target: " + cause.message)
                                continuation.resumeWith(Result.failure(cause))
                            }
                        } else {
                            // When this returns true the error is rethrown and never reaches the
                            // pending continuation.
                            if (B1.r_2.h(client, error)) {
                                throw error
                            }
                            val cause = Result.failure<Any?>(error).exceptionOrNull()
                            if (cause != null) {
                                BridgeLogger.error("Failed to establish bridge with target: " + cause.message)
                                continuation.resumeWith(Result.failure(cause))
                            }
                        }
                    } else {
                        // A null payload sends the POST with no body.
                        val body = payload?.toRequestBody("application/json".toMediaTypeOrNull())
                        requester.request("POST", url, body, headers, CallbackAdapter(handler, 26))
                    }
                }
                Unit
            }

            4 -> {
                var fileName = second as String
                val outputUri = target as Uri?
                val listener = third as BackupListener
                val handler = first as MultiPurposeHandler
                val context: Context = handler.primary
                result.getOrThrow()
                try {
                    // With no picked URI, a new media store entry is created. Its later publish
                    // step depends on outputUri still being null.
                    val uri = outputUri
                        ?: MediaFiles.createOutputUri(context, fileName, MediaStoreHelper.OutputType.VFZ)
                        ?: throw Exception("failed to create output uri")

                    // If no stream can be opened, nothing is written, but the export is still
                    // reported below.
                    val output = context.contentResolver.openOutputStream(uri)
                    if (output != null) {
                        val options = fourth as BackupOptions
                        // use closes the stream even if writing throws, so the file is complete
                        // before it is published.
                        output.use { os ->
                            handler.writeBackup(os, options, listener)
                        }
                    }

                    if (outputUri == null) {
                        // Publish the newly created media store entry
                        val type = MediaStoreHelper.OutputType.VFZ
                        // From API 29, clearing is_pending makes the entry visible. Older versions
                        // need a media scan of the file path instead.
                        if (Build.VERSION.SDK_INT >= 29) {
                            val contentResolver = context.contentResolver
                            val values = ContentValues()
                            values.put("is_pending", 0)
                            contentResolver.update(uri, values, null, null)
                        } else {
                            val path = MediaFiles.getFilePath(context, uri)
                            if (path != null) {
                                MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf(type.mimeType), null)
                            }
                        }

                        var info: FileInfo? = null
                        val contentResolver = context.contentResolver
                        if (contentResolver != null) {
                            // Reads the published entry back so the listener gets its real name
                            // and size.
                            contentResolver.query(uri, FileInfo.PROJECTION, null, null, null)?.use { cursor ->
                                if (cursor.moveToFirst()) {
                                    info = FileInfoParser.fromCursor(cursor)
                                }
                            }
                        }

                        val found = info
                        if (found != null) {
                            handler.notifyExported(listener, found.name, found.size)
                        } else {
                            val error = Throwable("output file not found")
                            // The listener must be a BackupActivity. Errors are shown on the UI
                            // thread and also recorded.
                            val activity = listener as BackupActivity
                            activity.runOnUiThread(ActivityTask(8, activity, error))
                            ErrorReporter.getInstance().recordException(Throwable("output file not found"))
                        }
                    } else {
                        // Read the display name and size of the file the user picked
                        val cursor = context.contentResolver.query(uri, null, null, null, null)
                        // Stays -1 when the size column is missing or the cursor is empty.
                        // fileName likewise keeps the name passed in.
                        var size = -1L
                        if (cursor != null) {
                            cursor.use {
                                try {
                                    val nameIndex = it.getColumnIndex("_display_name")
                                    val sizeIndex = it.getColumnIndex("_size")
                                    if (it.moveToFirst()) {
                                        if (nameIndex >= 0) {
                                            val name = it.getString(nameIndex)
                                            if (name != null) {
                                                fileName = name
                                            }
                                        }
                                        if (sizeIndex >= 0) {
                                            size = it.getLong(sizeIndex)
                                        }
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                        }
                        handler.notifyExported(listener, fileName, size)
                    }
                } catch (ex: Exception) {
                    ErrorReporter.getInstance().recordException(ex)
                    val activity = listener as BackupActivity
                    activity.runOnUiThread(ActivityTask(8, activity, ex))
                }
                Unit
            }

            else -> {
                result.getOrThrow()
                val scope = target as CoroutineScope
                val state = first as TaskState
                // The two children start concurrently in the same scope, and neither waits for the
                // other.
                scope.launch(
                    block = MigrationTask(state, second as g0_2, third as () -> Unit, null)
                        as suspend CoroutineScope.() -> Unit
                )
                scope.launch(
                    block = StateTask(state, fourth as InputTarget, null, 17)
                        as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}
