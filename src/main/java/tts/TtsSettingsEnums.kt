package tts

/** Reading speeds of the text-to-speech settings (slowest to fastest; same order as TtsSpeechRate). */
enum class SpeechRate {
    VeryVerySlow,
    VerySlow,
    Slow,
    Middle,
    Fast,
    VeryFast,
    VeryVeryFast,
}

/** Voice pitches of the text-to-speech settings (lowest to highest; same order as TtsPitch). */
enum class Pitch {
    VeryVeryLow,
    VeryLow,
    Low,
    Middle,
    High,
    VeryHigh,
    VeryVeryHigh,
}
