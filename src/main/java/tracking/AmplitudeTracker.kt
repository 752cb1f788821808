package tracking

import com.valnotix.livedewarp.system.Analytics

/** The Amplitude client and the user properties sent with identify. */
object AmplitudeTracker {
    val identify: com.amplitude.core.events.Identify
        get() = Analytics.userProperties

    val amplitude: com.amplitude.android.Amplitude
        get() = Analytics.amplitude

    fun isEnabled(): Boolean = Analytics.isReady()
}
