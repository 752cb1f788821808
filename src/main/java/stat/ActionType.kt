// ActionType: user actions logged through tracking.ActionLog (sent under their lower-case name).
package stat

import java.util.Locale

enum class ActionType {
    BACK;

    override fun toString(): String = name.lowercase(Locale.US)
}
