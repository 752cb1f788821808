package com.valnotix.livedewarp.system

import android.os.Bundle

/** Sends a Firebase event (Analytics2.logEvent). */
object EventLog {
    @JvmStatic
    fun log(bundle: Bundle, name: String) = Analytics2.logEvent(bundle, name)
}
