/*
 * Serves the saleItems list cached in a shared mutable field. fetchAllSaleItems passes the device
 * country to fetchSaleItem, which runs a block returning that list through
 * ResourceUtils.retryWithBackoff with 3 and a handler that logs each error. An empty cache or a
 * failed retry yields an empty list.
 */
package app.billing2

import app.auth.view.AppLog
import app.util5.ResourceUtils
import java.util.Locale
import kotlinx.coroutines.flow.first

object SaleItemRepository {

    @JvmField
    var saleItems: List<SaleItem> = emptyList()

    suspend fun fetchSaleItem(s: String): List<SaleItem> {
        val items = saleItems as List<SaleItem>
        // An empty cache returns before any retry is attempted.
        return if (items.isEmpty()) {
            emptyList()
        } else {
            val errorHandler: suspend (Throwable, Int) -> Unit = { e, _ ->
                AppLog.logException(Exception("loadSaleItems failed: " + e.message))
            }

            val retryResult = ResourceUtils.retryWithBackoff<List<SaleItem>>(
                3,
                errorHandler,
                { items },
            )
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
            // The device's country is the filter string.
            val country = Locale.getDefault().country
            result = fetchSaleItem(country)
        }
        return result
    }
}
