/*
 * Stores a single Boolean, Int, Long or String preference, choosing the SharedPreferences getter
 * and putter from the type code passed in. Any code other than the three constants is handled as a
 * String.
 */
package app.prefs

import android.content.SharedPreferences

class PrimitivePref(key: String, val type: Int, defaultValue: Any) : PrefProperty(key, defaultValue) {

    override fun SharedPreferences.Editor.writeTo(value: Any): SharedPreferences.Editor {
        return when (type) {
            TYPE_BOOLEAN -> putBoolean(super.key, value as Boolean)
            // Numbers are narrowed through Number, so a Long value 5L given to an Int pref is
            // written as 5.
            TYPE_INT -> putInt(super.key, (value as Number).toInt())
            TYPE_LONG -> putLong(super.key, (value as Number).toLong())
            else -> putString(super.key, value as String)
        }
    }

    override fun readFrom(preferences: SharedPreferences): Any {
        return when (type) {
            TYPE_BOOLEAN -> preferences.getBoolean(super.key, super.defaultValue as Boolean)
            TYPE_INT -> preferences.getInt(super.key, (super.defaultValue as Number).toInt())
            TYPE_LONG -> preferences.getLong(super.key, (super.defaultValue as Number).toLong())
            else -> preferences.getString(super.key, super.defaultValue as String)!!
        }
    }

    companion object {
        const val TYPE_BOOLEAN = 0
        const val TYPE_INT = 1
        const val TYPE_LONG = 2
    }
}
