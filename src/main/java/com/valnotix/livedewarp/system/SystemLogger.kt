package com.valnotix.livedewarp.system

/** Registers a screen's analytics client for system events (the loggers log on their own). */
object SystemLogger {
    @JvmStatic
    fun register(client: Any?) {}
}
