// Logs the import steps (ImportEvent) as "import" events with the step as "action", through
// defaultLogger (Firebase, Analytics2).
package com.valnotix.livedewarp.system

import android.os.Bundle
import Vg.Logger

object ImportLogger {
    @JvmField
    val defaultLogger: Logger = Logger { name, params -> Analytics2.logEvent(params, name) }

    @JvmStatic
    fun log(event: ImportEvent) {
        val params = Bundle()
        params.putString("action", event.toString())
        defaultLogger.log("import", params)
    }
}
