// EventScreen: analytics event names of the app's screens; each is sent under its lower-case name.
package analytics

import java.util.Locale

enum class EventScreen {
    FOLDER,
    LIBRARY,
    NAME_SETTING,
    PRESET_ADD,
    PRESET_EDIT;

    override fun toString(): String = name.lowercase(Locale.US)
}
