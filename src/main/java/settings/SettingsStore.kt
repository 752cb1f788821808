package settings

import android.content.SharedPreferences
import app.common.PreferenceStore

/** The app's preferences. */
object SettingsStore {
    @JvmStatic
    fun getPreferences(): SharedPreferences = PreferenceStore.getPreferences()
}
