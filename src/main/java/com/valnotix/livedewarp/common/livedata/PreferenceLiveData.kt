// LiveData of one app preference: holds the stored value (or the default) and writes each new value back.
package com.valnotix.livedewarp.common.livedata

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import app.common.PreferenceStore

/**
 * The value is read from the app's preferences when created, written back on every setValue, and
 * re-read while observed when another writer changes the same key. The one-key constructor stores
 * Boolean, Int, Long, Float and String defaults with the matching SharedPreferences type.
 */
open class PreferenceLiveData<T>(
    val key: String,
    val defaultValue: T,
    private val reader: (SharedPreferences, String, T) -> T,
    private val writer: (SharedPreferences.Editor, String, T) -> Unit,
) : MutableLiveData<T>() {

    constructor(key: String, defaultValue: T) : this(key, defaultValue, ::readPrimitive, ::writePrimitive)

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, changedKey ->
        if (changedKey == key) syncFrom(preferences)
    }

    init {
        super.setValue(reader(PreferenceStore.preferences(), key, defaultValue))
    }

    override fun setValue(value: T) {
        if (super.getValue() != value) {
            super.setValue(value)
            val editor = PreferenceStore.preferences().edit()
            writer(editor, key, value)
            editor.apply()
        }
    }

    override fun onActive() {
        super.onActive()
        val preferences = PreferenceStore.preferences()
        preferences.registerOnSharedPreferenceChangeListener(listener)
        syncFrom(preferences)
    }

    override fun onInactive() {
        super.onInactive()
        PreferenceStore.preferences().unregisterOnSharedPreferenceChangeListener(listener)
    }

    private fun syncFrom(preferences: SharedPreferences) {
        val stored = reader(preferences, key, defaultValue)
        if (super.getValue() != stored) super.setValue(stored)
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> readPrimitive(preferences: SharedPreferences, key: String, default: T): T = when (default) {
    is Boolean -> preferences.getBoolean(key, default) as T
    is Int -> preferences.getInt(key, default) as T
    is Long -> preferences.getLong(key, default) as T
    is Float -> preferences.getFloat(key, default) as T
    is String -> (preferences.getString(key, default) ?: default) as T
    else -> throw IllegalArgumentException("Unsupported preference type for $key")
}

private fun <T> writePrimitive(editor: SharedPreferences.Editor, key: String, value: T) {
    when (value) {
        is Boolean -> editor.putBoolean(key, value)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        is String -> editor.putString(key, value)
        else -> throw IllegalArgumentException("Unsupported preference type for $key")
    }
}

/**
 * An enum preference stored by constant name. An older stored ordinal (Int) is still read; an
 * unknown name or ordinal gives the default.
 */
fun <E : Enum<E>> enumPreference(key: String, defaultValue: E): PreferenceLiveData<E> =
    PreferenceLiveData(
        key,
        defaultValue,
        { preferences, k, default ->
            val constants = default.declaringJavaClass.enumConstants
            val stored = preferences.all[k]
            when (stored) {
                is String -> constants.firstOrNull { it.name == stored } ?: default
                is Int -> constants.getOrNull(stored) ?: default
                else -> default
            }
        },
        { editor, k, value -> editor.putString(k, value.name) },
    )

/** A preference stored as the value's text and read back through [parse]; a failed parse gives the default. */
fun <T> parsedPreference(key: String, defaultValue: T, parse: (String) -> T): PreferenceLiveData<T> =
    PreferenceLiveData(
        key,
        defaultValue,
        { preferences, k, default ->
            val stored = preferences.getString(k, null)
            if (stored == null) default else runCatching { parse(stored) }.getOrDefault(default)
        },
        { editor, k, value -> editor.putString(k, value.toString()) },
    )
