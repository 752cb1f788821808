// The app's part of PreparerReference.kt, which stays out of the build (the rest of that class is library code
// the shrinker merged in, which cannot be compiled here); same class name, so callers are unchanged.
package app.types

import android.view.KeyCharacterMap
import android.view.KeyEvent
import app.premium3.ScreenEventType
import app.camera.dispatch.DispatchAdapter
import app.dialogs.DialogConfirm
import app.keypad.ActionKey
import app.keypad.DigitKey
import app.keypad.KeypadKey
import app.billing2.PlanType
import app.model.ScheduledDateRange
import app.billing.flow.StudentAuthViewModel
import com.valnotix.elvedex.R
import com.valnotix.elvedex.premium.PremiumPlanInfoActivity
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import java.util.regex.Pattern
import kotlin.concurrent.withLock
import kotlin.coroutines.Continuation

/**
 * One function object whose behaviour is chosen by caseId. Each case casts receiver and p1 to its
 * own types, so a mismatched pair throws ClassCastException.
 */
class PreparerReference(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseId: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            1 -> {
                val range = p1 as ScheduledDateRange
                val activity = receiver as PremiumPlanInfoActivity
                val job = activity.pendingJob
                // The dialog opens only when no pending job is active, so taps during a running
                // unsubscribe do nothing.
                if (job == null || !job.isActive) {
                    activity.eventLogger().log(ScreenEventType.UNSUBSCRIBE)
                    DialogConfirm.newInstance(
                        "KEY_UNSUBSCRIBE",
                        activity.getString(R.string.unsubscribe_confirm),
                        activity.getString(R.string.unsubscribe_confirm_msg),
                        activity.getString(R.string.yes)
                    ).show(activity.supportFragmentManager, null)
                    // The request key matches the dialog's, so its result reaches the adapter
                    // along with this range. Registration is bound to the activity's lifecycle.
                    activity.supportFragmentManager.setFragmentResultListener(
                        "KEY_UNSUBSCRIBE",
                        activity,
                        DispatchAdapter(12, activity, range)
                    )
                }
                Unit
            }
            2 -> {
                val plan = p1 as PlanType
                val activity = receiver as PremiumPlanInfoActivity
                activity.eventLogger().log(ScreenEventType.SELECT_PLAN, "value" to plan)
                activity.viewModel.selectedPlan.value = plan
                Unit
            }
            7 -> {
                val email = p1 as String
                val viewModel = receiver as StudentAuthViewModel
                viewModel.setErrorState(false, null)
                viewModel.email.value = email
                Unit
            }
            8 -> {
                val email = p1 as String
                Pattern.compile("^[A-Za-z0-9+_.-]+@([A-Za-z0-9+_.-]+)\\.([A-Za-z0-9+_.-]+)")
                    .matcher(email)
                    .matches()
            }
            9 -> {
                val key = p1 as KeypadKey
                val viewModel = receiver as StudentAuthViewModel
                val pinFlow = viewModel.pin
                var pin = pinFlow.value as String
                if (key is DigitKey) {
                    // The code has at most six digits
                    if (pin.length < 6) {
                        // A digit typed once six are present is dropped, and the error state is
                        // left as it was.
                        val newPin = pin + key.digit
                        viewModel.setErrorState(false, null)
                        pinFlow.value = newPin
                    }
                } else if (key is ActionKey) {
                    // Any other action key only clears the error and emits the same pin again.
                    if (key == KeypadKey.BACKSPACE) {
                        pin = pin.dropLast(1)
                    } else if (key == KeypadKey.CLEAR) {
                        pin = ""
                    }
                    viewModel.setErrorState(false, null)
                    pinFlow.value = pin
                }
                Unit
            }
            10, 11, 12 -> {
                @Suppress("UNCHECKED_CAST")
                (receiver as Continuation<Any?>).resumeWith(p1 as Result<Any?>)
                Unit
            }
            13 -> {
                val error = p1 as Throwable
                var code = "user_cancelled"
                // A CancellationException keeps "user_cancelled", and a timeout maps to
                // "network_error".
                if (error !is CancellationException) {
                    if (error is TimeoutException) {
                        code = "network_error"
                    } else {
                        // Locale.US keeps the lowercasing independent of the device locale. A null
                        // message is checked as an empty string.
                        val message = error.message?.lowercase(Locale.US) ?: ""
                        if (message.contains("offline", false)) {
                            code = "pc_offline"
                        } else if (!message.contains("cancel", false)) {
                            code = "unknown_error"
                        }
                    }
                }
                code
            }
            else -> throw IllegalStateException("PreparerReference has no case $caseId")
        }
    }
}
