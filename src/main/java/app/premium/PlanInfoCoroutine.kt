/*
 * Runs one of two purchase steps for PremiumPlanInfoActivity, picked by kind, and ends both by
 * emitting on the view model's events. Kind 0 marks the tier as WAIT_PROCESSING and runs
 * checkLoginIfNeeded. Any other kind runs checkPaymentNeeded on the main dispatcher and shows a
 * toast chosen by its Boolean answer.
 */
package app.premium

import android.widget.Toast
import app.billing.flow.PurchaseState
import com.valnotix.elvedex.R
import com.valnotix.elvedex.premium.PremiumPlanInfoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlanInfoCoroutine(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val activity: PremiumPlanInfoActivity
) {

    suspend fun run() {
        if (kind == 0) {
            activity.viewModel.tier.value = PurchaseState.WAIT_PROCESSING
            runCatching {
                activity.purchaseController.checkLoginIfNeeded()
            }
            activity.viewModel.events.tryEmit(Unit)
        } else {
            // A thrown exception becomes null here, so a failed check shows no toast but still
            // emits the event.
            val isBought = runCatching {
                val controller = activity.purchaseController
                withContext(Dispatchers.Main) {
                    controller.checkPaymentNeeded()
                }
            }.getOrNull()
            val text = when (isBought) {
                true  -> R.string.premium_message_billing_complete
                false -> R.string.premium_message_billing_already_complete
                else  -> null
            }
            if (text != null) {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
            }
            activity.viewModel.events.tryEmit(Unit)
        }
    }
}
