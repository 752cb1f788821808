/*
 * Suspending block that, by mode, either waits for the user's answer to a dialog or waits for a
 * result from AuthEventChannel. In both cases the coroutine resumes from a callback. The top-level
 * function runs mode 0 inside coroutineScope and casts its result to Boolean.
 */
package app.premium3

import app.dialog2.ThemedDialogBuilder
import app.purchases.firestore.AuthEventChannel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ConfirmDialogSuspend(
    val host: PremiumPurchaseController,
    val mode: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // In mode 0, OK resumes with true, and Cancel or any cancel of the dialog resumes with
        // false. Touches outside the dialog are disabled, so they cannot cancel it.
        return when (mode) {
            // Waits for the user's answer to the confirmation dialog
            0 -> suspendCoroutine<Boolean> { k ->
                ThemedDialogBuilder(host.activity)
                    .setTitle(2132017271)
                    .setMessage(2132017270)
                    .setPositiveButton(
                        android.R.string.ok
                    ) { _, _ -> k.resume(true) }
                    .setNegativeButton(
                        android.R.string.cancel
                    ) { _, _ -> k.resume(false) }
                    .setOnCancelListener { k.resume(false) }
                    .show()
                    .setCanceledOnTouchOutside(false)
            }
            else -> suspendCoroutine<Any?> { k ->
                val a1 = host.activity
                // suspendCoroutine allows only one resume, so this callback must deliver its
                // result once. A second call throws IllegalStateException.
                AuthEventChannel.start(a1) { result ->
                    k.resume(
                        result
                    )
                }
            }
        }
    }
}

/** Mode 0 as a plain suspend call: true when the user confirmed the notice dialog. */
suspend fun ConfirmDialogSuspend(host: PremiumPurchaseController): Boolean =
    kotlinx.coroutines.coroutineScope { ConfirmDialogSuspend(host, 0).invoke(this) as Boolean }
