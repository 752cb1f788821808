package speech

import tts.Pitch
import tts.SpeechRate

object TtsDefaults {
    @JvmField
    val DEFAULT_SPEECH_RATE: SpeechRate = SpeechRate.Middle

    @JvmField
    val DEFAULT_PITCH: Pitch = Pitch.Middle
}
