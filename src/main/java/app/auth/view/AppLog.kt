// AppLog: the app's logging and signed-in-user helpers: messages to logcat and to Crashlytics'
// log, exceptions to Crashlytics, and the current Firebase user as the rest of the app asks for it.
package app.auth.view

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.valnotix.elvedex.premium.PremiumMyTicketsActivity
import com.valnotix.livedewarp.system.AppUtils
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

object AppLog {
    private const val TAG = "AppLog"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
        runCatching { FirebaseCrashlytics.getInstance().log(message) }
    }

    @JvmStatic
    fun m(message: String) = log(message)

    @JvmStatic
    fun toLog(message: String) = log(message)

    @JvmStatic
    fun logException(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
        runCatching { FirebaseCrashlytics.getInstance().recordException(throwable) }
    }

    @JvmStatic
    fun e(throwable: Throwable) = logException(throwable)

    @JvmStatic
    fun n(throwable: Throwable) = logException(throwable)

    @JvmStatic
    fun report(throwable: Throwable) = logException(throwable)

    @JvmStatic
    fun logError(throwable: Throwable) = logException(throwable)

    /** True when debug logging is switched on for the app's tag (setprop log.tag.AppLog DEBUG). */
    @JvmStatic
    fun isDebug(): Boolean = Log.isLoggable(TAG, Log.DEBUG)

    @JvmStatic
    fun currentUser(): FirebaseUser? = FirebaseAuth.getInstance().currentUser

    /** The uid of the signed-in account; null when nobody or only an anonymous user is signed in. */
    @JvmStatic
    fun currentUserId(): String? = currentUser()?.takeUnless { it.isAnonymous }?.uid

    /** True while an account (not an anonymous user) is signed in. */
    @JvmStatic
    fun isActive(): Boolean = currentUserId() != null

    /** A stable identifier of the user for picking variants: the signed-in uid, if any. */
    @JvmStatic
    fun getIdentifier(): String? = currentUserId()

    /** The FCM registration token when it is already known, else null. */
    @JvmStatic
    fun getPushToken(): String? = runCatching {
        val task = FirebaseMessaging.getInstance().token
        if (task.isComplete && task.isSuccessful) task.result else null
    }.getOrNull()

    /** The analytics variant ("C" or "D") of this installation, "-" when unknown, null on timeout. */
    @JvmStatic
    fun userVariant(): String? = runCatching {
        runBlocking { withTimeoutOrNull(1000L) { AppUtils.getVariantCode() } }
    }.getOrNull()

    @JvmStatic
    fun createMyTicketsIntent(context: Context): Intent = Intent(context, PremiumMyTicketsActivity::class.java)
}
