/*
 * Runs one of ten short coroutine bodies chosen by variant (0 to 8, plus an else branch that
 * create sets to 9). The bodies remove a stored file, queue OCR work, load font typefaces, edit a
 * preferences entry, join two four-character inputs, send GET, POST or DELETE requests through an
 * ApiClient, map a view's values, or launch two coroutines. The secondary constructors place their
 * arguments in receiver, first, second and third, in the slots each variant reads back. invoke
 * asks create for a fresh instance carrying the same captured values and then runs invokeSuspend
 * on it at once. Every branch returns directly without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.remote

import E0.Z
import E0.f0_2
import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.FragmentActivity
import app.api.ApiClient
import text.span.MutationBatch
import app.ui.compose.TaggedLambda
import com.valnotix.livedewarp.service.OcrForegroundService
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.worker.OcrWorker
import fonts.FontCollection
import app.tasks3.e_2
import app.readonly.m_2
import k1.u_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import logging.Logger
import mapping.ValueMapper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import requests.CoroutineCallback
import s0.H_2
import s0.c0_2
import settings.SettingsStore
import app.compose2.TaskContinuation
import transfer.BillingReflector
import w0.D_2

/**
 * Coroutine body shared by several call sites; [variant] selects the call site
 * and decides how [first], [second], [third] and [receiver] are read.
 */
class DispatchLambda(
    @JvmField var receiver: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    completion: Continuation<Any?>?,
    @JvmField val variant: Int
) : SuspendLambda(2, completion), Function2<Any?, Continuation<Any?>, Any?> {

    /**
     * Stores id in first, reflector in second and callback in third, which are the slots variants
     * 5, 6 and 7 read; receiver starts as null, and create fills it from the invoke argument.
     */
    constructor(
        reflector: BillingReflector,
        id: String,
        callback: Function1<*, *>,
        completion: Continuation<Any?>?,
        variant: Int
    ) : this(null, id, reflector, callback, completion, variant)

    /**
     * Fixes variant 2 and stores directory in first, context in second and extension in third, so
     * invokeSuspend can build each asset path as directory + font name + extension.
     */
    constructor(
        collection: FontCollection,
        context: Context,
        directory: String,
        extension: String,
        completion: Continuation<Any?>?
    ) : this(collection, directory, context, extension, completion, 2)

    /**
     * Fixes variant 8; the logger comes after completion in the argument list but is stored in
     * third.
     */
    constructor(
        view: View,
        pair: Pair<*, *>,
        list: List<*>,
        completion: Continuation<Any?>?,
        logger: Logger
    ) : this(view, pair, list, logger, completion, 8)

    /**
     * Fixes variant 1 with screen in first, list in second and callback in third; create for
     * variant 1 passes those slots back in the same roles.
     */
    constructor(
        activity: FragmentActivity,
        list: List<*>,
        callback: CoroutineCallback,
        screen: String,
        completion: Continuation<Any?>?
    ) : this(activity, screen, list, callback, completion, 1)

    /**
     * Leaves receiver null; for variants 3, 5, 6, 7 and 9, create then assigns the invoke argument
     * to receiver.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        completion: Continuation<Any?>?,
        variant: Int
    ) : this(null, first, second, third, completion, variant)

    /**
     * getOrThrow rethrows a failed result before any branch runs; each branch then returns without
     * suspending.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        when (variant) {
            0 -> {
                // Variant 0 reads first as the file entry, second and third as the dropped and
                // retry lists, and receiver as the owning ImeOptions.
                val entry = first as String

                val dropped = (second as ArrayList<*>)
                val retry = (third as ArrayList<*>)

                val companion = this.receiver as ImeOptions

                val instance = companion.logger

                // The log line is only built when a logger is present, but the file is removed
                // either way. For example, 3 dropped and 1 retry event give "..., dropped events:
                // 3, retry events: 1".
                if (instance != null) {
                    // The dash-separated parts of entry, passed with 2, give the name printed in
                    // the log.
                    val pruned_path = entry.split("-")
                    val filename = m_2.H0(2, pruned_path)

                    val message =
                        "--> remove file: " +
                                "$filename, " +
                                "dropped events: ${dropped.size}, " +
                                "retry events: ${retry.size}"

                    instance.log(message)
                }

                companion.storage.removeFile(entry)

                return Unit
            }
            1 -> {
                val screen_data = first as String

                val files = (second as List<*>)
                val callback = (third as CoroutineCallback)

                val context = this.receiver as FragmentActivity

                // The worker and the service both get the activity's application context, not the
                // activity itself.
                val context2 = context.applicationContext
                OcrWorker.enqueue(context2, files, callback)

                val context3 = context.applicationContext
                val count = files.size
                // The service is started with the same file count that was just queued.
                OcrForegroundService.start(context3, count)

                val event_name = "request_ocr"

                val count_data = files.size
                // The event records the screen name and file count; for example, screen "home"
                // with 2 files gives {screen=home, count=2}.
                val questions =
                    mapOf(
                        Pair("screen", screen_data),
                        Pair("count", count_data)
                    )

                Analytics.logEvent(event_name, questions)

                return Unit
            }
            2 -> {
                val dev_data = first as String

                val value = second as Context
                val type_data = third as String

                val companion = this.receiver as FontCollection

                // Each font is handled on its own. A load failure skips it, and a styling failure
                // is swallowed, so one bad asset leaves that font's typeface as it was and the
                // loop goes on.
                for (read_field in companion.fonts.values) {
                    val context = value
                    val name = read_field.name

                    // For example, directory "fonts/", name "Roboto" and extension ".ttf" give
                    // "fonts/Roboto.ttf" inside the app assets.
                    val path = dev_data + name + type_data

                    val asset_field = read_field.style

                    var typeface: Typeface
                    try {
                        typeface = Typeface.createFromAsset(context.assets, path)
                    } catch (_: Exception) {
                        // the asset could not be loaded; skip this font
                        continue
                    }

                    try {
                        val field = asset_field

                        // These are case-sensitive substring checks on the style text.
                        // "SemiBoldItalic" maps to BOLD_ITALIC, "Bold" to BOLD and "Regular" to
                        // NORMAL, while a lowercase "bold" stays NORMAL.
                        val is_italic = field.contains("Italic", false)
                        val is_bold = field.contains("Bold", false)

                        val style = if (is_italic && is_bold) {
                            Typeface.BOLD_ITALIC
                        } else if (is_italic) {
                            Typeface.ITALIC
                        } else if (is_bold) {
                            Typeface.BOLD
                        } else Typeface.NORMAL

                        // A derived typeface is only created when the loaded file's own style
                        // differs from the requested one.
                        if (typeface.style != style) {
                            typeface = Typeface.create(typeface, style)
                        }

                        read_field.typeface = typeface
                    } catch (_: Exception) {}
                }

                return Unit
            }
            3 -> {
                // In variant 3, receiver is the MutablePreferences passed to invoke and assigned
                // by create.
                val token = first

                val key = second as Preferences.Key<Any>

                val companion = this.receiver as MutablePreferences

                // A null value deletes the key instead of storing null, so writing null clears the
                // setting.
                if (token != null) {
                    companion[key] = token
                } else {
                    companion.remove(key)
                }

                // The store is notified after the edit and receives the already-changed
                // preferences.
                SettingsStore.onPreferencesEdited(third as SettingsStore, companion)

                return Unit
            }
            4 -> {
                val line_1 = second as Z<*>
                val line_2 = third as Z<*>

                val derived_state = receiver as f0_2
                val callback = first as Function1<String?, Unit?>

                // Both inputs must be exactly four characters and h() must equal 2. Only then is
                // the callback called, with the eight-character joined string; for example, "AB12"
                // and "CD34" give "AB12CD34". Otherwise nothing is called.
                val valid = (line_1.value as String).length == 4 &&
                        (line_2.value as String).length == 4

                if (valid
                    && derived_state.h() == 2
                ) {
                    val authorization_code = (line_1.value as String) + (line_2.value as String)
                    callback(authorization_code)
                }

                return Unit
            }
            5 -> {
                val billing_client = second as BillingReflector

                // Failures in header creation are caught here; if no headers result, the branch
                // returns Unit without sending a request or calling the continuation.
                val result = runCatching {
                    val accept = mapOf(Pair("Accept", "text/plain, application/json"))

                    ApiClient.createHeaders(billing_client.token as String, accept)
                }

                val origin = result.getOrNull()

                val origin_data = origin ?: return Unit

                val async = billing_client.apiClient as ApiClient

                // The id in first goes into the request path just before "/check".
                val title_char_limit =
                    "https://api.transfer.example/api/v1/mobile/mobiles/" +
                            (first as String) +
                            "/check"

                val consumer = third as TaskContinuation

                // The caller's continuation is wrapped in TaskContinuation with 1, and that
                // wrapper is the request's completion.
                val complete = TaskContinuation(consumer, 1)

                async.request(
                    "GET",
                    title_char_limit,
                    null,
                    origin_data,
                    complete
                )

                return Unit
            }
            6 -> {
                val billing_client = second as BillingReflector

                val data = runCatching {
                    ApiClient.createHeaders(billing_client.token as String)
                }

                val origin = data.getOrNull()

                val receipt_origin = origin ?: return Unit

                val async = billing_client.apiClient as ApiClient

                // first may be null in variant 6; then the POST is sent with no body.
                val origin_data = first as String?

                val payload = third as TaskContinuation

                if (origin == null) {
                    val receiptCreateError = Throwable("Failed to create headers")

                    payload.invoke(Result.failure<Any?>(receiptCreateError))
                } else {
                    var body: RequestBody? = null
                    if (origin_data != null) {
                        // A non-null first is sent unchanged as a JSON request body.
                        val media_type = "application/json".toMediaTypeOrNull()
                        body = origin_data.toRequestBody(media_type)
                    }

                    val title_char_limit = "https://api.transfer.example/api/v1/mobile/mobiles"

                    // The caller's continuation is wrapped in MutationBatch with 25, and that
                    // wrapper is the request's completion.
                    val complete = MutationBatch(payload, 25)

                    async.request(
                        "POST",
                        title_char_limit,
                        body,
                        receipt_origin,
                        complete
                    )
                }

                return Unit
            }
            7 -> {
                val billing_client = second as BillingReflector

                val result = runCatching {
                    ApiClient.createHeaders(billing_client.token as String)
                }

                val origin = result.getOrNull()

                val receipt_origin = origin ?: return Unit

                val async = billing_client.apiClient as ApiClient

                // In variant 7, first is the full request URL, used unchanged for the DELETE.
                val finish_data = first as String

                val callback = third as TaggedLambda

                // The caller's TaggedLambda is wrapped with 11 and the reflector, and that wrapper
                // goes into MutationBatch with 27 as the request's completion.
                val payload = TaggedLambda(
                    11,
                    callback,
                    billing_client
                )

                if (origin == null) {
                    val receiptCreateError = Throwable("Failed to create headers")
                    val failure = Result.failure<Any?>(receiptCreateError)

                    val exception = failure.exceptionOrNull()
                    if (exception == null) {
                        callback.invoke(failure)
                    } else {
                        if (BillingReflector.shouldRethrow(billing_client, exception))
                            throw exception

                        callback.invoke(Result.failure<Any?>(exception))
                    }
                } else {
                    val title_char_limit = finish_data

                    val complete = MutationBatch(payload, 27)

                    async.request(
                        "DELETE",
                        title_char_limit,
                        null,
                        receipt_origin,
                        complete
                    )
                }

                return Unit
            }
            8 -> {
                val view = receiver as View
                val token = first as Pair<*, *>
                val parcel = second as List<*>
                val state = third as Logger

                // Variant 8 is the only branch that returns something other than Unit: it returns
                // whatever ValueMapper.map gives for the view, pair, list and logger.
                val result = ValueMapper.map(view, token, parcel, state)

                return result
            }
            else -> {
                // This branch runs variant 9, and receiver is the scope passed to invoke.
                val this_scope = receiver as CoroutineScope

                // UNDISPATCHED makes each launched coroutine run on the caller's thread up to its
                // first suspension before launch returns, so the first one starts before the
                // second is launched.
                val undispatched = CoroutineStart.UNDISPATCHED

                val activity_holder = first as u_2
                val job = second as c0_2
                val activity_holder2 = third as D_2

                this_scope.launch(
                    start = undispatched,
                    block = H_2(activity_holder, job, null, 0) as suspend CoroutineScope.() -> Unit
                )

                this_scope.launch(
                    start = undispatched,
                    block = e_2(activity_holder, activity_holder2, null, 24) as suspend CoroutineScope.() -> Unit
                )

                return Unit
            }
        }
    }

    /**
     * Copies the captured values into a new instance on every call. Variants 0, 1, 2, 4 and 8 keep
     * this receiver and ignore value, while variants 3, 5, 6, 7 and the else branch take value as
     * the new receiver. Any variant outside 0 to 8 becomes 9.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (variant) {
            0 -> DispatchLambda(
                receiver as ImeOptions,
                first as String,
                second as ArrayList<*>,
                third as ArrayList<*>,
                continuation,
                0
            )
            1 -> DispatchLambda(
                receiver as FragmentActivity,
                second as List<*>,
                third as CoroutineCallback,
                first as String,
                continuation
            )
            2 -> DispatchLambda(
                receiver as FontCollection,
                second as Context,
                first as String,
                third as String,
                continuation
            )
            3 -> {
                val lambda = DispatchLambda(
                    first,
                    second as Preferences.Key<*>,
                    third as SettingsStore,
                    continuation,
                    3
                )
                // The preferences being edited arrive as value and become the receiver.
                lambda.receiver = value
                lambda
            }
            4 -> DispatchLambda(
                receiver as f0_2,
                first as Function1<*, *>,
                second as Z<*>,
                third as Z<*>,
                continuation,
                4
            )
            5 -> {
                val lambda = DispatchLambda(
                    second as BillingReflector,
                    first as String,
                    third as TaskContinuation,
                    continuation,
                    5
                )
                lambda.receiver = value
                lambda
            }
            6 -> {
                val lambda = DispatchLambda(
                    second as BillingReflector,
                    first as String,
                    third as TaskContinuation,
                    continuation,
                    6
                )
                lambda.receiver = value
                lambda
            }
            7 -> {
                val lambda = DispatchLambda(
                    second as BillingReflector,
                    first as String,
                    third as TaggedLambda,
                    continuation,
                    7
                )
                lambda.receiver = value
                lambda
            }
            8 -> DispatchLambda(
                receiver as View,
                first as Pair<*, *>,
                second as List<*>,
                continuation,
                third as Logger
            )
            else -> {
                val lambda = DispatchLambda(
                    first as u_2,
                    second as c0_2,
                    third as D_2,
                    continuation,
                    9
                )
                lambda.receiver = value
                lambda
            }
        }
    }

    /**
     * Runs the body at once on a fresh copy from create, passing a successful Unit result;
     * whatever the body returns is what invoke returns.
     */
    override fun invoke(input: Any?, completion: Continuation<Any?>): Any? {
        return (create(input, completion) as DispatchLambda).invokeSuspend(Result.success(Unit))
    }
}
