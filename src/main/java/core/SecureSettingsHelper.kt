// Missing class written from the PIN-lock settings page: refreshes the page's rows when a PIN dialog
// (create, change, delete) hands back its result, so the rows follow the stored PIN.
package core

import androidx.fragment.app.Fragment
import com.valnotix.elvedex.settings.fragment.SettingsSecureFragment

class SecureSettingsHelper {
    private var fragment: SettingsSecureFragment? = null

    fun attachPreferences(fragment: SettingsSecureFragment) {
        this.fragment = fragment
    }

    fun attachView(fragment: SettingsSecureFragment) {
        this.fragment = fragment
        val host: Fragment = fragment
        // The PIN dialogs answer under this request key (see PinInputDialog's KEY_REQUEST_KEY).
        host.parentFragmentManager.setFragmentResultListener("pin_input_dialog", host.viewLifecycleOwner) { _, _ ->
            this.fragment?.updatePreferenceStates()
        }
    }
}
