package com.valnotix.livedewarp.system

// The screen the user is on, for analytics: enter() starts the screen's analytics session when the
// screen changes; reset() forgets the current screen, so the next enter() is logged even when it
// names the same screen again (a fragment replacing another one of the same kind).
object ScreenLog {
    private var current: AnalyticsScreen? = null

    @JvmStatic
    fun enter(screen: AnalyticsScreen) {
        if (screen != current) {
            current = screen
            AnalyticsSession.start(screen)
        }
    }

    @JvmStatic
    fun reset() {
        current = null
    }
}

/** Screen views of fragments (a screen_view event named after the fragment class). */
object FragmentScreenLog {
    @JvmStatic
    fun logScreen(fragment: androidx.fragment.app.Fragment) {
        Analytics2.logScreenView(fragment.javaClass.simpleName)
    }

    @JvmStatic
    fun logScreenName(name: String) = Analytics2.logScreenView(name)
}
