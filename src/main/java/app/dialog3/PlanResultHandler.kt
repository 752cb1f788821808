/*
 * Handles the results of restore and purchase attempts and reports plan choices to analytics, each
 * class acting as a suspend function bound to the host dialog. On success, an ActivationCoroutine
 * is launched in the view model's scope. A user cancellation moves the stage back to INTRODUCE,
 * and any other failure moves it to ERROR, but only while the stage is PROCESSING. Coroutine
 * cancellation is rethrown rather than shown as an error.
 */
package app.dialog3

import androidx.lifecycle.viewModelScope
import app.billing.flow.ActivationCoroutine
import billing.ActivationStage
import com.valnotix.elvedex.premium.task.PremiumPlanActionHandler
import kotlinx.coroutines.launch
import app.model.PlanDetails
import app.model.PlanType
import app.premium3.PurchaseAnalyticsAction
import java.util.concurrent.CancellationException

internal class RestoreResultHandler(
  private val host: EmailLoginDialog,
) : suspend (Result<Unit>) -> Unit {

  override suspend fun invoke(result: Result<Unit>) {
    // exceptionOrNull separates success from failure without throwing.
    val error = result.exceptionOrNull()
    if (error == null) {
      val viewModel = host.viewModel
      viewModel.viewModelScope.launch(block = ActivationCoroutine(viewModel, null, 3))
    } else if (error is PremiumPlanActionHandler.UserCancellationException) {
      // The user backed out: return to the introduction if still processing.
      val viewModel = host.viewModel
      // Only PROCESSING is changed, so a stage that has already moved on elsewhere is left
      // untouched.
      if (viewModel.stage.value == ActivationStage.PROCESSING) {
        viewModel.mutableStage.value = ActivationStage.INTRODUCE
      }
    } else {
      // Rethrowing lets the collecting coroutine stop on cancellation instead of showing the ERROR
      // stage.
      if (error is CancellationException) {
        throw error
      }
      val viewModel = host.viewModel
      if (viewModel.stage.value == ActivationStage.PROCESSING) {
        viewModel.mutableStage.value = ActivationStage.ERROR
      }
    }
  }
}

internal class PurchaseResultHandler(
  private val host: EmailLoginDialog,
) : suspend (Result<Pair<PlanType, PlanDetails>>) -> Unit {

  override suspend fun invoke(result: Result<Pair<PlanType, PlanDetails>>) {
    val error = result.exceptionOrNull()
    if (error == null) {
      val viewModel = host.viewModel
      // getOrThrow cannot throw here because error was null.
      val (type, details) = result.getOrThrow()
      viewModel.viewModelScope.launch(block = ActivationCoroutine(viewModel, null, 2))
      val analytics = host.analytics
      // launch returns at once, so this report is sent without waiting for activation to finish.
      analytics.reportFeature(PurchaseAnalyticsAction(analytics, type, details, 1))
    } else if (error is PremiumPlanActionHandler.UserCancellationException) {
      // The user backed out: return to the introduction if still processing.
      val viewModel = host.viewModel
      if (viewModel.stage.value == ActivationStage.PROCESSING) {
        viewModel.mutableStage.value = ActivationStage.INTRODUCE
      }
    } else {
      if (error is CancellationException) {
        throw error
      }
      val viewModel = host.viewModel
      if (viewModel.stage.value == ActivationStage.PROCESSING) {
        viewModel.mutableStage.value = ActivationStage.ERROR
      }
    }
  }
}

internal class PlanResultHandler(
  private val host: EmailLoginDialog,
) : suspend (Pair<PlanType, PlanDetails>) -> Unit {

  /**
   * This reports a plan choice with final argument 0, while a successful purchase in
   * PurchaseResultHandler reports with 1.
   */
  override suspend fun invoke(value: Pair<PlanType, PlanDetails>) {
    val analytics = host.analytics
    analytics.reportFeature(
      PurchaseAnalyticsAction(
        analytics,
        value.first,
        value.second,
        0,
      ),
    )
  }
}
