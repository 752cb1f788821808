package snackbar

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// The message of a screen's snackbar (the library's): shown while set, gone once dismissed.
class SnackbarViewModel : ViewModel() {
    private val mutableMessage = MutableStateFlow<String?>(null)

    val message: StateFlow<String?> = mutableMessage.asStateFlow()

    fun show(text: String) {
        mutableMessage.value = text
    }

    fun dismiss() {
        mutableMessage.value = null
    }
}
