// PremiumAnalyticsContext: the analytics source of a premium prompt ("free_trial", "purchase"),
// attached to the dialog that shows it so its events can name where it was opened from.
package app.billing2

import android.os.Bundle
import androidx.fragment.app.Fragment

class PremiumAnalyticsContext private constructor(val name: String) {

    /** Records [source] (e.g. "feature.ocr") in the fragment's arguments under this context's key. */
    fun attach(source: String, fragment: Fragment) {
        val arguments = fragment.arguments ?: Bundle().also { fragment.arguments = it }
        arguments.putString(key(name), source)
    }

    companion object {
        private val contexts = HashMap<String, PremiumAnalyticsContext>()

        @JvmStatic
        fun get(name: String): PremiumAnalyticsContext = synchronized(contexts) {
            contexts.getOrPut(name) { PremiumAnalyticsContext(name) }
        }

        /** The argument key a context's source is kept under. */
        @JvmStatic
        fun key(name: String): String = "KEY_ANALYTICS_SOURCE_$name"
    }
}
