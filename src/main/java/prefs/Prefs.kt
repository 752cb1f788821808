package prefs

import android.content.SharedPreferences
import app.common.PreferenceStore

/** The app's settings ("KEY_..." keys): the default shared preferences. */
object Prefs {
    @JvmStatic
    fun get(): SharedPreferences = PreferenceStore.get()
}
