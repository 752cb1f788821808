// Maps the obfuscated name u2.K_2 (androidx.core ViewCompat) onto the real API:
// m = setOnApplyWindowInsetsListener.
package u2

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat

object K_2 {
    @JvmStatic
    fun m(view: View, listener: OnApplyWindowInsetsListener?) = ViewCompat.setOnApplyWindowInsetsListener(view, listener)
}
