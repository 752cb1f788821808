/*
 * Queries product details for the given ids, as in-app products when kind is 0 and as
 * subscriptions otherwise. It logs each result and returns the list, with a null result turned
 * into an empty list.
 */
package app.billing2

import app.auth.view.AppLog
import com.android.billingclient.api.ProductDetails

class QueryProductsAction(
    val kind: Int,
    val service: BillingManager,
    val productIds: ArrayList<String>,
) {
    suspend operator fun invoke(): Iterable<ProductDetails> {
        val type = if (kind == 0) "inapp" else "subs"
        val items = service.queryProductDetails(productIds, type).orEmpty()
        for (item in items) {
            AppLog.log("[Bill]: $item")
        }
        return items
    }
}
