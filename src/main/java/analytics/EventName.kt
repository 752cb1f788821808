// EventName: further Amplitude events of the library, settings and camera screens; each is sent under its lower-case name (SHARE_SELECT_SHARE_LINK -> "share_select_share_link").
package analytics

import java.util.Locale

enum class EventName {
    FEEDBACK,
    FOLDER_ORDER,
    IMPORT_PDF,
    IMPORT_PDF_COMPLETE,
    MANAGE_SHARE_LINK,
    MORE_ACTION,
    SEARCH,
    SETTINGS,
    TOGGLE_COLOR_ENHANCEMENT,
    TOGGLE_PPTP,
    TOGGLE_REMOVE_FINGERS,
    TRASH;

    override fun toString(): String = name.lowercase(Locale.US)
}
