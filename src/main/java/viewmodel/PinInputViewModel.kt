package viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

/** The PIN being typed and whether the last complete PIN was wrong. */
class PinInputViewModel : ViewModel() {
    /** The digits typed so far (up to four). */
    var pinInput by mutableStateOf("")

    val pin: String
        get() = pinInput

    /** Set by a wrong PIN; cleared by the next key. */
    var isError by mutableStateOf(false)
        private set

    /** Counts wrong PINs, so the sheet can shake on each. */
    var errorCount by mutableIntStateOf(0)
        private set

    /** A wrong PIN was entered. */
    fun reset() {
        isError = true
        errorCount++
    }

    fun clearError() {
        isError = false
    }
}
