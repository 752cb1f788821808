// PremiumPlanViewModel: the premium plan screen: the plans on offer (from the catalog source), the
// chosen plan, the purchase state and the screen's close events.
package app.billing.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.CatalogResult
import app.model.PlanType
import app.premium3.SubscriptionCatalog
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PremiumPlanViewModel(
    val dataSource: Any?,
    private val catalogSource: Any?,
) : ViewModel() {
    val catalog = MutableStateFlow<CatalogResult?>(null)

    val selectedPlan = MutableStateFlow<PlanType?>(PlanType.MONTHLY_SUBSCRIPTION)

    val tier = MutableStateFlow(PurchaseState.UNLOCKED)

    val purchaseStatus: MutableStateFlow<PurchaseState>
        get() = tier

    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 8)

    val closeEvents = Channel<Unit>(Channel.CONFLATED)

    init {
        onRefreshCatalog()
    }

    suspend fun loadPlanCatalog(): CatalogResult? = when (val source = catalogSource) {
        is SubscriptionCatalog -> source.loadPlans()
        else -> null
    }

    fun onRefreshCatalog() {
        viewModelScope.launch {
            catalog.value = runCatching { loadPlanCatalog() }.getOrNull()
        }
    }
}
