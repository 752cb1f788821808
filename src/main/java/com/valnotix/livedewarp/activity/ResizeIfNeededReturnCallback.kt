/*
 * Error handler for resizeIfNeeded: records the exception with the crash reporter, logs a wrapped
 * error carrying its message to analytics, and returns false.
 */
package com.valnotix.livedewarp.activity

import crash.CrashReporter
import util.FirebaseLogger

internal class ResizeIfNeededReturnCallback(private val activity: MainActivityLB) : Function1<Exception, Boolean> {
    override fun invoke(e: Exception): Boolean {
        CrashReporter.getInstance().record(e)
        FirebaseLogger.logError(activity.analytics, Throwable("resizeIfNeeded failed: ${e.message}"))
        return false
    }
}
