package app.billing2

/**
 * realPrice is stored as the original amount and dcPrice as the current one.
 */
class ProductPriceInfo(product: M4.l, saleItem: SaleItem, realPrice: Double, dcPrice: Double, originalFormatPrice: String, currentFormatPrice: String) {
    val billingCycleCount: Int
    val currentFormattedPrice: String
    val currentPriceAmount: Double
    val offerToken: String?
    val originalFormattedPrice: String
    val originalPriceAmount: Double
    val productDetails: M4.l

    init {
        this.productDetails = product
        this.originalPriceAmount = realPrice
        this.currentPriceAmount = dcPrice
        this.originalFormattedPrice = originalFormatPrice
        this.currentFormattedPrice = currentFormatPrice
        // The cycle count comes from saleItem.amount, and offerToken from saleItem.productId.
        this.billingCycleCount = saleItem.amount
        this.offerToken = saleItem.productId
    }
}
