package app.dialog3

import kotlinx.coroutines.flow.FlowCollector
import app.model.PlanDetails
import app.model.PlanType
import java.util.concurrent.CancellationException

/**
 * Each trigger makes one restore attempt and forwards its outcome, so the handler sees both
 * successes and failures.
 */
internal class RestoreActionCollector(
  private val upstream: FlowCollector<Result<Unit>>,
  private val host: EmailLoginDialog,
) : FlowCollector<Unit> {
  override suspend fun emit(value: Unit) {
    // Cancellation is rethrown; any other failure is passed on as a failed result.
    upstream.emit(
      try {
        host.premiumPlanActionHandler.restorePurchase()
        Result.success(Unit)
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        Result.failure(e)
      },
    )
  }
}

internal class PlanInfoCollector(
  private val upstream: FlowCollector<Result<Pair<PlanType, PlanDetails>>>,
  private val host: EmailLoginDialog,
) : FlowCollector<Pair<PlanType, PlanDetails>> {
  override suspend fun emit(value: Pair<PlanType, PlanDetails>) {
    val type = value.first
    val details = value.second
    // Cancellation is rethrown; any other failure is passed on as a failed result.
    upstream.emit(
      try {
        host.premiumPlanActionHandler.purchase(type, details)
        // The input pair is passed on so the handler can report which plan was bought.
        Result.success(Pair(type, details))
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        Result.failure(e)
      },
    )
  }
}
