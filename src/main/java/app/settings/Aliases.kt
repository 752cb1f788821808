// Maps the name app.settings.AppPreferences onto app.prefs.AppPrefs; getPreferences() is the app's
// SharedPreferences (app.common.PreferenceStore).
package app.settings

import android.content.SharedPreferences
import app.common.PreferenceStore
import app.prefs.AppPrefs

typealias AppPreferences = AppPrefs

fun AppPrefs.getPreferences(): SharedPreferences = PreferenceStore.preferences()
