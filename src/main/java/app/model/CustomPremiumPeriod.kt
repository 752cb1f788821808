// CustomPremiumPeriod: a premium period granted outside the store (by the server, e.g. a promotion),
// from start to end, with the label the server gave it.
package app.model

import java.util.Date

class CustomPremiumPeriod(private val startDate: Date, private val endDate: Date, val label: String? = null) : DateRange {
    override fun getStart(): Date = startDate

    override fun getEnd(): Date = endDate
}
