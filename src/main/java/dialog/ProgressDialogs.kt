// dialog.runWithProgressDialog: runs work behind a progress dialog.
package dialog

import androidx.fragment.app.FragmentActivity
import input.ime.AndroidUtils
import kotlinx.coroutines.CoroutineScope

/** Runs [block] behind a progress dialog showing [message]; [onDone] runs after it. */
fun runWithProgressDialog(activity: FragmentActivity, message: String, block: suspend CoroutineScope.() -> Unit, onDone: () -> Unit) {
    AndroidUtils.runWithProgress(activity, message, { scope -> scope.block() }, { onDone() })
}
