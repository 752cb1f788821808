/*
 * Holds a price offer's currency, its base and sale prices in micros, and its offer token.
 * hashCode and toString both use all four fields in base, sale, currency, token order.
 */
package app.billing2

data class PricePlan(
    val currencyCode: String,
    val basePriceMicros: Long,
    val offerToken: String,
    val salePriceMicros: Long
) {
    override fun hashCode(): Int {
        var result = basePriceMicros.hashCode()
        result = result * 31 + salePriceMicros.hashCode()
        result = result * 31 + currencyCode.hashCode()
        return result * 31 + offerToken.hashCode()
    }

    override fun toString(): String =
        "PricePlan(basePriceMicros=$basePriceMicros, salePriceMicros=$salePriceMicros, " +
            "currencyCode=$currencyCode, offerToken=$offerToken)"
}
