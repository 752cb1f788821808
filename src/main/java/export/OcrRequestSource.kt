package export

import java.util.Locale

/** Which viewer action asked for text recognition first. */
enum class OcrRequestSource {
    COPY_ALL,
    TRANSLATE,
    EDIT_TEXT,
    TTS;

    override fun toString(): String = name.lowercase(Locale.US)
}
