// The transfer job that the send-to-PC start (sessions/BackgroundTaskCoroutine) launches on the
// IO dispatcher (kind 9, the only one named): from a progress at zero of its pages (a transfer
// started elsewhere, e.g. by the pairing guide, leaves its last state behind), it runs the send with
// its progress dialog, which returns once the transfer is over, then on the main thread closes the
// dialog and reports the outcome (the completion: toasts, result, events).
package jobs

import app.compose2.ProgressState
import app.compose2.ScanToPcProgress
import app.compose2.SendFilesCoroutine
import app.dialog.DialogStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProgressTaskJob(
    val sendFiles: SendFilesCoroutine,
    val dialogState: DialogStateHolder,
    val completion: () -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ScanToPcProgress.scanToPcProgressFlow.value = ProgressState(0, 0, 0, sendFiles.total, false, null)
        sendFiles.invoke(dialogState)
        withContext(Dispatchers.Main) {
            dialogState.viewModel.dismissAllowingStateLoss()
            completion()
        }
    }
}
