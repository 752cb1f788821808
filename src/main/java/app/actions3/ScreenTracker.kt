// Screens open right now, kept per tracker tag (e.g. "actions"); analytics reads them as the screen trail.
package app.actions3

import androidx.lifecycle.LifecycleOwner

class ScreenTracker {

    @JvmField
    val trackedScreens = ArrayList<TrackedScreen>()

    /** Lists [screen] until [owner] is destroyed (LifecycleCleanup then removes it). */
    fun track(owner: LifecycleOwner, screen: TrackedScreen) {
        trackedScreens.add(screen)
        owner.lifecycle.addObserver(LifecycleCleanup(this, screen))
    }

    companion object {
        private val trackers = HashMap<String, ScreenTracker>()

        /** The one tracker of [tag], created on first use. */
        @JvmStatic
        fun of(tag: String): ScreenTracker = synchronized(trackers) { trackers.getOrPut(tag) { ScreenTracker() } }
    }
}

/** A tracked screen, named as analytics reports it (e.g. "more_actions_dialog"). */
data class TrackedScreen(val screenName: String)
