package com.valnotix.livedewarp.system

import analytics.AnalyticsTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

object Analytics {
    val scope = CoroutineScope(Dispatchers.Default)
    lateinit var amplitude: o4.c_2
    var enabled = false
    val state = MutableStateFlow<Any?>(null)
    val userProperties = w9.f_2(5)

    fun trackScreen(screen: AnalyticsScreen) {
        runIfEnabled(ScreenEventAction(screen, 1))
    }

    /**
     * Checking isInitialized first avoids the exception that reading an unset lateinit would
     * throw.
     */
    fun isReady() =
        ::amplitude.isInitialized && enabled

    fun triggerUpdate() =
        runIfEnabled(AnalyticsTask(
            28
        ))


    /**
     * When disabled, the action is dropped, not queued.
     */
    fun runIfEnabled(action: () -> Any?) {
        if (enabled) {
            action()
        }
    }


    fun logAction(name: String, properties: Map<String, Any?>?) {
        if (enabled) {
            if (isReady()) {
                // Names get an "action_" prefix, e.g. "save" is sent as "action_save".
                o4.c_2.k(amplitude, "action_$name", properties, 4)
            }
        }
    }
}
