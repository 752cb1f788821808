// ActivationCoroutine: the steps of the activation sheet, run in the view model's scope: kind 1
// starts the activation (sign in first), kind 2 follows a purchase (the premium state decides),
// kind 3 follows a sign-in.
package app.billing.flow

import app.billing2.BillingHelper
import app.purchases.firestore.AuthRepository
import kotlinx.coroutines.CoroutineScope

class ActivationCoroutine(
    val viewModel: ActivationViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> {
                viewModel.mutableStage.value = ActivationStage.PROCESSING
                viewModel.state.value = ActivationState.WAIT_SELECT
                if (AuthRepository.isSignedIn()) {
                    viewModel.mutableStage.value = ActivationStage.LOGGED_IN
                } else {
                    viewModel.signInRequests.trySend(Unit)
                }
            }
            2 -> {
                viewModel.state.value = ActivationState.WAIT_PROCESSING
                runCatching { BillingHelper.loadProducts() }
                // Only a premium plan confirmed by the billing state counts as purchased.
                viewModel.mutableStage.value = if (BillingHelper.isSubscribed) ActivationStage.PURCHASED else ActivationStage.ERROR
                viewModel.state.value = ActivationState.INTRODUCE
            }
            else -> {
                viewModel.mutableStage.value = if (AuthRepository.isSignedIn()) ActivationStage.LOGGED_IN else ActivationStage.INTRODUCE
                viewModel.state.value = ActivationState.WAIT_SELECT
            }
        }
    }
}
