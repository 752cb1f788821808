// The program's part of the R8-merged app/messaging/SuccessListener.java (which stays in the tree out
// of the build: its modes 0-3 and 6 are FirebaseMessaging / Remote Config / FirebaseUI sign-in internals,
// mode 7 the send-to-PC QR handler of a camera overlay whose holder exists nowhere (ElmeTorMainActivity
// scans the code itself)). Built: mode 4 (complete a TaskCompletionSource), 8 (app.actions.Dispatcher)
// and the default branch (app.compose2.TaskContinuation, e.g. the in-app review, mode 9).
package app.messaging

import app.actions.Dispatcher
import app.compose2.TaskContinuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource

class SuccessListener(@JvmField val target: Any?, @JvmField val mode: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        when (mode) {
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val taskCompletionSource = target as TaskCompletionSource<Any?>
                // Passes the result through unchanged. setResult throws IllegalStateException if
                // the source has already completed.
                taskCompletionSource.setResult(result)
            }
            8 -> {
                val dispatcher = target as Dispatcher
                dispatcher.invoke(result)
            }
            else -> {
                val callback = target as TaskContinuation
                callback.invoke(result)
            }
        }
    }
}
