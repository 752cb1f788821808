// CrashReporter: hands the API client's failures and the app instance id to Crashlytics (quietly
// skipped while Firebase is not initialised).
package app.api

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashReporter {
    @JvmStatic
    fun record(throwable: Throwable) {
        runCatching { FirebaseCrashlytics.getInstance().recordException(throwable) }
    }

    @JvmStatic
    fun setInstanceId(instanceId: String) {
        runCatching { FirebaseCrashlytics.getInstance().setCustomKey("app_instance_id", instanceId) }
    }
}
