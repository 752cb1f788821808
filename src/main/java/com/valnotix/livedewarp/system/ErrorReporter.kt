// ErrorReporter: reports a handled failure to Crashlytics.
package com.valnotix.livedewarp.system

import com.google.firebase.crashlytics.FirebaseCrashlytics

object ErrorReporter {
    @JvmStatic
    fun report(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
