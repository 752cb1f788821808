package app.prefs

import android.content.SharedPreferences

class EnumPref<T : Enum<T>>(
    key: String,
    default: T,
    private val valueMapper: (T) -> Any
) : PrefProperty(key, default) {

    override fun SharedPreferences.Editor.writeTo(value: Any): SharedPreferences.Editor {
        // The mapped value must be an Int or a String. A String is read back as a constant name,
        // and an Int as an ordinal.
        return when (val v = valueMapper(value as T)) {
            is Int -> putInt(key, v)
            is String -> putString(key, v)
            else -> throw IllegalArgumentException("Unsupported type: ${v::class.java}")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun readFrom(preferences: SharedPreferences): Any {
        val default = defaultValue as T

        // The first attempt reads the value as a name. A stored Int makes getString throw, which
        // falls through to the ordinal read; an unmatched name yields the default.
        try {
            val clazz = default.declaringJavaClass
            val constants = clazz.enumConstants
            val name = preferences.getString(key, default.name)
            return (constants.firstOrNull { (it as Enum<*>).name == name } ?: default) as T
        } catch (ignored: Exception) {
            // ignored
        }

        val constants = default.declaringJavaClass.enumConstants
        val value = preferences.getInt(key, default.ordinal)
        return constants[value] as T
    }

}
