package event

/** The "category" value of statistics events. */
enum class EventCategory {
    LIBRARY,
    CAMERA,
    PAGE,
    SETTINGS,
    /** A folder's statistics (BookPageResultCallback kind 1). */
    FOLDER,
}
