package events

import java.util.Locale

/** Events of the library screens, sent under their lower-case names ("import_pdf_complete"). */
enum class EventType {
    IMPORT_PDF_COMPLETE,
    DELETE_FOLDER_COMPLETE,
    BANNER;

    override fun toString(): String = name.lowercase(Locale.US)
}
