// PriceFormatter: formats amounts in a store currency (ISO 4217 code) for the premium screens.
package app.auth.view

import java.text.NumberFormat
import java.util.Currency

object PriceFormatter {
    /** A formatter of amounts in [currencyCode], e.g. 1.99 -> "$1.99" for USD in an English locale. */
    @JvmStatic
    fun getFormatter(currencyCode: String): (Double) -> String {
        val format = NumberFormat.getCurrencyInstance()
        runCatching { format.currency = Currency.getInstance(currencyCode) }
        format.maximumFractionDigits = format.currency?.defaultFractionDigits?.coerceAtLeast(0) ?: 2
        return { amount -> synchronized(format) { format.format(amount) } }
    }
}
