/*
 * Supplies a value for a menu entry: code 0 logs a custom_menu cancel event and returns Unit, and
 * any other code returns a DeepLink built from the entry alone.
 */
package app.actions2

import android.os.Bundle
import com.valnotix.livedewarp.system.Analytics
import deeplink.DeepLink

class MenuActionSupplier(private val entry: String, private val code: Int) : () -> Any {

    override fun invoke(): Any {
        return when (code) {
            0 -> {
                val args = Bundle()
                args.putString("entry", entry)
                args.putString("action", "cancel")
                // A cancel reports no active or inactive menus, so both lists are empty and both
                // counts are 0.
                args.putString("active_menus", "")
                args.putInt("active_menu_count", 0)
                args.putString("deactive_menus", "")
                args.putInt("deactive_menu_count", 0)
                Analytics.logEvent(args, "custom_menu")
                Unit
            }
            else -> DeepLink(entry, null, null)
        }
    }
}
