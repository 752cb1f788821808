// app.crash.CrashReporter.getInstance() = FirebaseCrashlytics.getInstance() (recordException, log).
package app.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashReporter {
    @JvmStatic
    fun getInstance(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
}
