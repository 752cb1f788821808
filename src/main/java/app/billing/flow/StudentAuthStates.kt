package app.billing.flow

import androidx.lifecycle.viewModelScope
import app.billing2.BillingHelper
import app.billing2.PlanType
import app.billing2.SaleItemRepository
import app.ocr.OcrRepository
import app.ocr.SubscriptionType
import app.purchases.firestore.AuthRepository
import app.purchases.firestore.AuthSnapshot
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import loading.LoadingState
import app.premium3.CloudSyncSource

/**
 * Exposes loading, code and email state as StateFlows; codeFlow reads false until first
 * subscribed, and a null user gives an empty email.
 */
class StudentAuthStates : PremiumViewModel(CloudSyncSource) {
    val isLoadingFlow: StateFlow<Boolean> =
        LoadingState.isLoading.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val codeFlow: StateFlow<Boolean> =
        status.map { it != null }.stateIn(viewModelScope, SharingStarted.Lazily, false)
    val emailFlow: StateFlow<String> =
        user.map { it?.toString() ?: "" }.stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /** The signed-in account's e-mail (the settings screen's account row). */
    val scannedEmail: StateFlow<String>
        get() = emailFlow

    fun isSignedId(): Boolean = app.purchases.firestore.AuthRepository.isSignedIn()

    // The settings' premium header (PremiumTicketBinding); each is null until first known.

    /** The signed-in account (its name and picture), or null when signed out. */
    val tickets: StateFlow<AuthSnapshot?> =
        AuthRepository.authState.map { it?.takeIf(AuthSnapshot::isSignedIn) }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The user's plan while signed in (the header's account menu), else null. */
    val tier: StateFlow<PlanType?> =
        combine(user, BillingHelper.subscriptionStatus) { email, plan -> plan.takeIf { email != null } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** OCR pages left on all of the user's tickets. */
    val numberOfPages: StateFlow<Int?> =
        OcrRepository.getInstance().itemsState.map<List<app.ocr.OcrItem>, Int?> { items -> items.sumOf { it.remaining } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Whether tickets are on sale (the header's offer row). */
    val ticketProductsExist: StateFlow<Boolean?> =
        flow<Boolean?> { emit(SaleItemRepository.fetchAllSaleItems().isNotEmpty()) }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** How many tickets the user holds beyond the free monthly one (bought, rewarded, a plan's). */
    val ticketCount: StateFlow<Int?> =
        OcrRepository.getInstance().itemsState.map<List<app.ocr.OcrItem>, Int?> { items -> items.count { it.itemType != SubscriptionType.MONTHLY_FREE } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Whether the user holds such tickets: the header then lists them, else offers more. */
    val originalTickets: StateFlow<Boolean?> =
        ticketCount.map { count -> count?.let { it > 0 } }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The count of those tickets as the header's ticket row shows it. */
    val numberOfTickets: StateFlow<String?> =
        ticketCount.map { it?.toString() }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
