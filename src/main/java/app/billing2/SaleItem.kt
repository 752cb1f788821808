/*
 * Holds one sale offer's type, amount, discount rate and product id.
 */
package app.billing2

data class SaleItem(
    val type: String,
    val amount: Int,
    val discountRate: Double,
    val productId: String
)
