package app.prefs

import android.content.SharedPreferences
import androidx.lifecycle.O_2
import app.common.PreferenceStore

/**
 * Holds one preference key. Reads fall back to defaultValue while nothing is held, and writes go
 * straight back to the preference store.
 */
abstract class PrefProperty(val key: String, val defaultValue: Any?) : O_2() {

    override fun d(): Any? = super.d() ?: defaultValue

    override fun g() {
        // Several instances may share one key, so each key keeps a set of them.
        PrefRegistry.observers.getOrPut(key) { mutableSetOf() }.add(this)
        syncFromPrefs()
    }

    override fun h() {
        PrefRegistry.observers[key]?.remove(this)
    }

    override fun k(value: Any) {
        // Equal values are neither dispatched again nor written back to storage.
        if (d() != value) {
            super.k(value)
            val editor = PreferenceStore.preferences().edit()
            editor.writeTo(value).apply()
        }
    }

    fun syncFromPrefs() {
        val value = readFrom(PreferenceStore.preferences())
        // Compares super.d() rather than d(), so a stored value equal to defaultValue is still set
        // when nothing is held yet.
        if (super.d() != value) {
            super.k(value)
        }
    }

    abstract fun readFrom(preferences: SharedPreferences): Any

    abstract fun SharedPreferences.Editor.writeTo(value: Any): SharedPreferences.Editor
}
