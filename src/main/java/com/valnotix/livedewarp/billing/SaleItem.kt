/*
 * Holds mutable sale pricing fields: original and current prices as numbers and formatted strings,
 * plus type, amount, discount rate and product id.
 */
package com.valnotix.livedewarp.billing

import androidx.annotation.Keep

@Keep
data class SaleItem(
    var type: String,
    var amount: Int,
    var originalPrice: Double,
    var currentPrice: Double,
    var originalFormatPrice: String,
    var currentFormatPrice: String,
    var discountRate: Double,
    var productId: String,
) {
    companion object
    ;

    /**
     * Written by hand, so it replaces the data-class default text.
     */
    override fun toString(): String {
        return "SaleItem(type='$type', amount=$amount,originalPrice=$originalPrice, currentPrice=$currentPrice, " +
            "originalFormatPrice='$originalFormatPrice', currentFormatPrice='$currentFormatPrice', " +
            "discountRate=$discountRate, productId='$productId')"
    }
}
