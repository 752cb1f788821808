/*
 * Finishes one purchase according to kind. Kind 0 consumes it by its token and returns the
 * BillingManager result, while any other kind acknowledges it and returns Unit.
 */
package app.billing2

import com.android.billingclient.api.Purchase

class PurchaseAcknowledger(
    val kind: Int,
    val service: BillingManager,
    val purchase: Purchase,
) {
    suspend operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                val purchaseToken = purchase.purchaseToken
                val ioHelper = BillingManager.ioHelper
                return service.consumePurchase(purchaseToken)
            }
            else -> {
                service.acknowledgePurchase(purchase)
                return Unit
            }
        }
    }
}
