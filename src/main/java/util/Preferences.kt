package util

import android.content.SharedPreferences
import app.common.PreferenceStore

/** The app's preferences. */
object Preferences {
    @JvmStatic
    fun get(): SharedPreferences = PreferenceStore.getPreferences()
}
