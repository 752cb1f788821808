package com.valnotix.livedewarp.system

import analytics.AnalyticsTask
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

object Analytics {
    @JvmField
    val scope = CoroutineScope(Dispatchers.Default)
    lateinit var amplitude: com.amplitude.android.Amplitude
    @JvmField
    var enabled = false
    @JvmField
    val state = MutableStateFlow<Any?>(null)
    @JvmField
    val userProperties = com.amplitude.core.events.Identify()
    /** Events being timed, by name ("backup", "restore"); removed when logged. */
    @JvmField
    val timers = HashMap<String, TimedEvent>()

    @JvmStatic
    fun trackScreen(screen: AnalyticsScreen) {
        runIfEnabled(SettingsLockFolderAmplitudeLogger(screen, 1))
    }

    /**
     * Checking isInitialized first avoids the exception that reading an unset lateinit would
     * throw.
     */
    @JvmStatic
    fun isReady() =
        ::amplitude.isInitialized && enabled

    @JvmStatic
    fun triggerUpdate() =
        runIfEnabled(AnalyticsTask(
            28
        ))


    /**
     * When disabled, the action is dropped, not queued.
     */
    @JvmStatic
    fun runIfEnabled(action: () -> Any?) {
        if (enabled) {
            action()
        }
    }


    @JvmStatic
    fun logAction(name: String, properties: Map<String, Any?>?) {
        if (enabled) {
            if (isReady()) {
                // Names get an "action_" prefix, e.g. "save" is sent as "action_save".
                amplitude.track("action_$name", properties)
            }
        }
    }

    /**
     * Sends one event to Amplitude; nothing is sent while analytics is disabled or not yet set up.
     */
    @JvmStatic
    fun logEvent(name: String, properties: Map<String, Any?>?) {
        if (isReady()) {
            amplitude.track(name, properties)
        }
    }

    /** An Amplitude event with its parameters, e.g. logEvent(AnalyticsEvent.SHARE, "count" to 2). */
    @JvmStatic
    fun logEvent(event: Enum<*>, vararg params: Pair<String, Any?>) =
        logEvent(event.toString(), if (params.isEmpty()) null else mapOf(*params))

    @JvmStatic
    fun log(event: Enum<*>, vararg params: Pair<String, Any?>) = logEvent(event, *params)

    @JvmStatic
    fun trackWithParams(event: Enum<*>, vararg params: Pair<String, Any?>) = logEvent(event, *params)

    /** A Firebase event (Analytics2), forwarded to Amplitude too. */
    @JvmStatic
    fun logEvent(bundle: Bundle, name: String) = Analytics2.logEvent(bundle, name)

    @JvmStatic
    fun log(bundle: Bundle, name: String) = Analytics2.logEvent(bundle, name)

    /** A user action on a screen, logged as an "actions" event. */
    @JvmStatic
    fun logAction(screen: String, action: String) {
        val bundle = Bundle()
        bundle.putString("action", action)
        bundle.putString("screen", screen)
        Analytics2.logEvent(bundle, "actions")
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun logScreen(name: String) = Analytics2.logScreenView(name)
}
