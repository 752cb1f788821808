// Maps the obfuscated name h2.a_2 (androidx.core.content.ContextCompat) onto the real API.
package h2

import android.content.Context
import androidx.core.content.ContextCompat

object a_2 {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
