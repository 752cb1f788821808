// PurchaseController: the OCR-ticket purchase of the premium purchase screen: the items the store
// sells (with their prices), and buying one through the Play Billing flow; store events go to the
// screen's listener.
package app.purchase

import androidx.fragment.app.FragmentActivity
import app.billing2.BillingEventSink
import app.billing2.BillingHelper
import app.billing2.PremiumBilling
import app.billing2.PurchaseHost
import app.model.Price
import app.model.PremiumItem
import app.model.ScaleState
import com.valnotix.elvedex.premium.error.PremiumError
import com.valnotix.livedewarp.billing.PurchaseFailedException

class PurchaseController(val host: FragmentActivity) : PurchaseHost {

    override val activity: FragmentActivity
        get() = host

    /** The screen's listener of the store's events; set replaces (and unregisters) the previous one. */
    var listener: BillingEventSink? = null
        set(value) {
            val manager = runCatching { PremiumBilling.getBillingManager() }.getOrNull()
            field?.let { manager?.removeListener(it) }
            field = value
            value?.let { manager?.listeners?.add(it) }
        }

    /** Loads the products and returns the in-app items on sale (empty when the store answers nothing). */
    suspend fun loadItems(): List<PremiumItem> {
        BillingHelper.loadProducts()
        return BillingHelper.inAppItems.orEmpty().map { item ->
            val original = (item.originalPriceAmount * 1_000_000).toLong()
            val current = (item.currentPriceAmount * 1_000_000).toLong()
            PremiumItem(
                item.productId,
                item.productDetails.name,
                ScaleState(
                    Price(original, item.originalFormattedPrice),
                    if (current < original) Price(current, item.currentFormattedPrice) else null,
                    Price(current, item.currentFormattedPrice),
                ),
                item.productDetails.description,
            )
        }
    }

    /** Starts the store's purchase of [item]; a flow that cannot start reaches [callback] as a failure. */
    fun purchase(item: PremiumItem, callback: BillingEventSink) {
        try {
            if (BillingHelper.launchPurchase(host, item.product)) return
            throw PurchaseFailedException()
        } catch (e: Exception) {
            // The screen's listener tells the failures apart by their type (PurchaseFailedException ...).
            callback.onFailure(e)
        }
    }
}
