/*
 * Runs one BillingManager step chosen by kind. Kinds 0 and 1 query in-app or subscription
 * purchases, log each one and return the list. Any other kind waits out a reconnect backoff,
 * raises the failure count, restarts the billing connection and logs an error.
 */
package app.billing2

import app.auth.view.AppLog
import kotlinx.coroutines.delay
import com.android.billingclient.api.Purchase
import com.valnotix.elvedex.premium.error.PremiumError

class PurchaseLogger(
    val kind: Int,
    val service: BillingManager,
) {
    suspend operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                val ioHelper = BillingManager.ioHelper
                val purchases = service.queryPurchasesByType("inapp")
                for (purchase in purchases) {
                    AppLog.log("[Bill]: purchases INAPP: $purchase")
                }
                return purchases
            }
            1 -> {
                val ioHelper = BillingManager.ioHelper
                val purchases = service.queryPurchasesByType("subs")
                for (purchase in purchases) {
                    AppLog.log("[Bill]: purchases SUBS: $purchase")
                }
                return purchases
            }
            else -> {
                // Exponential backoff based on connection failure count
                val backoffMs = Math.pow(2.0, service.connectionState.toDouble()).toLong() * 1000L
                // The wait doubles with connectionState: 0 gives 1000 ms and 3 gives 8000 ms. With
                // the count capped at 5 below, it reaches at most 32000 ms when only this step
                // raises the count.
                delay(backoffMs)
                service.connectionState = minOf(service.connectionState + 1, 5)
                service.startConnection()
                AppLog.logError(PremiumError("billingService disconnected retrying..."))
                return Unit
            }
        }
    }
}
