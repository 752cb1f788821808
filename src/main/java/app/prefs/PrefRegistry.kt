// PrefRegistry: the preference properties that are observed, by key; its listener refreshes them when their stored value changes.
package app.prefs

import android.content.SharedPreferences

object PrefRegistry {
    @JvmField
    val observers = HashMap<String, MutableSet<PrefProperty>>()

    /** Registered on the app's preferences at start; a changed key refreshes its properties. */
    @JvmField
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        observers[key]?.toList()?.forEach { it.syncFromPrefs() }
    }
}
