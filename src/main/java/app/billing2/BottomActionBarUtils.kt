// The one helper PremiumBilling took from the merged app.ui.bottombar.BottomActionBarUtils (out of
// the build): toBundle(pairs) = androidx.core.os.bundleOf(pairs).
package app.billing2

import android.os.Bundle
import androidx.core.os.bundleOf

internal object BottomActionBarUtils {
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}

/** The progress dialog's indeterminate flag (the decompiled setter name). */
fun app.dialog2.ProgressDialogCompat.setIndeterminate(value: Boolean) {
    indeterminate = value
}
