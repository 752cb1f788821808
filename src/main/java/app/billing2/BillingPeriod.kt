// BillingPeriod: a billing period of the plans, to convert prices between periods (a monthly price
// per week, per year...).
package app.billing2

enum class BillingPeriod(val days: Double) {
    WEEK(7.0),
    MONTH(365.25 / 12),
    YEAR(365.25);

    /** How many [other] periods fit in this one (YEAR.countOf(MONTH) = 12, WEEK.countOf(MONTH) ≈ 0.23). */
    fun countOf(other: BillingPeriod): Double = days / other.days
}
