// GestureType: the kind of user gesture a "gesture" analytics event reports (sent under its lower-case name).
package analytics

import java.util.Locale

enum class GestureType {
    CLICK;

    override fun toString(): String = name.lowercase(Locale.US)
}
