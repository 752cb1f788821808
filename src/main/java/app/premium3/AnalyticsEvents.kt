// The analytics events of the premium, settings, export, share and page screens (one enum a
// screen family); an event's name is its constant in lower case, like analytics.AnalyticsEvent.
package app.premium3

enum class PurchaseEvent {
    PREMIUM_PAGE,
    PURCHASE_TICKET,
    PURCHASE_TICKET_NOTICE,
    RESTORE_PURCHASE;

    override fun toString(): String = name.lowercase()
}

enum class SettingsEvent {
    ADVANCED_FEATURES,
    BACKUP_OR_RESTORE,
    CAMERA_LENS,
    CAMERA_LENS_COMPLETE,
    CONTACT_KAKAO,
    CONTACT_SALES,
    DEVELOPER,
    FEEDBACK,
    LANGUAGE,
    LANGUAGE_COMPLETE,
    LOCK_FOLDER,
    MANAGE_STORAGE,
    NOTIFICATION_SETTINGS,
    NOTIFICATION_SYSTEM_SETTINGS,
    OCR_TICKET_PAGE,
    OPEN_SOURCE_LICENSES,
    PREMIUM_PAGE,
    PRIVACY_POLICY,
    SCAN_DIRECTION,
    SCAN_DIRECTION_COMPLETE,
    SCAN_RESOLUTION,
    SCAN_RESOLUTION_COMPLETE,
    SHARE_WITH_FRIENDS,
    SIGN_IN,
    TERMS_OF_SERVICE,
    THEME,
    THEME_COMPLETE,
    TOGGLE_EVENT_NOTIFICATION,
    TOGGLE_GENERAL_NOTIFICATION,
    TOGGLE_QR_SCAN,
    TOGGLE_SAVE_TO_GALLERY,
    TOGGLE_SCAN_HAPTIC,
    TRANSLATE,
    TWO_PAGE_SCAN_ORDER,
    TWO_PAGE_SCAN_ORDER_COMPLETE,
    VERSION;

    override fun toString(): String = name.lowercase()
}

enum class ExportEvent {
    EXPORT_PDF,
    EXPORT_PDF_OPTIONS,
    TAP_PAGE;

    override fun toString(): String = name.lowercase()
}

enum class DialogEvent {
    SEARCH_CLEAR_KEYWORD_HISTORY,
    SEARCH_CLEAR_TEXT,
    SEARCH_VOICE_SEARCH;

    override fun toString(): String = name.lowercase()
}

enum class StorageEvent {
    ;

    override fun toString(): String = name.lowercase()
}

enum class EditEvent {
    ;

    override fun toString(): String = name.lowercase()
}

enum class SecondaryEvent {
    ;

    override fun toString(): String = name.lowercase()
}

enum class EditActionEvent {
    ;

    override fun toString(): String = name.lowercase()
}

enum class ShareEvent {
    EDIT_PRESET_DELETE,
    EDIT_PRESET_CHIP,
    EDIT_PRESET_CANCEL,
    EDIT_PRESET_COMPLETE;

    override fun toString(): String = name.lowercase()
}

enum class ShareEventKind {
    EDIT_LINK,
    OPEN_LINK;

    override fun toString(): String = name.lowercase()
}

enum class EventCode {
    ;

    override fun toString(): String = name.lowercase()
}

enum class EventLabel {
    ;

    override fun toString(): String = name.lowercase()
}

enum class EventAction {
    ;

    override fun toString(): String = name.lowercase()
}

enum class AdvancedFeaturesEvent {
    CAMERA_API,
    CAMERA_API_COMPLETE,
    RECOVER_LOST_PAGES,
    TOGGLE_AUTO_FOCUS,
    TOGGLE_SCREEN_TAP_SCAN,
    ZOOM_PREVIEW;

    override fun toString(): String = name.lowercase()
}

enum class LockFolderEvent {
    LOCK_FOLDER_CHANGE_PIN,
    LOCK_FOLDER_CREATE_PIN,
    LOCK_FOLDER_DELETE_PIN,
    LOCK_FOLDER_TOGGLE_USE_BIOMETRICS;

    override fun toString(): String = name.lowercase()
}

enum class BackupOrRestoreEvent {
    BACKUP,
    RESTORE;

    override fun toString(): String = name.lowercase()
}

enum class CropEvent {
    CROP_COMPLETE;

    override fun toString(): String = name.lowercase()
}

enum class PageEvent {
    EDIT_TEXT,
    MOVE_COMPLETE,
    TTS;

    override fun toString(): String = name.lowercase()
}

enum class CameraEvent {
    ;

    override fun toString(): String = name.lowercase()
}

enum class FolderEvent {
    ;

    override fun toString(): String = name.lowercase()
}

enum class LibraryEvent {
    ;

    override fun toString(): String = name.lowercase()
}

enum class ExportState {
    DONE,
    OPEN_FILE,
    SHARE;

    override fun toString(): String = name.lowercase()
}

enum class ScreenEventType {
    MANAGE_PAYMENTS,
    RESTORE_PURCHASE,
    SELECT_PLAN,
    SIGN_IN,
    SUBSCRIBE,
    UNSUBSCRIBE;

    override fun toString(): String = name.lowercase()
}

enum class PresetEvent {
    ADD_PRESET,
    PRESET_ORDER,
    PRESET_ORDER_COMPLETE;

    override fun toString(): String = name.lowercase()
}

enum class TrackEvent {
    SEARCH_SWITCH_TAB;

    override fun toString(): String = name.lowercase()
}

enum class LogEvent {
    RENAME_FOLDER_COMPLETE;

    override fun toString(): String = name.lowercase()
}

enum class EventType {
    CLEANUP_COMPLETE,
    CLEANUP_REDO,
    CLEANUP_RESET,
    CLEANUP_UNDO,
    CLICK;

    override fun toString(): String = name.lowercase()
}

enum class ItemListener {
    LOCK_FOLDER_CHANGE_PIN_COMPLETE,
    LOCK_FOLDER_CREATE_PIN_COMPLETE,
    LOCK_FOLDER_DELETE_PIN_COMPLETE;

    override fun toString(): String = name.lowercase()
}

enum class EditScreenEvent {
    PRESET_ORDER_CANCEL,
    EDIT_FILENAME_CHIP,
    EDIT_FILENAME_PRESET;

    override fun toString(): String = name.lowercase()
}
