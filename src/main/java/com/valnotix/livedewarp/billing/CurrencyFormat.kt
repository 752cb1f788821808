// How prices in one currency are written (the currency-format endpoint's JSON): the currency code,
// its symbol, where the symbol goes and how many fraction digits are shown.
package com.valnotix.livedewarp.billing

import com.google.gson.annotations.SerializedName

data class CurrencyFormat(
    @SerializedName("currencyCode") val currencyCode: String? = null,
    @SerializedName("symbol") val symbol: String? = null,
    @SerializedName("symbolPosition") val symbolPosition: String? = null,
    @SerializedName("fractionDigits") val fractionDigits: Int? = null,
)
