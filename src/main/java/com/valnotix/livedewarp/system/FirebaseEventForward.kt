// FirebaseEventForward: forwards a Firebase event (Analytics2.logEvent) to Amplitude under the same name, with the
// bundle's values as event properties; run through Analytics.runIfEnabled, so nothing is sent while analytics is off.
// (Analytics2 names it through `import ... as DefaultProvider`: the decompiled kind 29 of the merged provider class.)
package com.valnotix.livedewarp.system

import android.os.Bundle

class FirebaseEventForward(private val kind: Int, private val bundle: Bundle, private val name: String) : () -> Unit {
    override fun invoke() {
        val properties = LinkedHashMap<String, Any?>()
        for (key in bundle.keySet()) {
            @Suppress("DEPRECATION")
            properties[key] = bundle.get(key)
        }
        Analytics.logEvent(name, properties)
    }
}
