// TrackingEvent: analytics event names of the app's screens; each is sent under its lower-case name.
package analytics

import java.util.Locale

enum class TrackingEvent {
    TTS_SETTINGS_RESET;

    override fun toString(): String = name.lowercase(Locale.US)
}
