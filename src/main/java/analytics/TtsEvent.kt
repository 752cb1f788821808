// TtsEvent: analytics event names of the app's screens; each is sent under its lower-case name.
package analytics

import java.util.Locale

enum class TtsEvent {
    END,
    TTS_BACKWARD_SENTENCE,
    TTS_FORWARD_SENTENCE,
    TTS_PAUSE,
    TTS_PLAY,
    TTS_SETTINGS,
    TTS_SKIP_BACKWARD,
    TTS_SKIP_FORWARD;

    override fun toString(): String = name.lowercase(Locale.US)
}
