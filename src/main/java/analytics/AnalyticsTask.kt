// AnalyticsTask: background actions of Analytics; kind 28 sends the events Amplitude still holds.
package analytics

import com.valnotix.livedewarp.system.Analytics

class AnalyticsTask(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            28 -> if (Analytics.isReady()) Analytics.amplitude.flush()
        }
        return Unit
    }
}
