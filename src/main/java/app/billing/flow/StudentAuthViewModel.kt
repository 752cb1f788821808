/*
 * Drives a two-step student e-mail check. submitEmail sends the typed address to the api and, on
 * success, stores the returned expiry time and session data and moves the screen to the PIN step.
 * submitCode sends that session data with the typed code and moves to the done step. Failures
 * become AuthError values in errorState. Opening the screen, each submit and done log an
 * "edu_promotion" analytics event with an action and a result. resultEvents tells the screen when
 * to close, and submitCode needs a successful submitEmail first, because sessionData starts as
 * Unit.
 */
package app.billing.flow

import loading.LoadingState

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.premium.task.StudentAuthActionManager.AlreadyVerifiedMailException
import com.valnotix.elvedex.premium.task.StudentAuthActionManager.NotEducationEmailException
import com.valnotix.elvedex.premium.task.StudentAuthActionManager.PromotionNotFoundException
import com.valnotix.elvedex.premium.task.StudentAuthActionManager.SendEmailFailedException
import com.valnotix.elvedex.premium.task.StudentAuthActionManager.SendGridException
import com.valnotix.elvedex.premium.task.StudentAuthActionManager.UidAndPromotionDocIdNotMatchException
import com.valnotix.elvedex.premium.task.StudentAuthActionManager.UidNotFoundException
import com.valnotix.elvedex.premium.task.StudentAuthActionManager.UnhandledException
import com.valnotix.elvedex.premium.task.StudentAuthActionManager.VerificationCodeNotMatchException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.premium3.EduPromoAuth

class StudentAuthViewModel(
    private val api: EduPromoAuth,
    private val secondaryApi: EduPromoAuth,
    private val analyticsLogger: EduPromoAuth,
) : ViewModel() {

    /**
     * The screen starts on the e-mail step and only goes forward: ENTER_EMAIL, then ENTER_PIN
     * after a sent code, then AUTH_DONE after a matching one.
     */
    val screenState = MutableStateFlow(AuthScreen.ENTER_EMAIL)
    val emailInput = MutableStateFlow("")
    val codeInput = MutableStateFlow("")
    val loading = MutableStateFlow(false)
    val errorState = MutableStateFlow<AuthError?>(null)

    /**
     * This is the value taken from the "sessionData" entry of the code request's response. It is
     * passed back unchanged to verifyPromoCode and stays Unit until an e-mail request succeeds.
     */
    private var sessionData: Any = Unit
    /**
     * This stays 0 until a code has been requested, then holds the response's "codeExpiryTime"
     * value.
     */
    val expiryTime = MutableStateFlow(0L)
    private var expiryJob: Job? = null

    // Result events for the screen: 0 when closed, -1 once done
    val resultEvents = MutableSharedFlow<Int>()

    private val isSubmitting = MutableStateFlow(false)

    /**
     * The "open" event is logged once for each view model instance, with a null result.
     */
    init {
        val bundle = Bundle()
        bundle.putString("action", "open")
        bundle.putString("result", null)
        Analytics2.logEvent(bundle, "edu_promotion")
    }

    fun submitEmail() {
        viewModelScope.launch {
            // Any error from an earlier attempt is cleared before the new request.
            setLoadingAndError(false, null)
            isSubmitting.value = true
            api.requestPromoCode(emailInput.value)
                .onSuccess { response ->
                    val codeExpiryTime = response["codeExpiryTime"] as Long
                    // A repeated e-mail submission cancels the previous expiry job, so only the
                    // newest response's expiry time is written.
                    expiryJob?.cancel()
                    expiryJob = viewModelScope.launch {
                        expiryTime.value = codeExpiryTime
                    }
                    sessionData = response["sessionData"] as Any
                    screenState.value = AuthScreen.ENTER_PIN
                    val bundle = Bundle()
                    bundle.putString("action", "submit_email")
                    bundle.putString("result", null)
                    Analytics2.logEvent(bundle, "edu_promotion")
                }
                .onFailure { e ->
                    val error = mapError(e as Exception)
                    setLoadingAndError(false, error)
                    val bundle = Bundle()
                    bundle.putString("action", "submit_email")
                    // The logged result is the mapped error's analytics value, while a success
                    // logs null.
                    bundle.putString("result", error.analyticsValue())
                    Analytics2.logEvent(bundle, "edu_promotion")
                }
            // This runs after either branch, because onSuccess and onFailure run inline in the
            // same coroutine.
            isSubmitting.value = false
        }
    }

    fun submitCode() {
        viewModelScope.launch {
            isSubmitting.value = true
            api.verifyPromoCode(sessionData, codeInput.value)
                .onSuccess {
                    screenState.value = AuthScreen.AUTH_DONE
                    val bundle = Bundle()
                    bundle.putString("action", "submit_code")
                    bundle.putString("result", null)
                    Analytics2.logEvent(bundle, "edu_promotion")
                }
                .onFailure { e ->
                    setLoadingAndError(false, null)
                    // After a failed check the typed code is wiped so the user enters it again,
                    // but the e-mail and session data stay, so a retry reuses the same session.
                    codeInput.value = ""
                    val error = mapError(e as Exception)
                    setLoadingAndError(false, error)
                    val bundle = Bundle()
                    bundle.putString("action", "submit_code")
                    bundle.putString("result", error.analyticsValue())
                    Analytics2.logEvent(bundle, "edu_promotion")
                }
            isSubmitting.value = false
        }
    }

    fun cancel() {
        viewModelScope.launch {
            // cancel and close both emit 0, so the screen cannot tell them apart.
            resultEvents.emit(0)
        }
    }

    fun close() {
        viewModelScope.launch {
            resultEvents.emit(0)
        }
    }

    fun done() {
        viewModelScope.launch {
            val bundle = Bundle()
            bundle.putString("action", "done")
            bundle.putString("result", null)
            Analytics2.logEvent(bundle, "edu_promotion")
            // The result is emitted only after the "done" event is logged, and -1 marks a finished
            // verification as opposed to the 0 of cancel or close.
            resultEvents.emit(-1)
        }
    }

    private fun setLoadingAndError(isLoading: Boolean, error: AuthError?) {
        loading.value = isLoading
        // The flag is also mirrored into the shared LoadingState, which StudentAuthStates exposes
        // as isLoadingFlow.
        LoadingState.isLoading.value = isLoading
        errorState.value = error
    }

    companion object {
        // Maps the server-side failures to the errors shown on screen
        private fun StudentAuthViewModel.mapError(e: Exception):
            AuthError {
            // For example, a SendGridException and a SendEmailFailedException both become
            // SEND_EMAIL_FAILED, and a code mismatch becomes INVALID_PIN. Any exception not listed
            // falls to UNKNOWN_ERROR.
            return when (e) {
                is NotEducationEmailException -> AuthError.NOT_EDUCATION_EMAIL
                is AlreadyVerifiedMailException -> AuthError.ALREADY_VERIFIED_MAIL
                is SendGridException, is SendEmailFailedException -> AuthError.SEND_EMAIL_FAILED
                is VerificationCodeNotMatchException,
                is UidAndPromotionDocIdNotMatchException -> AuthError.INVALID_PIN

                is UidNotFoundException,
                is PromotionNotFoundException,
                is UnhandledException -> AuthError.UNKNOWN_ERROR

                else -> AuthError.UNKNOWN_ERROR
            }
        }
    }
}
