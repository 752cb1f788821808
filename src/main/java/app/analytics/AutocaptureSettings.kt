/*
 * Holds the autocapture options, logger, scaled threshold, a concurrent cache, an optional
 * coroutine job and shared autocapture state in one object.
 */
package app.analytics

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import logging.Logger

class AutocaptureSettings(
    options: AutocaptureOptions?,
    logger: Logger,
    threshold: Float,
    autocaptureState: AutocaptureState
) {
    val options = options
    val logger = logger
    /**
     * Example: a threshold of 0.4 is stored as 20.0.
     */
    val scaledThreshold = threshold * 50
    val cache = ConcurrentHashMap<Any, Any>()

    init {
        ConcurrentHashMap<Any, Any>()
    }

    var job: Job? = null
    val autocaptureState = autocaptureState
}
