/*
 * Wraps an AnalyticsEvent so it can be passed around as a BaseEvent.
 */
package app.analytics

import events.AnalyticsEvent

data class Event(
    val event: AnalyticsEvent
) : BaseEvent()
