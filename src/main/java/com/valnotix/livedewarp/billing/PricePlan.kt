/*
 * Holds one offer's base and sale prices, as display text and Long amounts, with currency, offer
 * token and tags.
 */
package com.valnotix.livedewarp.billing

import androidx.annotation.Keep

@Keep
data class PricePlan(
    val id: String,
    val baseFormattedPrice: String,
    val basePrice: Long,
    val saleFormattedPrice: String,
    val salePrice: Long,
    val currencyCode: String,
    val offerToken: String,
    val offerTags: List<String>,
) {
    companion object
}
