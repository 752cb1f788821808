// AmplitudeEvent: analytics event names of the app's screens; each is sent under its lower-case name.
package analytics

import java.util.Locale

enum class AmplitudeEvent {
    CLEAR_CACHE,
    CLEAR_ORIGINAL,
    CLEAR_TRASH,
    SEARCH_SEE_ALL_RESULTS,
    TAP_FOLDER,
    TAP_PAGE;

    override fun toString(): String = name.lowercase(Locale.US)
}
