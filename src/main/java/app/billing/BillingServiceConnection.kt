/*
 * Turns the IBinder from a bound billing service into a service object by reflectively calling the
 * static asInterface method of the IInAppBillingService stub class. The result is published in
 * BillingTracker.billingService. When CrashTracker reports the reflection helper as disabled, or
 * the call throws, null is published instead.
 */
package app.billing

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.context.AppContextProvider
import app.crash.CrashTracker

class BillingServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        val context = AppContextProvider.get()
        var billingService: Any? = null
        if (!CrashTracker.isDisabled(BillingReflection::class.java)) {
            try {
                billingService = BillingReflection.callMethod(
                    context,
                    "com.android.vending.billing.IInAppBillingService\$Stub",
                    "asInterface",
                    null,
                    arrayOf<Any?>(service)
                )
            } catch (e: Throwable) {
                // The failure is reported to CrashTracker and billingService stays null.
                CrashTracker.report(BillingReflection::class.java, e)
            }
        }
        // Assigned on every connection, even when it is null, so a failed lookup replaces any
        // earlier service.
        BillingTracker.billingService = billingService
    }

    /**
     * The disconnect callback is empty, so BillingTracker keeps the last service it was given.
     */
    override fun onServiceDisconnected(name: ComponentName) {
    }
}
