/*
 * Finishes a send in several steps. It resets the shared progress flow and shows a toast for full
 * success, full failure or a partial result. It then sets the activity result, logs an analytics
 * event and runs the callback on the UI thread.
 */
package app.compose2

import analytics.Logger2
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.system.Analytics2
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

class SendToPcCompletion(
    val total: Int,
    val successCount: IntRef,
    val failedCount: IntRef,
    val activity: FragmentActivity,
    val startTime: Long,
    val error: ObjectRef<Throwable?>,
    val source: String,
    val onFinished: () -> Unit
) : () -> Unit {

    override fun invoke() {
        // Puts the shared progress back at zero, unfinished, with no error.
        ScanToPcProgress.scanToPcProgressFlow.value =
            ProgressState(0.coerceIn(0, 100), 0, 0, total, isFinished = false, lastError = null)

        // With total 5, three successes and two failures give a partial result; with total 0 and
        // both counts 0, all-success and all-failed both hold.
        val allSuccess = successCount.element == total
        val allFailed = failedCount.element == total
        val partialSuccess = !allSuccess && !allFailed

        if (allSuccess) {
            Toast.makeText(activity, R.string.transfer_completed, Toast.LENGTH_SHORT).show()
        }
        if (allFailed) {
            Toast.makeText(activity, R.string.transfer_failed, Toast.LENGTH_SHORT).show()
        }
        if (partialSuccess) {
            val partialMessage = activity.getString(R.string.transfer_failed) +
                    " (failed: ${failedCount.element}, total: $total)"
            // The partial toast appends the counts, for example failed: 2, total: 5, and uses the
            // longer duration.
            Toast.makeText(activity, partialMessage, Toast.LENGTH_LONG).show()
        }

        activity.setResult(10000, null)

        // Converts elapsed milliseconds to seconds: 2500 ms gives 2.5.
        val duration = (System.currentTimeMillis() - startTime).toFloat() / 1000.0f
        // Falls back to a fixed message when no error was recorded.
        val errorMessage = error.element?.message ?: "Unknown error"

        if (allFailed) {
            val log = Logger2.transferFailedEvent(
                source, duration, errorMessage, successCount.element, failedCount.element
            )
            Analytics2.logEvent(log.params, "send_to_pc")
        }
        // When both flags hold, the failure event above and the success event here are both
        // logged.
        if (partialSuccess) {
            Analytics2.logEvent(
                bundleOf(
                    "action" to "transfer",
                    "source" to source,
                    "status" to "partial_success",
                    "reason" to errorMessage,
                    "duration_sec" to duration,
                    "file_count_success" to successCount.element,
                    "file_count_failed" to failedCount.element
                ), "send_to_pc"
            )
        } else if (allSuccess) {
            Analytics2.logEvent(
                bundleOf(
                    "action" to "transfer",
                    "source" to source,
                    "status" to "success",
                    "duration_sec" to duration
                ), "send_to_pc"
            )
        }

        activity.runOnUiThread { onFinished() }
    }
}
