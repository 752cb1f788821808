/*
 * An immutable value holding a purchase event name, its amount and its currency.
 */
package app.billing

import java.util.Currency

data class InAppPurchase(
    val eventName: String,
    val amount: Double,
    val currency: Currency
)
