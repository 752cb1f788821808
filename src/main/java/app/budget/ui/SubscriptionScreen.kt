/*
 * Draws the subscription screen from state holders and callbacks that the caller supplies. Each
 * State value is read during composition, so Compose recomposes when it changes. While plan state
 * is null, only a progress indicator shows. After that, the catalog, banner and selected plan go
 * with the callbacks to a shared content renderer, and any notice is drawn over them at the
 * bottom.
 */
package app.budget.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.budget.business.Notice
import app.billing.flow.PremiumPlanViewModel
import core.TensorFontUtils
import app.model.CatalogResult
import app.model.DateRange
import app.model.PlanType
import app.tasks3.ScreenHost
import app.util.JsonUtils
import app.util4.AppUtils

/**
 * The class holds no state of its own. Every value it shows comes from the supplied State objects,
 * and every action goes out through the function parameters.
 */
class SubscriptionScreen(
    private val host: ScreenHost,
    private val catalogViewModel: PremiumPlanViewModel,
    private val onPurchase: (PlanType) -> Unit,
    private val onBack: (PlanType) -> Unit,
    private val onDismiss: () -> Unit,
    private val onTerms: () -> Unit,
    private val onRetry: () -> Unit,
    private val planState: State<app.budget.business.PlanState?>,
    private val pricingState: State<CatalogResult?>,
    private val bannerState: State<DateRange?>,
    private val selectedPlanState: State<PlanType?>,
    private val noticeState: State<Notice?>,
    private val onNoticeDismiss: () -> Unit
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = AppUtils.applyComposeModifier(Modifier, host).fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Plan state gates all of the content, so only the progress indicator renders
                // while it is null, even if catalog or banner values have already arrived.
                val state = planState.value
                if (state == null) {
                    JsonUtils.renderProgress(null)
                } else {
                    val catalog = pricingState.value
                    val banner = bannerState.value
                    val selectedPlan = selectedPlanState.value
                    // Keying remember on the view model keeps the same bound function across
                    // recompositions. A new one is made only when a different view model instance
                    // is passed.
                    val refreshCatalog = remember(catalogViewModel) { catalogViewModel::onRefreshCatalog }
                    // Catalog and banner may still be null here and are passed on unchanged. Two
                    // callbacks go out under other names: onBack becomes onManageSubscription and
                    // onDismiss becomes onContact.
                    TensorFontUtils.renderSubscriptionContent(
                        state = catalog,
                        activeSaleMessage = banner,
                        portfolioState = state,
                        selectedPlan = selectedPlan,
                        onSelectPlan = onPurchase,
                        onManageSubscription = onBack,
                        onContact = onDismiss,
                        onRefreshCatalog = refreshCatalog,
                        onTerms = onTerms,
                        onRetry = onRetry
                    )
                }
            }

            // The overlay is declared after the Column inside the Box, so it draws above the
            // content, pinned to the bottom centre.
            val notice = noticeState.value
            if (notice != null) {
                TensorFontUtils.renderProcessingOverlay(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    notice = notice,
                    onDismiss = onNoticeDismiss
                )
            }
        }
    }
}
