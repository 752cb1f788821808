// Price: an amount in micros of its currency and the text it is shown as (e.g. 4900000, "₩4,900").
package app.model

data class Price(
    @JvmField val amount: Long,
    @JvmField val formatted: String,
)
