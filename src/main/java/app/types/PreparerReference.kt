/*
 * Routes each one-argument call to one of many unrelated handlers chosen by caseId, casting the
 * bound receiver and the argument to whatever that case expects. The handlers cover a premium
 * screen's unsubscribe and plan choice, student sign-in input (email, email format, keypad PIN),
 * resuming continuations, turning errors into short codes, notifying observers of changed table
 * ids, key presses in a text input, and writes to a storage object. The receiver is fixed at
 * construction and read through the base class's receiver. invoke keeps no state of its own, but
 * several cases change the receiver's flows or fields. A caseId paired with the wrong receiver or
 * argument type fails with ClassCastException.
 */
package app.types

import android.view.KeyCharacterMap
import android.view.KeyEvent
import app.premium3.ScreenEventType
import app.camera.dispatch.DispatchAdapter
import app.dialogs.DialogConfirm
import app.keypad.ActionKey
import app.keypad.DigitKey
import app.keypad.KeypadKey
import app.model.PlanType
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
 * caseId picks the branch in invoke; the other arguments go unchanged to the base class.
 */
class PreparerReference(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseId: Int
) : kotlin.jvm.internal.j_2(arity, flags, owner, boundReceiver, name, signature), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            // TypePreparer builds a reference with caseId 0, so its invoke calls prepareType on
            // the preparer itself.
            0 -> {
                (receiver as TypePreparer).prepareType(p1 as Eg.d_2)
            }
            1 -> {
                val range = p1 as ScheduledDateRange
                val activity = receiver as PremiumPlanInfoActivity
                val job = activity.pendingJob
                // While a pending job is still active, the press is ignored: nothing is logged and
                // no dialog is shown.
                if (job == null || !job.isActive) {
                    activity.eventLogger().log(ScreenEventType.UNSUBSCRIBE)
                    DialogConfirm.newInstance(
                        "KEY_UNSUBSCRIBE",
                        activity.getString(R.string.unsubscribe_confirm),
                        activity.getString(R.string.unsubscribe_confirm_msg),
                        activity.getString(R.string.yes)
                    ).show(activity.supportFragmentManager, null)
                    // The listener uses the same key as the dialog, so the dialog's result reaches
                    // the adapter, which is given the range. The activity is the lifecycle owner.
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
                activity.viewModel.selectedPlan.l(null, plan)
                Unit
            }
            3 -> {
                val cause = p1 as Throwable
                (receiver as Qg.i0_2).i(cause)
                Unit
            }
            4 -> {
                val node: R0.q_2 = p1 as W0.v_2
                val child = node.a
                if (child is q1.w0_2) {
                    q1.f_2.o(child)
                }
                Unit
            }
            5 -> {
                (receiver as Yf.o_2).N(p1 as kg.e_2)
            }
            6 -> {
                (receiver as Yf.o_2).O(p1 as kg.e_2)
            }
            7 -> {
                val email = p1 as String
                val viewModel = receiver as StudentAuthViewModel
                // Any shown error is cleared before the new email is published, so stale errors
                // don't stay next to fresh input.
                viewModel.setErrorState(false, null)
                viewModel.email.l(null, email)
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
                        val newPin = pin + key.digit
                        viewModel.setErrorState(false, null)
                        pinFlow.k(newPin)
                    }
                } else if (key is ActionKey) {
                    // Any other action key leaves the pin unchanged but still clears the error and
                    // re-publishes the pin.
                    if (key == KeypadKey.BACKSPACE) {
                        pin = Ng.l.C(pin)
                    } else if (key == KeypadKey.CLEAR) {
                        pin = ""
                    }
                    viewModel.setErrorState(false, null)
                    pinFlow.k(pin)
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
                // The default stays "user_cancelled" both for a CancellationException and for
                // messages that Ng.l.A accepts for "cancel".
                var code = "user_cancelled"
                if (error !is CancellationException) {
                    if (error is TimeoutException) {
                        code = "network_error"
                    } else {
                        // A null message is treated as an empty string, so it falls through to
                        // "unknown_error".
                        val message = error.message?.lowercase(Locale.US) ?: ""
                        if (Ng.l.A(message, "offline", false)) {
                            code = "pc_offline"
                        } else if (!Ng.l.A(message, "cancel", false)) {
                            code = "unknown_error"
                        }
                    }
                }
                code
            }
            14 -> {
                @Suppress("UNCHECKED_CAST")
                val tableIds = p1 as Set<Int>
                val tracker = receiver as n3.o_2
                // The observers are copied under the lock and notified after it is released, so
                // callbacks don't run while the lock is held.
                val observers = tracker.d.withLock {
                    jf.m_2.P0(tracker.c.values)
                }
                for (observer in observers) {
                    var invalidated: Set<String> = emptySet()
                    val observedIds = observer.b
                    when (observedIds.size) {
                        0 -> {}
                        // Example: with observedIds [3, 5] and tableIds {5}, the else branch adds
                        // observer.c[1]. A single id instead uses the whole observer.d set.
                        1 -> if (tableIds.contains(observedIds[0])) invalidated = observer.d
                        else -> invalidated = buildSet {
                            observedIds.forEachIndexed { index, tableId ->
                                if (tableIds.contains(tableId)) add(observer.c[index])
                            }
                        }
                    }
                    // An observer is only called when at least one of its tables changed.
                    if (invalidated.isNotEmpty()) observer.a.a(invalidated)
                }
                Unit
            }
            15 -> {
                val primaryEvent = (p1 as i1.b_2).a
                val input = receiver as s0.f0_2
                val state = input.f
                val editable = input.d
                var matches = true
                val characters: G1.a_2? =
                    if (primaryEvent.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(primaryEvent.unicodeChar)) {
                        val deadKeys = input.i
                        val unicodeChar = primaryEvent.unicodeChar
                        // A dead-key press yields no text, so characters is null and the same
                        // event is still checked as a command.
                        val codePoint: Int? = if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                            // A dead key: keep the accent for the next key press
                            deadKeys.a = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                            null
                        } else {
                            val accent = deadKeys.a
                            if (accent != null) {
                                deadKeys.a = null
                                val combinedChar = KeyCharacterMap.getDeadChar(accent, unicodeChar)
                                // When the pending accent can't combine with this character
                                // (getDeadChar returns 0), the plain character is used and the
                                // accent is dropped.
                                if (combinedChar != 0) combinedChar else unicodeChar
                            } else {
                                unicodeChar
                            }
                        }
                        if (codePoint != null) {
                            G1.a_2(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                if (characters != null) {
                    if (editable) {
                        input.a(Ai.l.s(characters))
                        state.a = null
                    } else {
                        // Typed text on a read-only field returns false.
                        matches = false
                    }
                } else if (i1.c_2.h(primaryEvent) == 2) {
                    val command = input.j.a(primaryEvent)
                    // A command of 0 means none was found, and the event returns false.
                    if (command != 0) {
                        // Commands of the second group only run when the field is editable
                        val needsEditable = when (command) {
                            in 1..17, in 26..43 -> false
                            in 18..25, in 44..48 -> true
                            else -> throw NullPointerException()
                        }
                        if (!needsEditable || editable) {
                            val handled = kotlin.jvm.internal.w_2()
                            handled.a = true
                            val applyCommand = g0.u0_2(command, input, handled)
                            val value = input.c
                            val buffer = w0.A_2(value, input.g, input.a.d(), state)
                            applyCommand.invoke(buffer)
                            // The change callback fires only when the buffer's f or g differs from
                            // the current value's b or a.
                            if (!B1.M_2.a(buffer.f, value.b) || buffer.g != value.a) {
                                input.k.invoke(G1.y_2.a(value, buffer.g, buffer.f, 4))
                            }
                            input.h?.e = true
                            // The result is whatever flag the applied command leaves in handled,
                            // which starts as true.
                            matches = handled.a
                        } else {
                            matches = false
                        }
                    } else {
                        matches = false
                    }
                } else {
                    matches = false
                }
                matches
            }
            16, 17 -> {
                val longValue = (p1 as Number).toLong()
                val storage = receiver as u4.e_2
                // Writes lock on the storage object, so cases 16 to 18 don't interleave on the
                // same instance.
                synchronized(storage) {
                    storage.p(longValue, if (caseId == 16) "events" else "identifys")
                }
                Unit
            }
            18 -> {
                val longValue = (p1 as Number).toLong()
                val storage = receiver as u4.e_2
                synchronized(storage) {
                    // The "identify_interceptor" write happens only when storage.d is at least 4.
                    // Otherwise the call does nothing.
                    if (storage.d >= 4) {
                        storage.p(longValue, "identify_interceptor")
                    }
                }
                Unit
            }
            19 -> {
                yg.d_2.a(p1 as String)
            }
            20 -> {
                (receiver as zg.g_2).r0(p1 as kg.e_2)
            }
            else -> {
                val value = p1 as Cg.g_2
                zg.f_2(receiver as zg.g_2, value)
            }
        }
    }
}
