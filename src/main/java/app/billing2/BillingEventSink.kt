// BillingEventSink: a listener of BillingService's purchase events (pending, verifying, success,
// failure), such as PurchaseListener and PurchaseDialogListener.
package app.billing2

import com.android.billingclient.api.Purchase

interface BillingEventSink {
    fun onPending(purchase: Purchase)

    fun onVerifying(purchase: Purchase)

    fun onSuccess(purchase: Purchase)

    fun onFailure(e: Exception)
}
