/*
 * Pairs a Play Billing ProductDetails with its price plans keyed by base plan id and an optional
 * local offer, copying the detail text fields once.
 */
package app.billing2

import com.android.billingclient.api.ProductDetails

class ProductInfo(
    val details: ProductDetails,
    val extras: Map<BasePlanId, PricePlan>,
    val source: LocalOffer?,
) {
    val title: String = details.title
    val name: String = details.name
    val description: String = details.description
    val productId: String = details.productId
    val productType: String = details.productType
}
