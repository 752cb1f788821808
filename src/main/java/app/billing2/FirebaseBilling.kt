// FirebaseBilling: the sale items and promotions the app sells, as the servers give them (the
// premiumSaleItems callable, its cached HTTP twin premiumSaleItemsV2, and the promotions in Firestore).
package app.billing2

import app.purchases.firestore.PurchaseRepository
import org.json.JSONArray

object FirebaseBilling {
    /** Sale items from the premiumSaleItems callable. */
    suspend fun fetchSaleItems(): List<SaleItem> {
        val data = PremiumBilling.loadSaleItems().getOrThrow()
        return PremiumBilling.parseSaleItems(JSONArray(data as Collection<*>))
    }

    /** Sale items from the cached endpoint (premiumSaleItemsV2: {"items": [...]}). */
    suspend fun fetchCachedSaleItems(): List<SaleItem> {
        val json = PremiumBilling.fetchSaleItemsV2().getOrThrow()
        return PremiumBilling.parseSaleItems(json.getJSONArray("items"))
    }

    /** The promotions offered for the premium subscription. */
    suspend fun fetchRemoteOffers(): List<Offer> =
        runCatching { PurchaseRepository.fetchPromotions(listOf("v6x_elvedex_sub_type_premium")) }.getOrDefault(emptyList())
}
