package app.billing2

import Qg.A_2
import app.auth.view.AppLog
import app.coroutines2.AppDispatchers
import app.coroutines2.CoroutineLauncher
import app.coroutines2.DeferredResult
import app.readonly.CollectionUtils
import app.readonly.ImmutableLists
import app.scheduling.IoScheduler
import com.android.billingclient.api.Purchase

class DiscontinuedPurchaseHandler(
    val kind: Int,
    val service: BillingManager,
) {
    suspend operator fun A_2.invoke(): Any? {
        // Kind 0 returns all owned purchases, in-app first and then subscriptions. Any other kind
        // consumes acknowledged in-app purchases and returns Unit.
        when (kind) {
            0 -> {
                val appDispatcher = AppDispatchers.defaultScheduler
                val dispatcher = IoScheduler.instance
                // The in-app and subscription queries are started together on the IO scheduler and
                // run at the same time.
                val inappDeferred = CoroutineLauncher.async(
                    this,
                    dispatcher,
                ) {
                    PurchaseLogger(0, service).invoke()
                }
                val subsDeferred = CoroutineLauncher.async(
                    this,
                    dispatcher,
                ) {
                    PurchaseLogger(1, service).invoke()
                }
                // These casts depend on PurchaseLogger kinds 0 and 1 returning purchase
                // collections.
                val inappPurchases = inappDeferred.await() as Collection<Purchase>
                val subsPurchases = subsDeferred.await() as Iterable<Purchase>
                return CollectionUtils.plus(inappPurchases, subsPurchases)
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
                        ImmutableLists.throwIndexOverflow()
                    }
                    AppLog.log("[Bill]: discontinued purchase[$idx] : $purchase")
                }
                // This list is filled in the same order as filtered, one entry per purchase.
                val deferredResults = ArrayList<DeferredResult<Boolean>>(filtered.size)
                for (purchase in filtered) {
                    deferredResults.add(
                        CoroutineLauncher.async(this) {
                            service.consumePurchase(purchase.purchaseToken)
                        }
                    )
                }
                val results = CoroutineLauncher.awaitAll(deferredResults)
                var resultIndex = 0
                for (result in results) {
                    val idx = resultIndex++
                    if (idx < 0) {
                        ImmutableLists.throwIndexOverflow()
                    }
                    AppLog.log("[Bill]: discontinued purchase[$idx] result : $result")
                }
                return Unit
            }
        }
    }
}
