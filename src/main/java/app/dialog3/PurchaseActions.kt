// What the premium sheet (EmailLoginDialog) starts on the host activity: the e-mail sign-in, and a plan purchase the user picked (through app.premium3.PremiumPurchaseController).
package app.dialog3

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.model.PlanDetails
import app.model.PlanType
import app.premium3.PremiumPurchaseController
import app.purchases.firestore.AuthRepository
import kotlinx.coroutines.launch

object PurchaseActions {

    /** Starts the e-mail sign-in ([method] holds the address already known; [titleRes] is the sheet's title). */
    @JvmStatic
    fun show(activity: FragmentActivity, method: PaymentMethod.Email, titleRes: Int) {
        activity.lifecycleScope.launch {
            AuthRepository.signIn(activity)
        }
    }

    /** Signs in when needed and buys the plan the user picked. */
    @JvmStatic
    fun onPurchase(activity: FragmentActivity, request: Pair<PlanType, PlanDetails>) {
        activity.lifecycleScope.launch {
            PremiumPurchaseController(activity).handlePlanSelection(request.first, request.second)
        }
    }
}
