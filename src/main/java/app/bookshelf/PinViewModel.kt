package app.bookshelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bridge2.SharedUtils
import app.prefs.PrimitivePref
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PinViewModel : CameraActions() {
    fun launchPinCheck() {
        // The shared flow has no replay or buffer, so this emit reaches only collectors active
        // right now and is dropped when there are none.
        viewModelScope.launch {
            events.emit(Unit)
        }
    }

    val message = MutableLiveData<String>()

    val pin: LiveData<String>
        get() = message

    val events = MutableSharedFlow<Any>()

    val useBioAuthPref = PrimitivePref("KEY_IS_USE_BIO_AUTHENTIFICATION", 0, false)

    // Current value of the pin LiveData, "" when it has none
    val pinValue: String get() = pin.value ?: ""

    // The PIN typed so far, as PinActivity sets it (the pin LiveData's source).
    val pinState: MutableLiveData<String>
        get() = message

    /** Set by a wrong PIN (PinActivity); pinpad.KeypadPinView shows the error line until the next key. */
    val wrongPin = MutableLiveData(false)

    fun onWrongPin() {
        wrongPin.value = true
    }
}
