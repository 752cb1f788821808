/*
 * Runs one of two deferred actions chosen by kind: kinds 0 and 1 flush the collected purchase
 * events through IapLogger.flushEvents, and any other kind shows a toast. The billingClientVersion
 * field is the client version for the flush and the resource id for the toast.
 */
package app.billing

import android.content.Context
import app.crash.CrashTracker
import app.util3.AppUtils2

class IapLogRunnable : Runnable {
    val kind: Int;
    val billingClientVersion: Int;
    val context: Context;

    constructor(billingClientVersion: Int, context: Context, kind: Int) {
        this.kind = kind;
        this.billingClientVersion = billingClientVersion;
        this.context = context;
    }

    constructor(context: Context, billingClientVersion: Int, kind: Int) {
        this.kind = kind;
        this.context = context;
        this.billingClientVersion = billingClientVersion;
    }

    override fun run() {
        when (kind) {
            0, 1 -> {
                val version = billingClientVersion
                val ctx = context
                // Does nothing once IapLogger is marked crashed, and marks it crashed on any
                // failure so later calls stop too.
                if (!CrashTracker.isCrashed(IapLogger::class.java)) {
                    try {
                        val packageName = ctx.packageName
                        IapLogger.flushEvents(version, packageName)
                    } catch (e: Throwable) {
                        CrashTracker.markCrashed(IapLogger::class.java, e)
                    }
                }
                return
            }
            2 -> {
                AppUtils2.showToastResource(context, billingClientVersion)
                return
            }
            else -> {
                AppUtils2.showToastResource(context, billingClientVersion)
                return
            }
        }
    }
}
