// EditAction: analytics event names of the app's screens; each is sent under its lower-case name.
package analytics

import java.util.Locale

enum class EditAction {
    ADD,
    EDIT_ORDER;

    override fun toString(): String = name.lowercase(Locale.US)
}
