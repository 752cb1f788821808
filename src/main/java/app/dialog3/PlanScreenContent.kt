/*
 * Two composables each turn view model flows into Compose state and pass that state to a content
 * lambda that is invoked inside a_2.d.
 */
package app.dialog3

import android.support.v4.media.session.a_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.lorlefen.LorleFenContentLambda
import app.ui.compose.ContentLambda

internal class PlanScreenContent(
  private val host: EmailLoginDialog,
) {
  @Composable
  operator fun invoke() {
    // Passing State objects rather than their values lets the content read current values whenever
    // the flows emit.
    val purchaseTier = host.viewModel.purchaseFlow.collectAsState()
    val pendingTier = host.viewModel.pendingFlow.collectAsState()
    a_2.d {
      LorleFenContentLambda(
        host = host,
        purchaseTier = purchaseTier,
        pendingTier = pendingTier,
      )()
    }
  }
}

internal class PlanStatusContent(
  private val host: EmailLoginDialog,
) {
  @Composable
  operator fun invoke() {
    val status = host.viewModel.statusFlow.collectAsState()
    a_2.d {
      ContentLambda(4, host, status)()
    }
  }
}
