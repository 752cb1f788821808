package app.storage

import biometric.AuthResult
import shared.SecurityBase

/**
 * Forwards the prompt result to the two callbacks and drops the error text.
 */
class AuthCallback(val onSuccess: () -> Unit, val onError: () -> Unit) :
    SecurityBase() {

    override fun onAuthError(errString: CharSequence) {
        onError.invoke()
    }

    override fun onAuthSuccess(result: AuthResult) {
        onSuccess.invoke()
    }

}
