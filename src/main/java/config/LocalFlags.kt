// LocalFlags: switches kept on the device (in the app's preferences).
package config

import app.common.PreferenceStore

object LocalFlags {
    /** True when the user-variant experiment is switched off on this device. */
    @JvmStatic
    fun isVariantDisabled(): Boolean = PreferenceStore.prefs().getBoolean("KEY_DISABLE_USER_VARIANT", false)
}
