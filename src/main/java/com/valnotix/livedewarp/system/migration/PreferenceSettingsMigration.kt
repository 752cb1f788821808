/*
 * Rewrites the UI dark mode and gallery auto-save preferences under their settings keys.
 */
package com.valnotix.livedewarp.system.migration

import enumsupport.UnboxedEnums
import options.DarkMode
import app.common.PreferenceStore as PrefStore
import app.common.PreferenceStore as PrefUtils

// Preference Settings UI dark mode change
internal fun onMigratePreferenceSettings() {
    // Reads the value onMigrateDarkModeToUiDarkMode writes, so that one must run first; unset
    // reads as index 1.
    val legacyDarkMode = UnboxedEnums.values(3)[PrefStore.prefs().getInt("KEY_UI_DARK_MODE", 1)]
    val darkModeCase = if (legacyDarkMode == 0) {
        -1
    } else {
        DarkModeWhenMappings.mapping[UnboxedEnums.ordinal(legacyDarkMode)]
    }
    // Only cases 1 and 3 pick ON and SYSTEM; -1, 2 and anything else fall back to OFF.
    val uiDarkMode = when (darkModeCase) {
        -1 -> DarkMode.DARK_MODE_OFF.ordinal
        1 -> DarkMode.DARK_MODE_ON.ordinal
        2 -> DarkMode.DARK_MODE_OFF.ordinal
        3 -> DarkMode.DARK_MODE_SYSTEM.ordinal
        else -> DarkMode.DARK_MODE_OFF.ordinal
    }

    PrefStore.prefs().run {
        edit().putInt("KEY_SETTINGS_UI_DARK_MODE", uiDarkMode).apply()
    }
    val saveToGallery = PrefStore.prefs().getBoolean("KEY_SAVE_COPY_TO_GALLERY", false)
    PrefUtils.putBoolean("KEY_SETTINGS_AUTO_SAVE_TO_GALLERY", saveToGallery)
}
