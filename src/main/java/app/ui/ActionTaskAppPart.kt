// The program's part of the R8-merged app/ui/ActionTask.kt (which stays in the tree out
// of the build: its kinds 0 to 2 are a share-link button inset, an older camera's scan report and
// WorkManager's operation runner, over obfuscated library names). Built: kind 3, PremiumBilling's
// quota-exceeded path: the premium dialog (the original's DialogHelper.show is
// PremiumBilling.showPremiumDialog) whose answer goes on to the caller's callback with the counter
// (the original's ActionCallback kind 12). Same class name and package, so the caller is unchanged.
package app.ui

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.billing2.PremiumBilling

class ActionTask(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Any?,
    val arg6: Int,
) : Runnable {

    override fun run() {
        when (arg6) {
            3 -> {
                val fragment = arg1 as FragmentActivity
                val fragmentManager = arg2 as FragmentManager
                val text = arg3 as String
                val title = fragment.getString(2132018495)
                val message = fragment.getString(2132018496)
                @Suppress("UNCHECKED_CAST")
                val callback = arg4 as (Any?, Any?) -> Unit
                // arg4 and arg5 go to the callback unchanged.
                PremiumBilling.showPremiumDialog(fragment, fragmentManager, title, message, text) { proceed -> callback(proceed, arg5) }
            }
            else -> throw IllegalArgumentException("ActionTask kind $arg6")
        }
    }
}
