// The premium purchase's plan confirmation (the decompiled SuspendTask suspend lambda): shows the
// chosen plan (title, description, footnote) and suspends until the user confirms (true) or cancels
// (false, also on back).
package app.coroutines3

import app.dialog2.ThemedDialogBuilder
import app.model.PlanDetails
import app.premium3.PremiumPurchaseController
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun SuspendTask(controller: PremiumPurchaseController, planDetails: PlanDetails): Boolean =
    suspendCancellableCoroutine { continuation ->
        val message = listOfNotNull(planDetails.description, planDetails.footnote).joinToString("\n\n")
        var answered = false
        fun answer(value: Boolean) {
            if (!answered) {
                answered = true
                continuation.resume(value)
            }
        }
        val dialog = ThemedDialogBuilder(controller.activity)
            .setTitle(planDetails.title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> answer(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> answer(false) }
            .setOnCancelListener { answer(false) }
            .show()
        dialog.setCanceledOnTouchOutside(false)
        continuation.invokeOnCancellation { dialog.dismiss() }
    }
