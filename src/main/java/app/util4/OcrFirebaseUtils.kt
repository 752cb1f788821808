/*
 * Gathers static helpers for an OCR app built on Firebase and Compose layout. getContentType and
 * getKey map a global index into one of the intervals returned by intervals(). The three
 * handle*Error methods sort an exception by type into an OcrErrorCode and a tagged message, then
 * all funnel into logOcrError, which schedules a page update, writes the app log and sends an
 * "ocr_error" analytics event. logFcmEvent copies selected message extras into an analytics
 * bundle. The remaining helpers cover a cached plus icon, header/footer section splitting, auth
 * provider lookups and a password-reset request.
 */
package app.util4

import B0.f0_2
import android.content.Intent
import android.database.SQLException
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.auth.view.AppLog
import app.camera.AppDatabase
import app.errors.OcrErrorCode
import app.pages.UpdatePageErrorJob
import app.util3.AppUtils
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.StorageException
import com.valnotix.livedewarp.firebase.Firebase.NoTokenException
import com.valnotix.livedewarp.firebase.Firebase.NoUidException
import com.valnotix.livedewarp.ocr.OcrErrorHandler.BadResponseException
import com.valnotix.livedewarp.ocr.OcrErrorHandler.FailedToEnqueueException
import com.valnotix.livedewarp.ocr.OcrErrorHandler.InvalidOcrResultFormatException
import com.valnotix.livedewarp.ocr.OcrErrorHandler.OcrTimeoutException
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.ref.SoftReference
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.launch

abstract class OcrFirebaseUtils {
    open fun getContentType(index: Int): Any? {
        val interval = intervals().h(index)
        // The interval's a value is subtracted to give an index local to that interval; for
        // example, a of 10 and index 12 give localIndex 2, which is what the interval's type
        // function receives.
        val localIndex = index - interval.a
        return interval.c.type.invoke(localIndex)
    }

    abstract fun intervals(): B9.b_2

    /**
     * Uses the interval's key function when one exists and it returns non-null for the local
     * index; otherwise the key is o0.e_2 built from the global index, so every index still gets a
     * key.
     */
    open fun getKey(index: Int): Any {
        val interval = intervals().h(index)
        val localIndex = index - interval.a
        val key = interval.c.key
        if (key != null) {
            val value = key.invoke(localIndex)
            if (value != null) {
                return value
            }
        }
        return o0.e_2(index)
    }

    companion object {
        @JvmField
        var cacheReference: SoftReference<*>? = null

        @JvmField
        var cachedIcon: androidx.compose.ui.graphics.vector.ImageVector? = null

        @JvmStatic
        fun assignMeasurables(
            state: T1.A_2,
            measurables: List<o1.N_2>,
        ) {
            // An empty list gives lastIndex -1 and the method returns without touching state.
            val lastIndex = measurables.size - 1
            if (lastIndex >= 0) {
                var index = 0
                while (true) {
                    val nextIndex = index + 1
                    val measurable = measurables[index]
                    var layoutId = androidx.compose.ui.layout.a_2.a(measurable)
                    if (layoutId == null) {
                        measurable.e()
                        // A measurable without a layout id is looked up under the fallback id
                        // v9.d_2(9) instead.
                        layoutId = v9.d_2(9)
                    }
                    val reference = state.a(layoutId)
                    // Only ids that state.a resolves are wired; the measurable is stored on the
                    // reference as K and, when L is present, also on L as h0. Unresolved
                    // measurables are passed over.
                    if (reference != null) {
                        reference.K = measurable
                        val widget = reference.L
                        if (widget != null) {
                            widget.h0 = measurable
                        }
                    }
                    measurable.e()
                    // The loop is a do-while over indices 0 to lastIndex that returns after the
                    // last measurable.
                    if (nextIndex > lastIndex) {
                        return
                    }
                    index = nextIndex
                }
            }
        }

        @JvmStatic
        fun containsPoint(rect: X0.c_2, x: Float, y: Float): Boolean {
            val left = rect.a
            if (x <= rect.c && left <= x) {
                val top = rect.b
                if (y <= rect.d && top <= y) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun getAddIcon(): androidx.compose.ui.graphics.vector.ImageVector {
            // The vector is built once and stored in cachedIcon, so later calls return the same
            // instance.
            cachedIcon?.let {
                return it
            }
            val builder = e1.e_2("Filled.Add", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
            val fill = Y0.Q_2(Y0.t.b)
            val pathBuilder = Fe.e_2(3)
            val nodes = pathBuilder.a
            // Outline of a plus sign
            pathBuilder.k(19.0F, 13.0F)
            pathBuilder.i(-6.0F)
            pathBuilder.o(6.0F)
            pathBuilder.i(-2.0F)
            pathBuilder.o(-6.0F)
            nodes.add(e1.l(5.0F))
            pathBuilder.o(-2.0F)
            pathBuilder.i(6.0F)
            nodes.add(e1.A_2(5.0F))
            pathBuilder.i(2.0F)
            pathBuilder.o(6.0F)
            pathBuilder.i(6.0F)
            pathBuilder.o(2.0F)
            pathBuilder.f()
            e1.e_2.a(builder, nodes, 0, fill)
            // Caches the built vector before returning it.
            return builder.b().also {
                cachedIcon = it
            }
        }

        // Splits a header/footer string into its "&L", "&C" and "&R" sections.
        @JvmStatic
        fun splitSections(text: String?): Array<String> {
            val sections = arrayOf("", "", "")
            if (text != null) {
                var rest: String = text
                // Each pass takes the marker that lies furthest right, stores the text after it in
                // that marker's slot and cuts the string before it. "&Lleft&Ccenter&Rright" gives
                // right, then center, then left, ending as ["left", "center", "right"].
                while (true) {
                    val left = rest.indexOf("&L")
                    if (left <= -2) {
                        return sections
                    }
                    val center = rest.indexOf("&C")
                    if (center <= -2) {
                        return sections
                    }
                    val right = rest.indexOf("&R")
                    // The loop stops once no marker is left; any text before the first marker is
                    // dropped, and a slot with no marker stays "".
                    if (right <= -2 || left <= -1 && center <= -1 && right <= -1) {
                        break
                    }
                    // indexOf finds only the first occurrence, so with "&Ra&Rb" the right slot
                    // gets "a&Rb"; a repeated marker stays inside the section text.
                    if (right > center && right > left) {
                        sections[2] = rest.substring(right + 2)
                        rest = rest.substring(0, right)
                        continue
                    }
                    if (center > right && center > left) {
                        sections[1] = rest.substring(center + 2)
                        rest = rest.substring(0, center)
                        continue
                    }
                    sections[0] = rest.substring(left + 2)
                    rest = rest.substring(0, left)
                }
                return sections
            }
            return sections
        }

        @JvmStatic
        fun handleDownloadError(page: Page?, ex: Exception) {
            when (ex) {
                is BadResponseException -> {
                    val httpError = ex.code
                    logOcrError(
                        page,
                        ex,
                        when (httpError / 100) {
                            // The HTTP code is bucketed by hundreds: 404 gives BAD_RESPONSE_400,
                            // 503 gives BAD_RESPONSE_500, and 302 gives a null code.
                            4 -> OcrErrorCode.BAD_RESPONSE_400
                            5 -> OcrErrorCode.BAD_RESPONSE_500
                            else -> null
                        },
                        "[FCMService]: bad response: $httpError",
                    )
                }

                is NoUidException -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.UID_IS_NULL_ON_DOWNLOAD,
                        "[FCMService]: Uid is null",
                    )
                }

                is NoTokenException -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.TOKEN_IS_NULL_ON_DOWNLOAD,
                        "[FCMService]: Token is null",
                    )
                }

                is ExecutionException -> {
                    logOcrError(
                        page,
                        ex.cause ?: ex,
                        OcrErrorCode.FAILED_TO_GET_OCR_FROM_FIRESTORE,
                        "[FCMService]: Failed to get a OCR result from FireStore",
                    )
                }

                is InterruptedException -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.FAILED_TO_GET_OCR_FROM_FIRESTORE,
                        "[FCMService]: Failed to get a OCR result from FireStore",
                    )
                }

                is InvalidOcrResultFormatException -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.INVALID_OCR_RESULT,
                        "[FCMService]: The received OCR result has no text or textAnnotation",
                    )
                }

                else -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.UNKNOWN_ERROR_ON_DOWNLOAD,
                        "[FCMService]: Unknown error is occurred on downloading a ocr result",
                    )
                }
            }
        }

        @JvmStatic
        fun handleUploadError(
            page: Page?,
            error: Throwable,
        ) {
            when (error) {
                is FileNotFoundException -> {
                    logOcrError(
                        page,
                        error,
                        code = null,
                        "[requestOcr]: There is no scanned image file",
                    )
                }

                is NoUidException -> {
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.UID_IS_NULL_ON_UPLOAD,
                        "[requestOcr]: Uid is null",
                    )
                }

                is NoTokenException -> {
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.TOKEN_IS_NULL_ON_UPLOAD,
                        "[requestOcr]: Token is null",
                    )
                }

                is IOException, is SecurityException -> {
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.FAILED_TO_ACCESS_FILE_SYSTEM,
                        "[requestOcr]: Failed to access file system",
                    )
                }

                is OutOfMemoryError -> {
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.OUT_OF_MEMORY,
                        "[requestOcr]: Out of memory",
                    )
                }

                is StorageException -> {
                    // Every StorageException is reported as FILE_IS_TOO_BIG, whatever its cause,
                    // because this branch is tested before FirebaseException.
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.FILE_IS_TOO_BIG,
                        "[requestOcr]: The file is too big to be stored in Firebase Storage",
                    )
                }

                is FirebaseException -> {
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.FAILED_TO_CONNECT_WITH_FIREBASE_ON_UPLOAD,
                        "[requestOcr]: Failed to interact with Firebase",
                    )
                }

                is ExecutionException -> {
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.FAILED_TO_REQUEST_OCR,
                        "[requestOcr]: Failed to await the uploading task",
                    )
                }

                is OcrTimeoutException -> {
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.TIMEOUT_OCR_RESULT,
                        "[requestOcr]: OCR has been requested for a long time and timed out.",
                    )
                }

                else -> {
                    logOcrError(
                        page,
                        error,
                        OcrErrorCode.UNKNOWN_ERROR_ON_UPLOAD,
                        "[requestOcr]: Unknown issue is occurred",
                    )
                }
            }
        }

        @JvmStatic
        fun handleEnqueueError(
            page: Page,
            ex: Exception,
        ) {
            when (ex) {
                is SQLException, is java.sql.SQLException -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.FAILED_TO_ACCESS_DATABASE,
                        "[enqueuePages]: The SQL query is something wrong",
                    )
                }

                is IllegalArgumentException -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.FAILED_TO_MAKE_WORK_REQUEST,
                        "[enqueuePages]: Failed to make a work request",
                    )
                }

                is FailedToEnqueueException -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.FAILED_TO_ENQUEUE,
                        "[enqueuePages]: Failed to enqueue()",
                    )
                }

                else -> {
                    logOcrError(
                        page,
                        ex,
                        OcrErrorCode.UNKNOWN_ERROR_ON_ENQUEUE,
                        "[enqueuePages]: Unknown issue is occurred",
                    )
                }
            }
        }

        @JvmStatic
        fun logOcrError(
            page: Page?,
            error: Throwable,
            code: OcrErrorCode?,
            message: String,
        ) {
            try {
                val pageDao = AppDatabase.getInstance().pageDao()
                val pageTaskDao = AppDatabase.getInstance().pageTaskDao()
                if (page != null) {
                    // Update the page in the background on the IO dispatcher
                    Qg.C_2.c(Xg.d_2.b).launch(block = UpdatePageErrorJob(page, code, pageDao, pageTaskDao, null, 20))
                }
            } finally {
                AppLog.log(message)
                AppLog.logException(error)
                // The analytics bundle carries the error's toString() as "description" and the
                // current AppUtils.enabled value as text under "background".
                AppUtils.enabled.toString().let { enabled ->
                    Bundle().also {
                        it.putString("description", error.toString())
                        it.putString("background", enabled)
                    }.let {
                        Analytics2.logEvent(it, "ocr_error")
                    }
                }
            }
        }

        @JvmStatic
        fun logFcmEvent(
            data: Bundle?,
            event: String?,
        ) {
            try {
                j8.h_2.e()
            } catch (ex: IllegalStateException) {
                Log.e("FirebaseMessaging", "Default FirebaseApp has not been initialized. Skip logging event to GA.")
                return
            }
            val extras = data ?: Bundle()
            val bundle = Bundle()

            extras.getString("google.c.a.c_id")?.let { bundle.putString("_nmid", it) }
            extras.getString("google.c.a.c_l")?.let { bundle.putString("_nmn", it) }

            // Label and channel are copied only when present and non-empty, while the two ids
            // above are copied even when empty.
            extras.getString("google.c.a.m_l").takeIf { !it.isNullOrEmpty() }?.let {
                bundle.putString("label", it)
            }

            extras.getString("google.c.a.m_c").takeIf { !it.isNullOrEmpty() }?.let {
                bundle.putString("message_channel", it)
            }

            // The sender is kept only for topic messages, meaning those whose "from" starts with
            // "/topics/".
            extras.getString("from")?.takeIf { it.startsWith("/topics/") }?.let {
                bundle.putString("_nt", it)
            }

            // Timestamps must parse as Int; "123" is stored as 123, while "abc" or a value outside
            // Int range is logged and left out.
            extras.getString("google.c.a.ts")?.let {
                try {
                    bundle.putInt("_nmt", it.toInt())
                } catch (ex: NumberFormatException) {
                    Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", ex)
                }
            }

            // Reads the user device time only when the key exists, so an absent key leaves _ndt
            // unset.
            val userDeviceTime = if (extras.containsKey("google.c.a.udt")) extras.getString("google.c.a.udt") else null
            userDeviceTime?.let {
                try {
                    bundle.putInt("_ndt", it.toInt())
                } catch (ex: NumberFormatException) {
                    Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", ex)
                }
            }

            // "display" is chosen when F9.r_2.l returns true for the extras, otherwise "data"; it
            // is added only for the events "_nr" and "_nf".
            val messageTypeParam = if (F9.r_2.l(extras)) "display" else "data"

            if ("_nr" == event || "_nf" == event) {
                bundle.putString("_nmc", messageTypeParam)
            }
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                Log.d(
                    "FirebaseMessaging",
                    "Logging to scion event=$event scionPayload=$bundle",
                )
            }
            // When no n8.b_2 component is available, the event is dropped with a warning and
            // nothing is logged.
            when (val analytics = j8.h_2.e().c(n8.b_2::class.java) as n8.b_2?) {
                null -> {
                    Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing")
                }

                else -> {
                    (analytics as n8.c_2).a("fcm", event, bundle)
                }
            }
        }

        @JvmStatic
        fun rememberMeasurerState(
            scope: T1.p_2,
            remeasureRequesterState: E0.Z,
            measurer: T1.z_2,
            composer: E0.p_2,
        ): Pair<Any?, Any?> {
            composer.X(-441911751)
            composer.X(-3687241)
            var remembered = composer.K()
            val empty = androidx.compose.runtime.Composer.Empty
            if (remembered === empty) {
                remembered = T1.t(scope)
                composer.h0(remembered)
            }
            composer.p(false)
            val state = remembered as T1.t
            val optimizationLevel: Any = 257
            composer.X(-3686930)
            val changed = composer.f(optimizationLevel)
            var rememberedPair = composer.K()
            if (changed || rememberedPair === empty) {
                val measurePolicy = T1.m_2(measurer, state, remeasureRequesterState)
                val onChanged = f0_2(5, remeasureRequesterState, state)
                rememberedPair = Pair(measurePolicy, onChanged)
                composer.h0(rememberedPair)
            }
            composer.p(false)
            val result = rememberedPair as Pair<Any?, Any?>
            composer.p(false)
            return result
        }

        @JvmStatic
        fun getProviderUrl(providerId: String): String? =
            when (providerId) {
                "google.com" -> "https://accounts.google.com"
                "facebook.com" -> "https://www.facebook.com"
                "github.com" -> "https://github.com"
                "twitter.com" -> "https://twitter.com"
                "phone" -> "https://phone.firebase"
                else -> null
            }

        @JvmStatic
        fun isFcmMessage(intent: Intent?): Boolean = if (intent == null || intent.action == "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT"
            ) false else intent.extras?.getString("google.c.a.e") == "1"

        @JvmStatic
        fun findProviderById(id: String, providers: List<S5.b_2>): S5.b_2? {
            for (provider in providers) {
                if (provider.a.equals(id)) {
                    return provider
                }
            }
            return null
        }

        @JvmStatic
        fun requireProvider(id: String, providers: List<S5.b_2>): S5.b_2 =
            findProviderById(id, providers) ?: throw IllegalStateException("Provider $id not found.")

        @JvmStatic
        fun S5.e_2.convert(): u8.d_2? {
            val credential = this.b
            val token = this.c
            if (credential != null) {
                return credential
            }
            val providerType: String = this.e()
            return when (providerType) {
                "google.com" -> u8.n_2(token, null)
                "facebook.com" -> u8.f_2(token)
                else -> null
            }
        }

        @JvmStatic
        fun sendPasswordResetEmail(
            firebaseAuth: FirebaseAuth,
            flowParameters: T5.c_2,
            email: String?,
        ): Task<*> {
            // A null or empty email returns an already-failed Task holding a NullPointerException
            // without calling firebaseAuth, so callers see the failure through the Task, not as a
            // throw.
            if (TextUtils.isEmpty(email)) {
                return Tasks.forException<Any>(NullPointerException("Email cannot be empty"))
            }
            com.google.android.gms.common.internal.Preconditions.checkNotEmpty(email)
            // The request runs with the auth instance's a and k values, and its result is chained
            // through A.j_2 built from flowParameters and 24.
            return firebaseAuth.e.zzc(firebaseAuth.a, email, firebaseAuth.k)
                .continueWithTask(A.j_2(flowParameters, 24))
        }
    }
}
