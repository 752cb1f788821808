// LanguageSystemMigration: the app language chosen in the old in-app setting (KEY_LANGUAGE, a language tag) becomes the system's per-app language.
package com.valnotix.livedewarp.system.migration

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.common.PreferenceStore

/**
 * Nothing changes when no language was chosen; the old key is removed once applied.
 */
internal fun onMigrationLanguageSystem() {
    val tag = PreferenceStore.prefs().getString("KEY_LANGUAGE", null) ?: return
    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(tag))
    PreferenceStore.prefs().edit().remove("KEY_LANGUAGE").apply()
}
