// Maps the obfuscated name v5.i_2 (androidx.core.os BundleKt, merged with other helpers) onto the real API: g(pairs) = bundleOf(pairs). Other areas may add members as extension functions on i_2.
package v5

import android.os.Bundle
import androidx.core.os.bundleOf

object i_2 {
    @JvmStatic
    fun g(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
