// Maps the obfuscated name f.b_2 onto androidx.activity's OnContextAvailableListener: its shrunk
// method a(context) is what onContextAvailable calls.
package f

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener

interface b_2 : OnContextAvailableListener {
    fun a(context: Context)

    override fun onContextAvailable(context: Context) = a(context)
}
