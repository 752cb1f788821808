// The send-to-PC failure event (analytics.Logger2.transferFailedEvent): its params are the bundle
// logged as "send_to_pc" (action transfer, status fail, reason, duration, counts).
package analytics

import android.os.Bundle
import androidx.core.os.bundleOf

object Logger2 {
    class Event(val params: Bundle)

    @JvmStatic
    fun transferFailedEvent(source: String, duration: Float, reason: String, successCount: Int, failedCount: Int): Event =
        Event(
            bundleOf(
                "action" to "transfer",
                "source" to source,
                "status" to "fail",
                "reason" to reason,
                "duration_sec" to duration,
                "file_count_success" to successCount,
                "file_count_failed" to failedCount,
            )
        )
}
