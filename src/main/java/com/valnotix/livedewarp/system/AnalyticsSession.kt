// AnalyticsSession: marks the start of a screen's analytics session (the screen that the following events belong to).
package com.valnotix.livedewarp.system

object AnalyticsSession {
    @JvmStatic
    fun start(screen: AnalyticsScreen) {
        Analytics.trackScreen(screen)
    }
}
