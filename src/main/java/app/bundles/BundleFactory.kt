// The shrunk code's bundle builder: of(k1, v1, k2, v2, ...) = a Bundle with those entries
// (androidx.core.os.bundleOf over the key/value pairs).
package app.bundles

import android.os.Bundle
import androidx.core.os.bundleOf

object BundleFactory {
    @JvmStatic
    fun of(vararg keysAndValues: Any?): Bundle {
        val pairs = ArrayList<Pair<String, Any?>>()
        var i = 0
        while (i + 1 < keysAndValues.size) {
            pairs.add(keysAndValues[i].toString() to keysAndValues[i + 1])
            i += 2
        }
        return bundleOf(*pairs.toTypedArray())
    }
}
