/*
 * Collects analytics and app-state helpers. Two waits cap an unshown suspend call at 3 seconds and
 * fall back to false. One comparison checks a list against a snapshot. A variant code ("D", "C",
 * "-" or "") comes from the Firebase Analytics app instance id, gated by a run-once preference and
 * by local and remote flags. An OCR usage event reads the remaining count synchronously and
 * reports any failure to Crashlytics instead of throwing.
 */
package com.valnotix.livedewarp.system

import android.os.Bundle
import android.util.Log
import app.ocr.OcrRepository
import app.ocr.SubscriptionType
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import config.LocalFlags
import debuglog.DebugLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import listdiff.ListChange
import listdiff.ListChanged
import listdiff.ListUnchanged
import app.camera.getPageFile
import app.prefs.AppPrefs
import remote.RemoteFlags
import snapshot.ListSnapshot

object AppUtils {

    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the others launched in
     * this scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    val cache = LinkedHashMap<Any, Any>()

    val ticketTypes = setOf(
        SubscriptionType.TICKET_INAPP,
        SubscriptionType.TICKET_SUBS,
        SubscriptionType.TICKET_PREMIUM
    )

    suspend fun checkAfterDelay(): Boolean {
        // A timeout makes withTimeoutOrNull return null, which becomes false.
        return withTimeoutOrNull(3000L) { awaitFlag() } ?: false
    }

    suspend fun awaitTaskResult(): Any {
        val fallback = false
        var result: Any? = null

        // On timeout the assignment never happens, so result stays null and the false fallback is
        // returned.
        withTimeoutOrNull(3000L) {
            result = awaitValue()
        }

        return result ?: fallback
    }

    fun compareLists(list: List<*>?, snapshot: ListSnapshot): ListChange {
        // Compares with equals, so equal contents count as unchanged.
        return if (list == snapshot.items) {
            ListUnchanged
        } else {
            ListChanged(list)
        }
    }

    suspend fun getVariantCode(): String {
        // Without an instance id (the lookup failed) the code is "-".
        val id = fetchAppInstanceId() ?: return "-"
        // The parity of the number derived from the id picks the code: even gives "D", odd gives
        // "C".
        return if (Ng.l.N(id) % 2 == 0) "D" else "C"
    }

    suspend fun checkUserVariant(token: String?): String {
        val key = "user_variant_fixed_" + token
        // A null token still builds a key ("user_variant_fixed_null"). Once the key is in the
        // run-once set, both flag checks are skipped.
        if (key in AppPrefs.getRunOnceSet()) {
            Log.d("GA", "checkUserVariant: " + token + " already fixed")
            return getVariantCode()
        } else if (LocalFlags.isVariantDisabled()) return "" else if (RemoteFlags.isVariantDisabled()) return "" else return getVariantCode()
    }

    suspend fun fetchAppInstanceId(): String? {
        return try {
            val task: Task<String> =
                EventLogger.firebaseAnalytics.appInstanceId
            awaitTask(task)
        } catch (e: CancellationException) {
            throw e
        } catch (th: Throwable) {
            null
        }
    }

    fun logOcrStats(page: Page?, ticketType: String) {
        try {
            val language = EventLogger.formatLanguage(ImageMetadata.readOcrLanguageAnnotation(page.getPageFile()))
            val repository = OcrRepository.getInstance()
            // runBlocking blocks the calling thread until the remaining count is read.
            val remaining = runBlocking { repository.getRemainingCount() }

            val params = Bundle().apply {
                putString("language", language)
                putInt("count", 1)
                putInt("remaining", remaining)
                putString("ticket_type", ticketType)
            }

            EventLogger.logEvent(params, "ocrStats")
            DebugLog.log("[GA]: [OcrStats] remaining=$remaining")
        } catch (e: Exception) {
            // Exceptions are recorded, not rethrown, so callers never see a logging failure.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
