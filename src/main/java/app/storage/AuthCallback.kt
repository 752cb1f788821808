/*
 * Turns BiometricPrompt results into two plain functions: success runs onSuccess, an
 * authentication error runs onError, failed attempts do nothing.
 */
package app.storage

import androidx.biometric.BiometricPrompt

class AuthCallback(val onSuccess: () -> Unit, val onError: () -> Unit) :
    BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        onError.invoke()
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        onSuccess.invoke()
    }

}
