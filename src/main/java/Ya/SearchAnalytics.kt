// The search screen's analytics values: tabs, how the tab changed, what was tapped, and the event.
package Ya

import android.os.Bundle
import java.util.Locale

enum class TabAnalytics {
    OVERVIEW,
    FOLDER,
    TEXT;

    override fun toString(): String = name.lowercase(Locale.US)
}

enum class TabScreen {
    OVERVIEW,
    FOLDER,
    TEXT;

    override fun toString(): String = name.lowercase(Locale.US)
}

enum class ChangeMethod {
    SWIPE,
    TAP;

    override fun toString(): String = name.lowercase(Locale.US)
}

enum class TapSource {
    FOLDER,
    TEXT;

    override fun toString(): String = name.lowercase(Locale.US)
}

/** One "search" analytics event: its parameters. */
class SearchEvent(val params: Bundle)
