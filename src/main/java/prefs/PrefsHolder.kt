package prefs

import android.content.SharedPreferences

/** The app's shared preferences (app.common.PreferenceStore). */
object PrefsHolder {
    @JvmStatic
    fun get(): SharedPreferences = app.common.PreferenceStore.getPreferences()
}
