// AnalyticsEvent2: analytics event names of the app's screens; each is sent under its lower-case name.
package analytics

import java.util.Locale

enum class AnalyticsEvent2 {
    PDF_QUALITY,
    TTS_SETTINGS_COMPLETE,
    TTS_TOUCH_SENTENCE;

    override fun toString(): String = name.lowercase(Locale.US)
}
