// Remembers which screen is in front (ScreenTracker.setScreen(name)) and hands it to Crashlytics as
// the "screen" key, so a crash report says where it happened.
package com.valnotix.livedewarp.system

import com.google.firebase.crashlytics.FirebaseCrashlytics

object ScreenTracker {
    @Volatile
    @JvmStatic
    var currentScreen: String? = null
        private set

    @JvmStatic
    fun setScreen(name: String?) {
        currentScreen = name
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("screen", name.orEmpty())
        } catch (notInitialized: IllegalStateException) {
            // Crashlytics is not set up in this process (e.g. a test).
        }
    }
}
