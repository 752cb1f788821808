// AmplitudeLogger: logs one screen's events to Amplitude (through system.Analytics); every event carries the screen's name.
package analytics

import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.AnalyticsScreen

open class AmplitudeLogger(@JvmField val source: AnalyticsScreen) {

    fun log(event: Any, vararg params: Pair<String, Any?>) {
        // The screen comes first, so a parameter of the same name given by the caller wins.
        Analytics.logEvent(event.toString(), mapOf("screen" to source.toString(), *params))
    }

    fun logEvent(event: Any, vararg params: Pair<String, Any?>) = log(event, *params)
}
