/*
 * Runs one of two billing jobs, chosen by kind, inside the caller's coroutine scope. Kind 0
 * queries in-app and subscription purchases in parallel on the IO dispatcher through
 * PurchaseLogger and returns them as one list. Any other kind loads the in-app purchases, keeps
 * only the acknowledged ones and logs them. It then consumes each of them concurrently, logs each
 * consume result and returns Unit.
 */
package app.billing2

import app.auth.view.AppLog
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class DiscontinuedPurchaseHandler(
    val kind: Int,
    val service: BillingManager,
) {
    /**
     * As an extension on CoroutineScope, the async children start in the caller's scope, and the
     * method returns only after every awaited child has finished.
     */
    suspend operator fun CoroutineScope.invoke(): Any? {
        when (kind) {
            0 -> {
                val appDispatcher = Dispatchers.Default
                val dispatcher = Dispatchers.IO
                val inappDeferred = async(
                    dispatcher,
                ) {
                    PurchaseLogger(0, service).invoke()
                }
                val subsDeferred = async(
                    dispatcher,
                ) {
                    PurchaseLogger(1, service).invoke()
                }
                // The casts rely on PurchaseLogger kinds 0 and 1 returning the queried purchase
                // list. For example, 2 in-app purchases and 1 subscription give a list of 3, with
                // the in-app purchases first.
                val inappPurchases = inappDeferred.await() as Collection<Purchase>
                val subsPurchases = subsDeferred.await() as Iterable<Purchase>
                return inappPurchases + subsPurchases
            }
            else -> {
                val ioHelper = BillingManager.ioHelper
                val purchases = service.queryPurchasesByType("inapp")
                // Only acknowledged in-app purchases are consumed
                val filtered = ArrayList<Purchase>()
                for (element in purchases) {
                    val purchase = element as Purchase
                    if (purchase.isAcknowledged) {
                        filtered.add(purchase)
                    }
                }
                var logIndex = 0
                for (purchase in filtered) {
                    val idx = logIndex++
                    if (idx < 0) {
                        throw ArithmeticException("Index overflow has happened.")
                    }
                    AppLog.log("[Bill]: discontinued purchase[$idx] : $purchase")
                }
                // Every consume starts before any is awaited, so the calls overlap. awaitAll keeps
                // the results in the order of filtered, so each logged result index matches the
                // purchase index logged above.
                val deferredResults = ArrayList<Deferred<Boolean>>(filtered.size)
                for (purchase in filtered) {
                    deferredResults.add(
                        async {
                            service.consumePurchase(purchase.purchaseToken)
                        }
                    )
                }
                val results = deferredResults.awaitAll()
                var resultIndex = 0
                for (result in results) {
                    val idx = resultIndex++
                    if (idx < 0) {
                        throw ArithmeticException("Index overflow has happened.")
                    }
                    AppLog.log("[Bill]: discontinued purchase[$idx] result : $result")
                }
                return Unit
            }
        }
    }
}
