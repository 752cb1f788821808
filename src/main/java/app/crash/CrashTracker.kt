/*
 * Records objects marked as crashed so isCrashed can test them later. The set holds them weakly.
 * While SdkSettings reports that reporting is enabled, each mark also reports the throwable and
 * saves a CrashShield crash report.
 */
package app.crash

import app.instrument.CrashReport
import app.instrument.ExceptionReporter
import app.report.ReportType
import app.sdk.SdkSettings
import java.util.Collections
import java.util.WeakHashMap

object CrashTracker {
    // Held weakly, so an entry goes away once its object is collected.
    @JvmField
    val crashedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmField
    var enabled: Boolean = false

    @JvmStatic
    fun markCrashed(obj: Any, throwable: Throwable?) {
        // When disabled, nothing is recorded or reported, so isCrashed keeps returning false.
        if (!enabled) return
        crashedObjects.add(obj)
        if (SdkSettings.isReportingEnabled()) {
            ExceptionReporter.report(throwable)
            CrashReport.create(throwable, ReportType.CrashShield).save()
        }
    }

    @JvmStatic
    fun isCrashed(obj: Any): Boolean {
        return crashedObjects.contains(obj)
    }
}
