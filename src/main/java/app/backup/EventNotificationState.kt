/*
 * Immutable holder of an on/off status, an event type and a notification screen, printed under the
 * name EventNotification.
 */
package app.backup

import com.valnotix.livedewarp.event.EventNotification.NotificationScreen

data class EventNotificationState(
    @JvmField val status: Boolean,
    @JvmField val type: EventType,
    @JvmField val screen: NotificationScreen,
) {
    override fun toString(): String =
        "EventNotification(status=$status, type=$type, screen=$screen)"
}
