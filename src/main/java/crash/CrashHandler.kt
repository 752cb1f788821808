/*
 * Chained uncaught exception handler: it records and submits a crash report only when a frame in
 * the throwable or one of its causes passes o0_2.k. It then always hands the throwable to the
 * handler it replaced, if there is one.
 */
package crash

import androidx.datastore.preferences.protobuf.o0_2
import app.misc2.AppServiceHelper
import app.report.ReportType
import app.util4.CoroutineIntrinsics
import app.util4.DocumentInfo

class CrashHandler(val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    companion object {
        var instance: CrashHandler? = null
        val appServiceHelper = AppServiceHelper()
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Walk the cause chain and report once if any stack frame matches.
        var cause: Throwable? = throwable
        var last: Throwable? = null
        loop@ while (true) {
            // A throwable whose cause is itself ends the walk here.
            if (cause == null || cause === last) {
                break
            }
            for (element in cause.stackTrace) {
                if (o0_2.k(element)) {
                    DocumentInfo.recordThrowable(throwable)
                    CoroutineIntrinsics.createReport(throwable, ReportType.CrashReport).submit()
                    break@loop
                }
            }
            last = cause
            cause = cause.cause
        }
        // Runs whether or not a report was sent; with no previous handler, nothing else happens.
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
