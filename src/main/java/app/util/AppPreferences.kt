// app.util.AppPreferences as the PIN-lock settings call it: setPinEnabled(b) stores whether the folder
// lock PIN is on ("KEY_IS_PIN_ENABLED"; the PIN itself is AppPrefs' KEY_ENCRYPTED_PIN).
package app.util

import app.common.PreferenceStore

object AppPreferences {
    @JvmStatic
    fun setPinEnabled(enabled: Boolean?) {
        PreferenceStore.getPreferences().edit().putBoolean("KEY_IS_PIN_ENABLED", enabled == true).apply()
    }

    @JvmStatic
    fun isPinEnabled(): Boolean = PreferenceStore.getPreferences().getBoolean("KEY_IS_PIN_ENABLED", false)
}
