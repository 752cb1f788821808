// Maps the name actions.ActionsProvider (Analytics2.logPageAction: ActionsProvider.forTag("actions").entries) onto
// the screen trail app.actions3.ScreenTracker (of(tag).trackedScreens).
package actions

import app.actions3.ScreenTracker
import app.actions3.TrackedScreen

object ActionsProvider {
    @JvmStatic
    fun forTag(tag: String): Trail = Trail(ScreenTracker.of(tag))

    class Trail(private val tracker: ScreenTracker) {
        /** The screens tracked under the tag, oldest first. */
        val entries: ArrayList<TrackedScreen>
            get() = tracker.trackedScreens
    }
}
