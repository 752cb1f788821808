/*
 * Turns TextToSpeech progress events into TtsPlayer state changes and chains one segment to the
 * next. Events for TTS_SAMPLE_UTTERANCE_ID are ignored throughout.
 */
package app.storage

import android.speech.tts.UtteranceProgressListener
import reader.ReaderAction

class TtsProgressListener(val player: TtsPlayer) : UtteranceProgressListener() {

    override fun onStart(utteranceId: String?) {
        if (utteranceId == "TTS_SAMPLE_UTTERANCE_ID") return
        player.setState(TtsState.Speaking)
    }

    // Moves on to the next segment, or runs the end action after the last one.
    override fun onDone(utteranceId: String?) {
        // The chain only advances while Speaking, so pause or stop halts it. For example, with
        // three segments index 1 moves to 2, and at index 2 the ReaderAction runs.
        if (player.state == TtsState.Speaking && utteranceId != "TTS_SAMPLE_UTTERANCE_ID") {
            val start = ReaderAction(player, 21)

            if (player.index < player.segments.size - 1) {
                player.index += 1
                player.speakCurrent()
            } else {
                start.invoke()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String?) {
        if (utteranceId == "TTS_SAMPLE_UTTERANCE_ID") return
        // The older callback carries no code, so -1 is reported.
        player.setState(TtsState.Error(-1))
    }

    override fun onError(utteranceId: String?, errorCode: Int) {
        if (utteranceId == "TTS_SAMPLE_UTTERANCE_ID") return
        player.setState(TtsState.Error(errorCode))
    }

}
