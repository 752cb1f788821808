/*
 * Asks for a four-digit PIN on a Compose keypad and finishes with RESULT_OK when it matches the
 * stored one. Each key press builds a new entry from the view model's current value. The entry is
 * then either stored back in pinState or, once it reaches four digits, checked. A wrong PIN
 * vibrates, notifies the view model and clears the entry. The keypad offers biometrics only when
 * weak biometric authentication is available.
 */
package com.valnotix.livedewarp.activity

import android.os.Bundle
import android.support.v4.media.session.a_2
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import appbar.TopAppBar
import com.valnotix.livedewarp.R
import security.PinCrypto
import haptics.Haptics
import keypad.ControlKey
import keypad.DigitKey
import keypad.KeypadKey
import keypad.KeypadListener
import pinpad.KeypadPinView
import app.prefs.AppPrefs
import androidx.biometric.BiometricManager
import app.bookshelf.PinViewModel

class PinActivity : AppCompatActivity() {
    private val viewModel: PinViewModel by viewModels()

    private val handler = object : KeypadListener {
        override fun onKeyPressed(key: KeypadKey) {
            // Digits beyond four are ignored, BACKSPACE drops the last digit (nothing happens on
            // an empty entry), CLEAR empties the entry, and any other key leaves it unchanged. For
            // example, "12" plus 3 gives "123".
            val pin = viewModel.pinValue.let { pin ->
                when (key) {
                    is DigitKey -> {
                        if (pin.length < 4) {
                            pin + key.digit
                        } else {
                            pin
                        }
                    }
                    is ControlKey -> {
                        when (key) {
                            KeypadKey.BACKSPACE -> {
                                pin.dropLast(1)
                            }
                            KeypadKey.CLEAR -> {
                                ""
                            }
                            else -> pin
                        }
                    }
                    else -> pin
                }
            }

            // The check starts as soon as the fourth digit arrives, so there is no confirm key,
            // and a four-digit value is never written to pinState.
            if (pin.length == 4) {
                val savedPin = AppPrefs.getEncryptedPin().orEmpty()

                // The stored PIN is kept encrypted, so the entered one is encrypted the same way before comparing
                val encryptedPin = PinCrypto.encrypt(pin, PinCrypto.PIN_SALT)
                // Both sides are trimmed first, so whitespace around the stored or encrypted value
                // does not affect the match.
                if (savedPin.trim() == encryptedPin.trim()) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    Haptics.vibrate(this@PinActivity, 100L)
                    viewModel.onWrongPin()
                    viewModel.pinState.value = ""
                }
            } else {
                viewModel.pinState.value = pin
            }
        }
    }

    companion object
    ;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            a_2.d {
                // The top bar calls finish without setting a result, so the caller receives the
                // default RESULT_CANCELED.
                Scaffold(
                    topBar = {
                        TopAppBar(getString(R.string.pin_title), 0.dp, ::finish)
                    }
                ) {
                    KeypadPinView(
                        modifier = Modifier.fillMaxSize(),
                        viewModel = viewModel,
                        title = getString(R.string.pin_hint),
                        useBiometric = BiometricManager.from(this@PinActivity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS,
                        biometricSubtitle = getString(R.string.pin_biometric_hint),
                        keyListener = handler
                    )
                }
            }
        }
    }
}
