package app.billing2

import app.pattern.MappingFlow
import app.translate.TextConsumer
import kotlinx.coroutines.flow.first

object SaleItemRepository {

    @JvmField
    var saleItems: List<SaleItem> = emptyList()

    suspend fun fetchSaleItem(s: String): List<SaleItem> {
        val items = saleItems as List<SaleItem>
        // An empty cache returns at once, with no retry or lookup.
        return if (items.isEmpty()) {
            emptyList()
        } else {
            val errorHandler = SaleItemsErrorHandler(3, null, 3)

            val retryResult = ResourceUtils.retryWithBackoff<List<SaleItem>>(
                3,
                errorHandler,
                TextConsumer(items, s, null, 2),
            )
            // A failure after all retries gives an empty list, so callers never see the error.
            if (retryResult.isFailure) {
                emptyList()
            } else {
                retryResult.getOrThrow() as List<SaleItem>
            }
        }
    }

    suspend fun fetchAllSaleItems(): List<SaleItem> {
        var result: List<SaleItem>
        if (saleItems.isEmpty()) {
            result = emptyList()
        } else {
            // Suspends until the mapped auth state emits once, then uses that value as the filter
            // string.
            val country = MappingFlow(AuthRepository.state, 7).first() as String
            result = fetchSaleItem(country)
        }
        return result
    }
}
