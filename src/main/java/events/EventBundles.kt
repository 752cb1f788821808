// The analytics bundle of key/value pairs the bindings log
// (EventLogger.logEvent(bundle, name)); values are put as strings.
package events

import android.os.Bundle

object EventBundles {
    /** A bundle of alternating keys and values: of("type", "click", "source", "x"). */
    @JvmStatic
    fun of(vararg keysAndValues: String?): Bundle {
        val bundle = Bundle()
        var i = 0
        while (i + 1 < keysAndValues.size) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1])
            i += 2
        }
        return bundle
    }
}
