// Maps the name app.report.ErrorReporter onto FirebaseCrashlytics (record = recordException).
package app.report

import com.google.firebase.crashlytics.FirebaseCrashlytics

typealias ErrorReporter = FirebaseCrashlytics

fun FirebaseCrashlytics.record(throwable: Throwable) = recordException(throwable)
