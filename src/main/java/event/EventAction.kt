package event

import java.util.Locale

/** The "action" value of analytics events (banner shown, file name edited, step done, ...). */
enum class EventAction {
    DISPLAY,
    EDIT,
    CANCEL,
    SAVE,
    DONE,
    MOVE,
    CLICK;

    override fun toString(): String = name.lowercase(Locale.US)
}
