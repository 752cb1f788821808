package app.billing.flow

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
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
}
