/*
 * Turns the old boolean dark-mode flag into the int KEY_UI_DARK_MODE value: true gives 1, and
 * false or unset gives 2, before UnboxedEnums.ordinal.
 */
package com.valnotix.livedewarp.system.migration

import enumsupport.UnboxedEnums
import app.common.PreferenceStore as PrefStore

internal fun onMigrateDarkModeToUiDarkMode() {
    val uiDarkMode = if (PrefStore.prefs().getBoolean("KEY_DARK_MODE", false)) 1 else 2
    PrefStore.prefs().edit().putInt("KEY_UI_DARK_MODE", UnboxedEnums.ordinal(uiDarkMode)).apply()
}
