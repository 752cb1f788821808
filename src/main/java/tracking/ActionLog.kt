// ActionLog: records a user action as an analytics event.
package tracking

import com.valnotix.livedewarp.system.EventLogger

object ActionLog {
    @JvmStatic
    fun record(action: Enum<*>) {
        EventLogger.log(action)
    }
}
