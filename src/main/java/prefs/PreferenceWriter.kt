package prefs

import app.common.PreferenceStore

/** Writes single values to the app's preferences. */
object PreferenceWriter {
    @JvmStatic
    fun putBoolean(key: String, value: Boolean) =
        PreferenceStore.getPreferences().edit().putBoolean(key, value).apply()
}
