// Missing state type written from TtsPlayer and its listener: the read-aloud player's state.
package app.storage

sealed class TtsState {
    object Init : TtsState()
    object Speaking : TtsState()
    object Paused : TtsState()
    object Stopped : TtsState()

    /** errorCode: TextToSpeech's error code, -1 when unknown, 10002 when there is nothing to read. */
    data class Error(val errorCode: Int) : TtsState()
}

/** The names the read-aloud controls use: idle is the state before anything was read. */
typealias IdleTtsState = TtsState.Init

typealias PlayingTtsState = TtsState.Speaking
