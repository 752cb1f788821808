// The account menu of the settings' premium header (pr_account_menu), shown to a signed-in user.
package app.menu

import android.view.MenuItem
import android.widget.PopupMenu
import app.premium3.SettingsPreferenceBinder
import com.google.firebase.auth.FirebaseAuth
import com.valnotix.livedewarp.R

/** "Account" opens the premium page (the account's plan); "Sign out" signs the account out. */
class SettingsMenuItemClickListener(val binder: SettingsPreferenceBinder) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
        R.id.pr_menu_account -> {
            binder.openPremiumPage()
            true
        }
        R.id.pr_menu_sign_out -> {
            FirebaseAuth.getInstance().signOut()
            true
        }
        else -> false
    }
}
