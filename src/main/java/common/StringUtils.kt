// Bundle builder under the name the decompiled analytics code calls (StringUtils.bundleOf(key1, value1, key2, value2, ...) = androidx.core.os.bundleOf(key1 to value1, ...)).
package common

import android.os.Bundle
import androidx.core.os.bundleOf

object StringUtils {
    /** Keys and values alternate: bundleOf("target", t, "source", s). */
    @JvmStatic
    fun bundleOf(vararg keysAndValues: Any?): Bundle {
        require(keysAndValues.size % 2 == 0) { "keys and values must pair up" }
        val pairs = Array(keysAndValues.size / 2) { i ->
            (keysAndValues[2 * i] as String) to keysAndValues[2 * i + 1]
        }
        return bundleOf(*pairs)
    }
}
