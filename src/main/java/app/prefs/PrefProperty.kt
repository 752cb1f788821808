/*
 * Exposes one SharedPreferences key as LiveData. Subclasses supply readFrom and writeTo. This base
 * class reloads the stored value whenever an observer becomes active, and registers itself in
 * PrefRegistry under its key while active. It persists every changed setValue through
 * PreferenceStore.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import app.common.PreferenceStore

abstract class PrefProperty(val key: String, val defaultValue: Any?) : MutableLiveData<Any?>() {

    override fun getValue(): Any? = super.getValue() ?: defaultValue

    override fun onActive() {
        PrefRegistry.observers.getOrPut(key) { mutableSetOf() }.add(this)
        syncFromPrefs()
    }

    override fun onInactive() {
        PrefRegistry.observers[key]?.remove(this)
    }

    override fun setValue(value: Any?) {
        // Equal values skip both the update and the write. A null value throws at the non-null
        // assertion before anything is stored.
        if (super.getValue() != value) {
            super.setValue(value)
            val editor = PreferenceStore.preferences().edit()
            editor.writeTo(value!!).apply()
        }
    }

    fun syncFromPrefs() {
        val value = readFrom(PreferenceStore.preferences())
        // Compares super.getValue() rather than getValue(), so a stored value equal to
        // defaultValue is still set when nothing is held yet.
        if (super.getValue() != value) {
            super.setValue(value)
        }
    }

    abstract fun readFrom(preferences: SharedPreferences): Any

    abstract fun SharedPreferences.Editor.writeTo(value: Any): SharedPreferences.Editor
}
