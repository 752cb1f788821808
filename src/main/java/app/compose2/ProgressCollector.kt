/*
 * Turns each emitted progress state into dialog updates and copies its counts and last error into
 * shared reference holders that the caller reads. When a state reports completion, it waits a
 * second and then cancels the supplied scope, which ends the caller's blocking collection.
 */
package app.compose2

import androidx.lifecycle.lifecycleScope
import app.dialog.DialogStateHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

class ProgressCollector(
    val total: Int,
    val progressState: DialogStateHolder,
    val messageFormatter: (Int, Int) -> String,
    val successCount: IntRef,
    val failedCount: IntRef,
    val scope: CoroutineScope,
    val error: ObjectRef<Throwable?>
) : FlowCollector<ProgressState> {

    suspend fun handleProgress(state: ProgressState) {
        val progress = state.progress
        // Integer math on a percent: progress 50 with total 8 gives 4 files.
        val fileCount = progress * total / 100

        // Dialog updates are posted to the main thread on the view model's lifecycle scope.
        progressState.viewModel.lifecycleScope.launch(Dispatchers.Main) {
            progressState.updateProgress(progress / 100.0f)
        }

        val message = messageFormatter(maxOf(0, fileCount), total)
        val progressText = message
        progressState.viewModel.lifecycleScope.launch(Dispatchers.Main) {
            progressState.updateMessage(progressText)
        }

        successCount.element = state.successCount
        failedCount.element = state.failureCount
        // A null last error leaves any earlier recorded error in place.
        state.lastError?.let { error.element = Exception(it) }

        if (state.done) {
            // Give the final progress a moment on screen before ending the blocking wait.
            delay(1000L)
            scope.cancel(CancellationException("Progress complete, exiting runBlocking."))
        }
    }

    override suspend fun emit(value: ProgressState) {
        handleProgress(value)
    }
}
