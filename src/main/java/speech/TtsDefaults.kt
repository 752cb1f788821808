package speech

import app.storage.TtsPlayer
import com.valnotix.elvedex.data.type.TtsPitch
import com.valnotix.elvedex.data.type.TtsSpeechRate

/** The player's own defaults: the settings are stored under its enums' names. */
object TtsDefaults {
    @JvmField
    val DEFAULT_SPEECH_RATE: TtsSpeechRate = TtsPlayer.defaultSpeechRate

    @JvmField
    val DEFAULT_PITCH: TtsPitch = TtsPlayer.defaultPitch
}
