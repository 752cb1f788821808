// ActivationViewModel: the premium activation sheet: the plans on offer, the chosen plan, the signed-in
// account and the stage of the activation; the sheet sends sign-in, purchase and dismiss requests.
package app.billing.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.CatalogResult
import app.model.PlanDetails
import app.model.PlanType
import app.premium3.SubscriptionCatalog
import app.purchases.firestore.AuthRepository
import app.purchases.firestore.AuthSnapshot
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ActivationViewModel(val subscription: SubscriptionCatalog) : ViewModel() {
    val mutableStage = MutableStateFlow(ActivationStage.INTRODUCE)

    val stage: StateFlow<ActivationStage>
        get() = mutableStage

    val state = MutableStateFlow(ActivationState.INTRODUCE)

    /** The signed-in account (null or not signed in: no e-mail yet). */
    val account: StateFlow<AuthSnapshot?>
        get() = AuthRepository.authState

    /** The uid of the signed-in account, or null. */
    val signedInUser: StateFlow<String?> = AuthRepository.authState
        .map { it?.user }
        .stateIn(viewModelScope, SharingStarted.Eagerly, AuthRepository.userId())

    val selectedPlanType = MutableStateFlow<PlanType?>(PlanType.MONTHLY_SUBSCRIPTION)

    val catalog = MutableStateFlow<CatalogResult?>(null)

    val signInRequests = Channel<Unit>(Channel.CONFLATED)

    val purchaseRequests = Channel<Pair<PlanType, PlanDetails>>(Channel.CONFLATED)

    val dismissRequests = Channel<Unit>(Channel.CONFLATED)

    /** The plan the user asked to buy. */
    val purchaseSource: Flow<Pair<PlanType, PlanDetails>> = purchaseRequests.receiveAsFlow()

    /** The outcome of a restore of earlier purchases. */
    val restoreSource = MutableSharedFlow<Result<Unit>>(extraBufferCapacity = 1)

    /** A store page to open (the store's pending-purchase page), or null. */
    val pendingSource = MutableStateFlow<String?>(null)

    /** Taps of the sheet's action, for analytics. */
    val clickFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 8)

    /**
     * The signed-in user's premium period (CloudSyncSource; no premium = a DefaultDateRange), for the plan
     * header of the sheet (PremiumSubscriptionBinding reads it from Java as a field, in the ReadonlyStateFlowHolder).
     */
    @JvmField
    val dateRangeFlow = app.premium.ui.ReadonlyStateFlowHolder(
        app.premium3.CloudSyncSource.dateRangeFlow()
            .stateIn(viewModelScope, SharingStarted.Eagerly, app.model.DefaultDateRange())
    )

    /** [stage] for the same binding. */
    @JvmField
    val stageFlow = app.premium.ui.ReadonlyStateFlowHolder(mutableStage)

    init {
        refreshCatalog()
    }

    fun refreshCatalog() {
        viewModelScope.launch {
            catalog.value = runCatching { subscription.loadPlans() }.getOrNull()
        }
    }
}
