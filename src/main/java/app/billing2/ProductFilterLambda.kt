/*
 * Evaluates one of two product checks chosen by kind. Kind 0 passes a DateRange only when billing
 * is enabled, flag is false and the range is neither scheduled nor a custom premium period. Other
 * kinds yield value as a PurchaseItem, or null when flag is set.
 */
package app.billing2

import app.model.CustomPremiumPeriod
import app.model.DateRange
import app.model.PurchaseItem
import app.model.ScheduledDateRange

class ProductFilterLambda(
    val kind: Int,
    val flag: Boolean,
    val value: Any,
) {
    suspend operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val range = value as DateRange
                BillingConfig.enabled && !flag &&
                    range !is ScheduledDateRange &&
                    range !is CustomPremiumPeriod
            }
            else -> if (flag) null else value as PurchaseItem
        }
    }
}
