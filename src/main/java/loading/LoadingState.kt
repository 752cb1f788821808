// Whether a student check request (send / verify the edu code) is in progress, app-wide
// (StudentAuthViewModel sets it; StudentAuthStates shows it).
package loading

import kotlinx.coroutines.flow.MutableStateFlow

object LoadingState {
    @JvmField
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
}
