package app.billing2

import app.store.StoreProductDetails

class ProductInfo(
    val details: StoreProductDetails,
    val extras: LinkedHashMap<*, *>,
    val source: ProductSource,
) {
    /**
     * These are read from details once, at construction, not on each access.
     */
    val title: String = details.title
    val name: String = details.name
    val description: String = details.description
    val productId: String = details.productId
    val productType: String = details.productType
}
