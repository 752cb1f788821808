package com.valnotix.livedewarp.system

/** The Amplitude screen the user is on (ScreenLog). */
object AmplitudeScreens {
    @JvmStatic
    fun enter(screen: AnalyticsScreen) = ScreenLog.enter(screen)
}
