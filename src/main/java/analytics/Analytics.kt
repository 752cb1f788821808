// Amplitude events given as enum constants (sent under their lower-case names), as the camera's
// shortcut sheet logs them: track(event) and trackWithParams(event, "key" to value, ...).
package analytics

import com.valnotix.livedewarp.system.Analytics as AppAnalytics

object Analytics {
    @JvmStatic
    fun track(event: Enum<*>, vararg params: Pair<String, Any?>) = AppAnalytics.logEvent(event, *params)

    @JvmStatic
    fun trackWithParams(event: Enum<*>, vararg params: Pair<String, Any?>) = AppAnalytics.trackWithParams(event, *params)
}
