/*
 * Shows a bottom-anchored dialog that builds a four-digit PIN from keypad presses, checks it
 * against the stored encrypted PIN, and reports the outcome to the parent fragment manager under a
 * request key that the caller passes in the arguments. Each key press goes through the handler,
 * which derives the next PIN from the view model's current value. At four digits the PIN is either
 * accepted, which posts a true result and dismisses, or rejected, which vibrates and clears the
 * input. Cancelling the dialog posts a false result.
 */
package com.valnotix.livedewarp.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.media.session.d
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.valnotix.livedewarp.R
import security.PinCrypto
import device.vibrate
import keypad.ControlKey
import keypad.DigitKey
import keypad.KeypadKey
import keypad.KeypadListener
import prefs.SecurityPrefs
import screen.PinInputSheet
import settings.AppSettings
import viewmodel.PinInputViewModel

class PinInputDialog : DialogFragment() {
    companion object {
        /**
         * Argument name under which the caller must supply the request key; onCreate fails without
         * it.
         */
        private const val KEY_REQUEST_KEY = "KEY_REQUEST_KEY"

        /**
         * Boolean in the result bundle: true after a match, false when the dialog is cancelled.
         */
        const val KEY_PIN_SUCCESS = "KEY_PIN_SUCCESS"
    }

    /**
     * Read once in onCreate and used for both the success and the cancel result.
     */
    private lateinit var requestKey: String
    private val viewModel: PinInputViewModel by viewModels()

    /**
     * Builds the next PIN from the current one, e.g. "123" plus digit 4 gives "1234", which
     * triggers the check instead of being stored.
     */
    private val handler = object : KeypadListener {
        override fun onKeyPressed(key: KeypadKey) {
            val current = viewModel.pin
            val pin = when (key) {
                is DigitKey -> if (current.length < 4) {
                    current + key.digit
                } else {
                    current
                }

                is ControlKey -> when (key) {
                    KeypadKey.BACKSPACE -> {
                        // On an empty PIN this yields an empty string again, not an error.
                        current.dropLast(1)
                    }

                    KeypadKey.CLEAR -> {
                        ""
                    }

                    else -> current
                }

                else -> current
            }

            // A four-digit PIN is never written to pinInput; it is either accepted or cleared
            // here.
            if (pin.length == 4) {
                // The entered PIN is encrypted the same way as the stored one before comparing
                val encodedPin = SecurityPrefs.getEncryptedPin()
                // Both sides are trimmed, so surrounding whitespace in the stored value does not
                // cause a mismatch.
                if (encodedPin.trim() == PinCrypto.encrypt(pin, PinCrypto.PIN_SALT).trim()) {
                    parentFragmentManager.setFragmentResult(
                        requestKey,
                        Bundle().apply { putBoolean(KEY_PIN_SUCCESS, true) }
                    )
                    dismiss()
                } else {
                    // On a mismatch the device vibrates for 100 ms, the view model is reset, and
                    // the input is emptied so the user starts over.
                    requireContext().vibrate(100L)
                    viewModel.reset()
                    viewModel.pinInput = ""
                }
            } else {
                viewModel.pinInput = pin
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_BottomSheetDialog)
        // The !! throws if the arguments lack the request key.
        requestKey = requireArguments().getString(KEY_REQUEST_KEY)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle is destroyed, so it does not
            // outlive the dialog's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                d {
                    PinInputSheet(
                        modifier = Modifier.clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
                        title = getString(R.string.password),
                        keyListener = this@PinInputDialog.handler,
                        dark = AppSettings.of(requireContext()).theme == 0,
                        error = getString(R.string.password_incorrect),
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Makes the window full width, wrap height and bottom aligned, with a transparent
        // background so the clipped rounded top corners show.
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Only cancellation, such as back or an outside tap, reaches this listener; the success
        // path calls dismiss() and posts its own result.
        dialog?.setOnCancelListener {
            parentFragmentManager.setFragmentResult(requestKey, bundleOf(KEY_PIN_SUCCESS to false))
        }
    }
}
