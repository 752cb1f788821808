// Preference LiveData builders the settings view models call as preferences.Coercions.
package preferences

import com.valnotix.livedewarp.common.livedata.PreferenceLiveData

object Coercions {
    /**
     * An enum preference stored as the text [toStored] gives for a value (TTS settings store the
     * constant's name); a stored text that matches no constant reads as [defaultValue].
     */
    @JvmStatic
    fun <E : Enum<E>> enumPref(key: String, defaultValue: E, toStored: (Any?) -> Any?): PreferenceLiveData<E> =
        PreferenceLiveData(
            key,
            defaultValue,
            { preferences, k, default ->
                val stored = preferences.getString(k, null)
                default.declaringJavaClass.enumConstants?.firstOrNull { toStored(it).toString() == stored } ?: default
            },
            { editor, k, value -> editor.putString(k, toStored(value).toString()) },
        )
}
