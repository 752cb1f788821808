package logging

import com.valnotix.livedewarp.system.EventLogger

/** Records a caught failure (Crashlytics). */
object ErrorLogger {
    @JvmStatic
    fun record(throwable: Throwable) = EventLogger.logException(throwable)
}
