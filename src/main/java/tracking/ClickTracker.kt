// Stand-in for the analytics SDK's dead-click tracker (library internal, not part of this build):
// it collects UI-change signals and, on each, checks for clicks that changed nothing. This build
// records no clicks, so a check finds none.
package tracking

import android.util.Log
import kotlinx.coroutines.flow.MutableSharedFlow

class ClickTracker {
    val logger = Logger()
    val signals = Signals()

    fun trackUiChanges() {
        logger.debug("UI changed; no pending clicks to check")
    }

    class Logger {
        fun debug(message: String) {
            Log.d("ClickTracker", message)
        }
    }

    class Signals {
        val uiChanges = MutableSharedFlow<Unit>()
    }
}
