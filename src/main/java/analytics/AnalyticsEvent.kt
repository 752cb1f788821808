// AnalyticsEvent: the app's Amplitude events; each is sent under its lower-case name (SHARE_SELECT_SHARE_LINK -> "share_select_share_link").
package analytics

import java.util.Locale

enum class AnalyticsEvent {
    CREATE_FOLDER_COMPLETE,
    DELETE_FOLDER_COMPLETE,
    DELETE_PAGE_COMPLETE,
    EDIT_FILENAME_CANCEL,
    EDIT_FILENAME_COMPLETE,
    EDIT_FILENAME_EDIT_PRESET,
    EXPORT_PDF,
    FEEDBACK,
    FOLDER_ORDER_COMPLETE,
    IMPORT_IMAGE,
    IMPORT_IMAGE_COMPLETE,
    IMPORT_PDF,
    LOCK_FOLDER,
    MANAGE_SHARE_LINK,
    MOVE_PAGES_COMPLETE,
    PAGE_ORDER,
    PAGE_ORDER_COMPLETE,
    PAGE_SWIPE,
    PDF_OPTIONS_CANCEL,
    PDF_OPTIONS_SAVE,
    PREMIUM_PAGE,
    SEARCH,
    SETTINGS,
    SHARE,
    SHARE_SELECT_SHARE_LINK,
    SHORTCUT,
    SHORTCUT_CLOSE,
    SHORTCUT_FOLDER,
    SHORTCUT_UNGROUP,
    SOUND_MUTE,
    TAP_CAMERA,
    TOGGLE_PDF_COLOR,
    TRASH,
    VIEW_PAGES_WITH_TAGS;

    override fun toString(): String = name.lowercase(Locale.US)
}
