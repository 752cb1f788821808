/*
 * Renders the student login flow as a callable taking (U_2, p_2, Int), choosing one of three
 * screens from the AuthScreen held in stepState. Each screen reads its inputs from the shared
 * state holders given to the constructor and casts their values. Its callbacks are method
 * references on viewModel, kept across calls through rememberIn. Each branch wraps its work
 * between W with its own key and p(false), and rememberIn nests another such pair inside.
 */
package app.ui.compose2

import E0.Z
import E0.p_2
import app.billing.flow.AuthError
import app.billing.flow.AuthScreen
import app.billing.flow.StudentAuthViewModel
import kotlin.NoWhenBranchMatchedException
import l0.U_2

/**
 * All seven values are read again on every invoke, so the screen shown follows whatever stepState
 * holds at that moment. stepMode is only passed through to PinPadForm.
 */
class LoginFormLambda(
  val viewModel: StudentAuthViewModel,
  val stepMode: Z,
  val stepState: Z,
  val emailState: Z,
  val loadingState: Z,
  val pinState: Z,
  val messageState: Z
) : (U_2, p_2, Int) -> Unit {
  override fun invoke(it: U_2, composer: p_2, changed: Int) {
    val thisComposer: p_2 = composer
    // The screens are skipped, with Q() called instead, only when bit 4 of changed is set, bit 0
    // is clear and z() returns true. For example, changed = 16 passes the mask test and changed =
    // 17 does not.
    if ((changed and 0b10001) == 0b10000 && thisComposer.z()) thisComposer.Q()
    else when (stepState.value as AuthScreen) {
      AuthScreen.EnterEmail -> {
        thisComposer.W(-234112064)
        val modifier = androidx.compose.foundation.layout.c_2.b(androidx.compose.ui.Modifier, 1f)
        val email = emailState.value as String
        val loading = loadingState.value as Boolean
        val emailError = pinState.value as AuthError
        // Keyed by viewModel, so these method references are made again only when a different
        // viewModel is passed in.
        val emailOnValueChange = thisComposer.rememberIn(131002915, viewModel) { viewModel::setMail }
        val emailOnClickDone = thisComposer.rememberIn(131004653, viewModel) { viewModel::triggerEmailCheck }
        val emailOnKeypadDown = thisComposer.rememberIn(131006860, viewModel) { viewModel::checkEmailFormat }
        LoginForm(modifier, email, loading, emailError, emailOnValueChange, emailOnClickDone, emailOnKeypadDown, thisComposer, 6, 0)
        thisComposer.p(false)
      }
      AuthScreen.EnterPin -> {
        thisComposer.W(-233645824)
        val modifier = androidx.compose.foundation.layout.c_2.b(androidx.compose.ui.Modifier, 1f)
        val message = messageState.value as String
        val email = emailState.value as String
        val loading = loadingState.value as Boolean
        val error = pinState.value as AuthError
        val onEmailCheck = thisComposer.rememberIn(131022733, viewModel) { viewModel::triggerEmailCheck }
        val onPinCheck = thisComposer.rememberIn(131024779, viewModel) { viewModel::triggerPinCheck }
        val onKeypadKeyDown = thisComposer.rememberIn(131026891, viewModel) { viewModel::onKeypadKeyDown }
        PinPadForm(modifier, stepMode, message, email, loading, error, onEmailCheck, onPinCheck, onKeypadKeyDown, thisComposer, 3078, 0)
        thisComposer.p(false)
      }
      AuthScreen.Greeting -> {
        thisComposer.W(-233038658)
        val modifier = androidx.compose.foundation.layout.c_2.b(androidx.compose.ui.Modifier, 1f)
        val onClickDone = thisComposer.rememberIn(131033767, viewModel) { viewModel::onClickDone }
        android.support.v4.media.session.a_2.a(modifier, onClickDone, thisComposer, 6, 0)
        thisComposer.p(false)
      }
      else -> {
        thisComposer.W(130994502)
        thisComposer.p(false)
        // Any AuthScreen value other than the three handled ends here, and W and p(false) still
        // run as a pair before the exception is thrown.
        throw NoWhenBranchMatchedException()
      }
    }
  }
}

/** Keeps the value made by [create] in group [key], making it again when [owner] has changed. */
private inline fun <T> p_2.rememberIn(key: Int, owner: Any?, create: () -> T): T {
  W(key)
  val ownerChanged = h(owner)
  var value = K()
  // create runs only when h(owner) is true or K() gave Composer.Empty. Otherwise the kept value is reused.
  if (ownerChanged || value === androidx.compose.runtime.Composer.Empty) {
    value = create()
    h0(value)
  }
  p(false)
  @Suppress("UNCHECKED_CAST")
  return value as T
}
