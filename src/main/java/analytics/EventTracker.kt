// EventTracker: logs an analytics event given as an enum constant (sent under its lower-case name) with optional parameters.
package analytics

import com.valnotix.livedewarp.system.Analytics

object EventTracker {
    @JvmStatic
    fun track(event: Enum<*>, vararg params: Pair<String, Any?>) = Analytics.logEvent(event, *params)
}
