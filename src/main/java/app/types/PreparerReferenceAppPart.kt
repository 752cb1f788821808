// The app's part of PreparerReference.kt, which stays out of the build (the rest of that class is library code
// the shrinker merged in, which cannot be compiled here); same class name, so callers are unchanged.
// This version builds it only in app/compose2/ErrorMessages (case 13). The app cases over members
// and types the screens of this version lack (1/2 plan-info unsubscribe dialog and plan pick,
// 7/9 student-auth e-mail and PIN keypad) stay only in the original file; those cases throw here.
package app.types

import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import java.util.regex.Pattern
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
            8 -> {
                val email = p1 as String
                Pattern.compile("^[A-Za-z0-9+_.-]+@([A-Za-z0-9+_.-]+)\\.([A-Za-z0-9+_.-]+)")
                    .matcher(email)
                    .matches()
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
