/*
 * Requests and checks an education promo code through two Firebase callable functions, and holds
 * analytics helpers, a signal round trip and two flags. Each promo call starts its task first and
 * then waits for it with a timeout. It reads the integer "status" from the reply and maps it to
 * success or to one of the StudentAuthActionManager exceptions. The analytics helpers add a screen
 * name to the caller's parameters before logging, and the ErrorLogger overrides send messages and
 * exceptions to AppLog.
 */
package app.premium3

import android.os.Bundle
import com.google.firebase.functions.FirebaseFunctions
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.AnalyticsScreen
import com.valnotix.livedewarp.system.SignalAck
import com.valnotix.livedewarp.system.SignalBus
import com.valnotix.elvedex.premium.task.StudentAuthActionManager
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds
import app.auth.view.AppLog
import app.backup.EventType
import app.gpu.ErrorLogger
import app.util3.AppUtils

object EduPromoAuth : ErrorLogger {
    suspend fun requestPromoCode(email: String): Result<Map<String, Any>> {
        val functions = FirebaseFunctions.getInstance()
        val expectedLanguageCode = listOf("ko", "ja")
        // Any locale other than Korean or Japanese is sent as English, so "fr" becomes "en" and
        // "ja" stays "ja".
        val language = if (AppUtils.getAppLocale().language !in expectedLanguageCode) "en" else AppUtils.getAppLocale().language
        val task = functions
            .getHttpsCallable("requestEduPromoCode")
            .call(
                mapOf(
                    "email" to email,
                    "platform" to "Android",
                    "language" to language
                )
            )

        return try {
            // A reply that is null or not a HashMap throws a cast exception, which the generic
            // catch below turns into UnhandledException.
            val data = withTimeout(30.seconds) { task.await() }.data as HashMap<String, Any>

            // A missing status or any code not listed here falls to UnhandledException, and only
            // status 0 reads the nested "data" map.
            when (data["status"]) {
                0 -> Result.success(data["data"] as Map<String, Any>)
                10001 -> Result.failure(StudentAuthActionManager.UidNotFoundException())
                10002 -> Result.failure(StudentAuthActionManager.NotEducationEmailException())
                10003 -> Result.failure(StudentAuthActionManager.SendGridException())
                10004 -> Result.failure(StudentAuthActionManager.SendEmailFailedException())
                10011 -> Result.failure(StudentAuthActionManager.AlreadyVerifiedMailException())
                else -> Result.failure(StudentAuthActionManager.UnhandledException())
            }
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is itself an Exception, so it is caught first and
            // rethrown, which keeps a timeout from becoming a failed Result.
            throw e
        } catch (e: Exception) {
            // The log override below sends this message to AppLog.log.
            log("[EduPromotion]: $e")
            Result.failure(StudentAuthActionManager.UnhandledException())
        }
    }

    /**
     * The session value is sent unchanged under the key "sessionData". This method follows the
     * same start, timeout and status-mapping steps as requestPromoCode, but with its own set of
     * codes.
     */
    suspend fun verifyPromoCode(sessionDocId: Any, verificationCode: String): Result<Unit> {
        val functions = FirebaseFunctions.getInstance()
        val task = functions
            .getHttpsCallable("verifyEduPromoCode")
            .call(
                mapOf(
                    "sessionData" to sessionDocId,
                    "verificationCode" to verificationCode
                )
            )

        return try {
            val data = withTimeout(30.seconds) { task.await() }.data as HashMap<String, Any>

            when (data["status"]) {
                0 -> Result.success(Unit)
                10005 -> Result.failure(StudentAuthActionManager.PromotionNotFoundException())
                10006 -> Result.failure(StudentAuthActionManager.UidNotFoundException())
                10007 -> Result.failure(StudentAuthActionManager.VerificationCodeNotMatchException())
                10008 -> Result.failure(StudentAuthActionManager.UidAndPromotionDocIdNotMatchException())
                10011 -> Result.failure(StudentAuthActionManager.AlreadyVerifiedMailException())
                else -> Result.failure(StudentAuthActionManager.UnhandledException())
            }
        } catch (e: TimeoutCancellationException) {
            throw e
        } catch (e: Exception) {
            log("[EduPromotion]: $e")
            Result.failure(StudentAuthActionManager.UnhandledException())
        }
    }

    // Emits a request on the signal bus and suspends until a response arrives.
    suspend fun awaitResponse(): SignalAck {
        // tryEmit does not suspend, and its Boolean result is ignored.
        SignalBus.requests.tryEmit(Unit)
        SignalBus.responses.first()
        // The response value is discarded, and the SignalAck object is returned.
        return SignalAck
    }

    @JvmField
    var enabled = true

    /** Whether the last feedback sent from the feedback screen included the device's system info (its checkbox). */
    @JvmField
    var includeSystemInfo = false

    @JvmStatic
    fun logPageEvent(event: PageEvent, vararg param: Pair<String, Any?>) {
        // "screen" comes first in mapOf, so a caller param with the key "screen" replaces it,
        // because later pairs win.
        Analytics.logEvent(event.toString(), mapOf("screen" to AnalyticsScreen.PAGE.toString(), *param))
    }

    @JvmStatic
    fun logCameraEvent(event: CameraEvent, vararg param: Pair<String, Any?>) {
        Analytics.logEvent(event.toString(), mapOf("screen" to AnalyticsScreen.CAMERA.toString(), *param))
    }

    @JvmStatic
    fun logCropGesture(source: String) {
        // The crop gesture uses a Bundle and Analytics2 with the literal screen "page.crop"
        // instead of an AnalyticsScreen value.
        val bundle = Bundle()
        bundle.putString("type", EventType.CLICK.toString())
        bundle.putString("source", source)
        bundle.putString("screen", "page.crop")
        Analytics2.logEvent(bundle, "gesture")
    }

    @JvmStatic
    fun logCropComplete(vararg param: Pair<String, Any?>) {
        // The event is always CROP_COMPLETE, so callers only pass its parameters.
        Analytics.logEvent(CropEvent.CROP_COMPLETE.toString(), mapOf("screen" to AnalyticsScreen.CROP.toString(), *param))
    }

    @JvmStatic
    fun logFolderEvent(event: FolderEvent, vararg param: Pair<String, Any?>) {
        Analytics.logEvent(event.toString(), mapOf("screen" to AnalyticsScreen.FOLDER.toString(), *param))
    }

    @JvmStatic
    fun logLibraryEvent(event: LibraryEvent, vararg param: Pair<String, Any?>) {
        Analytics.logEvent(event.toString(), mapOf("screen" to AnalyticsScreen.LIBRARY.toString(), *param))
    }

    /**
     * Exceptions reported through ErrorLogger go to AppLog.logException.
     */
    override fun onError(e: Exception) {
        AppLog.logException(e)
    }

    override fun log(message: String) {
        AppLog.log(message)
    }
}
