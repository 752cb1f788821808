package tracking

import com.valnotix.livedewarp.system.Analytics
import events.ExportAnalyticsEvent

/** Sends typed analytics events as named events with properties. */
object AnalyticsTracker {
    fun track(event: ExportAnalyticsEvent) = Analytics.logEvent(event.name, event.properties())

    fun track(name: String, properties: Map<String, Any?>? = null) = Analytics.logEvent(name, properties)
}
