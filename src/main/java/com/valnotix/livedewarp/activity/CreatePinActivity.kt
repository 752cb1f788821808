// Missing screen written from its callers: the PIN create launcher (app/actions3/ActivityLaunchers.kt
// launchForResult, which Settings' "Set a PIN" and "Change the PIN" reach) and DispatchingCallable
// opcode 4 (its close). On PinActivity's layout and view model: the user types a new four-digit PIN,
// then again; when both match it is stored in the form the check screens compare (PinCrypto with
// PIN_SALT), the PIN lock is turned on and the screen finishes with RESULT_OK.
package com.valnotix.livedewarp.activity

import android.os.Bundle
import android.support.v4.media.session.a_2
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.DispatchingCallable
import app.bookshelf.PinViewModel
import app.common.PreferenceStore
import app.util.AppPreferences
import appbar.TopAppBar
import com.valnotix.livedewarp.R
import haptics.Haptics
import keypad.DigitKey
import keypad.KeypadKey
import keypad.KeypadListener
import pinpad.KeypadPinView
import security.PinCrypto

class CreatePinActivity : AppCompatActivity() {
    private val viewModel: PinViewModel by viewModels()

    /** The first entry while the user repeats it; null while the first one is typed. */
    private var firstPin: String? = null

    private val title = mutableStateOf("")

    private val handler = KeypadListener { key ->
        val current = viewModel.pinValue
        val pin = when {
            key is DigitKey -> if (current.length < 4) current + key.digit else current
            key == KeypadKey.BACKSPACE -> current.dropLast(1)
            key == KeypadKey.CLEAR -> ""
            else -> current
        }
        val first = firstPin
        if (pin.length < 4) {
            viewModel.pinState.value = pin
        } else if (first == null) {
            firstPin = pin
            title.value = getString(R.string.pin_create_confirm)
            viewModel.pinState.value = ""
        } else if (first == pin) {
            PreferenceStore.getPreferences().edit()
                .putString("KEY_ENCRYPTED_PIN", PinCrypto.encrypt(pin, PinCrypto.PIN_SALT)).apply()
            AppPreferences.setPinEnabled(true)
            setResult(RESULT_OK)
            finish()
        } else {
            // The two entries differ: both are typed again.
            Haptics.vibrate(this, 100L)
            firstPin = null
            title.value = getString(R.string.pin_create_hint)
            viewModel.onWrongPin()
            viewModel.pinState.value = ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title.value = getString(R.string.pin_create_hint)
        val close = DispatchingCallable(this, 4)
        setContent {
            a_2.d {
                Scaffold(topBar = { TopAppBar(getString(R.string.pin_title), 0.dp) { close() } }) {
                    KeypadPinView(
                        modifier = Modifier.fillMaxSize(),
                        viewModel = viewModel,
                        title = title.value,
                        useBiometric = false,
                        biometricSubtitle = "",
                        keyListener = handler
                    )
                }
            }
        }
    }
}
