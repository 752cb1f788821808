/*
 * Holds one product's prices for display and purchase. Two amounts and their formatted strings are
 * copied as given, and the cycle count and offerToken are taken from the SaleItem.
 */
package app.billing2

class ProductPriceInfo(product: com.android.billingclient.api.ProductDetails, saleItem: SaleItem, realPrice: Double, dcPrice: Double, originalFormatPrice: String, currentFormatPrice: String) {
    val billingCycleCount: Int
    val currentFormattedPrice: String
    val currentPriceAmount: Double
    val offerToken: String?
    val originalFormattedPrice: String
    val originalPriceAmount: Double
    val productDetails: com.android.billingclient.api.ProductDetails

    /**
     * Read from productDetails on each access rather than stored.
     */
    val productId: String
        get() = productDetails.productId

    /** The sale item's amount (the same value as billingCycleCount). */
    val amount: Int
        get() = billingCycleCount

    init {
        this.productDetails = product
        // realPrice becomes the original amount and dcPrice the current one. For example, 10.0 and
        // 7.5 for a price cut to 7.5.
        this.originalPriceAmount = realPrice
        this.currentPriceAmount = dcPrice
        this.originalFormattedPrice = originalFormatPrice
        this.currentFormattedPrice = currentFormatPrice
        this.billingCycleCount = saleItem.amount
        this.offerToken = saleItem.productId
    }
}
