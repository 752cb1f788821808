package action

import java.util.Locale

/** Steps of a screen logged to analytics ("enter", "save", "close"). */
enum class LogAction {
    ENTER,
    SAVE,
    CLOSE;

    override fun toString(): String = name.lowercase(Locale.US)
}
