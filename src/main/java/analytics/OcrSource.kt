package analytics

import java.util.Locale

/** Where a text recognition was asked for, as sent with the "ocr" event. */
enum class OcrSource {
    EXPORT_DOCX,
    EXPORT_TXT,
    PAGE,
    CAMERA,

    // The page viewer's actions that need the text (copy all, translate, edit, read aloud).
    COPY_ALL,
    TRANSLATE,
    EDIT_TEXT,
    TTS;

    override fun toString(): String = name.lowercase(Locale.US)
}

/** The same sources under the name the TXT export uses. */
typealias Source = OcrSource
