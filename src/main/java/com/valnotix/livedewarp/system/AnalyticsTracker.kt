package com.valnotix.livedewarp.system

/** Sends an Amplitude event with its properties (Analytics.logEvent). */
object AnalyticsTracker {
    @JvmStatic
    fun track(name: String, properties: Map<String, Any?>) = Analytics.logEvent(name, properties)

    /** Sends a prepared event (a screen view, for instance). */
    @JvmStatic
    fun track(event: TrackedEvent) = Analytics.logEvent(event.name, event.properties)
}

/** An analytics event with its properties, ready to send. */
class TrackedEvent(val name: String, val properties: Map<String, Any?>)

