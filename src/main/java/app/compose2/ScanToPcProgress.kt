// The send-to-PC progress as the progress dialog names it: both names are LorleFenManager.deviceState
// (the SendingState flow the send loop publishes). ProgressState's decompiled member names:
// failureCount = failedCount, done = isFinished.
package app.compose2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

object ScanToPcProgress {
    val scanToPcProgressFlow: MutableStateFlow<SendingState>
        get() = LorleFenManager.deviceState

    val progressUpdates: Flow<SendingState>
        get() = LorleFenManager.deviceState
}

val SendingState.failureCount: Int
    get() = failedCount

val SendingState.done: Boolean
    get() = isFinished

/** The progress dialog's progress (0..1) and message (MessageDialogFragment does the drawing). */
fun app.dialog.DialogStateHolder.updateProgress(progress: Float) {
    viewModel.updateProgress(progress)
}

fun app.dialog.DialogStateHolder.updateMessage(message: String) {
    viewModel.updateMessage(message)
}
