/*
 * Counts down one item of a multi-item transfer as it completes, through a shared counter when one
 * is given. The listener whose index equals the last index of shootingSessions logs a success
 * event that includes the elapsed seconds.
 */
package app.actions

import app.bundle.Bundles
import app.transfer.ContentTransferCallback
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.ExportSession
import java.util.ArrayList

class TransferListener(
    val index: Int,
    val shootingSessions: ArrayList<*>,
    val transferStartTime: Long,
    val pendingCounter: ExportSession?,
) : ContentTransferCallback() {

    override fun onTransferComplete(contentId: String) {
        val lastIndex = shootingSessions.lastIndex

        if (index == lastIndex) {
            // the last item finished: log the whole transfer
            val endTime = System.currentTimeMillis()
            // Float division keeps the fraction, so a start of 1000 ms and an end of 4500 ms give
            // 3.5.
            val seconds = (endTime - transferStartTime) / 1000f
            val event = Bundles.of(
                "action" to "transfer",
                "source" to "camera.shortcut",
                "status" to "success",
                "duration_sec" to seconds,
            )
            Analytics2.logEvent(event, "send_to_pc")
        }

        if (pendingCounter != null) {
            val counter = pendingCounter.counter
            // The counter value is read as a Number, reduced by one and stored back.
            counter.set((counter.get() as Number).toInt() - 1)
        }
    }
}
