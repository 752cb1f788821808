// EventNames: the parameter values of the filename-screen events: an action's or a screen's lower-case name.
package analytics

import java.util.Locale

object EventNames {
    @JvmStatic
    fun actionName(action: Enum<*>): String = action.name.lowercase(Locale.US)

    @JvmStatic
    fun screenName(screen: Enum<*>): String = screen.name.lowercase(Locale.US)
}
