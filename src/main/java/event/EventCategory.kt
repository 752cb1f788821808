package event

/** The "category" value of statistics events. */
enum class EventCategory {
    LIBRARY,
    CAMERA,
    PAGE,
    SETTINGS,
}
