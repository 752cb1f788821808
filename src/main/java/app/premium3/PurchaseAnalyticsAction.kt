/*
 * Logs a premium purchase event for the bottom sheet. It combines the caller's source and screen
 * with the chosen plan and any selected offer.
 */
package app.premium3

import app.billing2.Offer
import kotlin.Any as SheetState
import app.model.PlanDetails
import app.model.PlanType
import com.valnotix.livedewarp.system.Analytics2

class PurchaseAnalyticsAction(
    sheet: SheetState,
    val plan: PlanType,
    val sheetState: PlanDetails,
    val mode: Int,
) : (String, String) -> Unit {
        override fun invoke(source: String, screen: String) {
            // This when is used as an expression, so it must cover every PlanType, and a new plan
            // type needs its own id here.
            val planId = when (plan) {
                PlanType.ANNUAL_SUBSCRIPTION -> "yearly_plan"
                PlanType.MONTHLY_SUBSCRIPTION -> "monthly_plan"
                PlanType.FREE_TRIAL -> "free_trial"
            }
            val offer = sheetState.selection
            // promotion_id is null unless the current selection is an Offer.
            val promotionId = (offer as? Offer)?.id
            // Example: mode 0 with an annual plan logs action click_purchase with plan_id
            // yearly_plan. Every other mode logs purchase.
            val action = when (mode) {
                0 -> "click_purchase"
                else -> "purchase"
            }
            Analytics2.log(
                androidx.core.os.bundleOf(
                    "action" to action,
                    "source" to source,
                    "screen" to screen,
                    "type" to "bottom_sheet",
                    "plan_id" to planId,
                    "promotion_id" to promotionId
                ),
                "premium"
            )
        }
    }
