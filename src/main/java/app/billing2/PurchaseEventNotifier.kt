/*
 * Forwards one purchase to a BillingEventSink as a pending, verifying or success event chosen by
 * kind, so kind 2 and any unlisted kind both report success.
 */
package app.billing2

import com.android.billingclient.api.Purchase

class PurchaseEventNotifier(
    val kind: Int,
    val purchase: Purchase,
) : Function1<BillingEventSink, Unit> {
    override fun invoke(sink: BillingEventSink) {
        when (kind) {
            0 -> sink.onPending(purchase)
            1 -> sink.onVerifying(purchase)
            2 -> sink.onSuccess(purchase)
            else -> sink.onSuccess(purchase)
        }
    }
}
