// PreferenceStore: the app's default SharedPreferences, opened from the application context that the Application hands over at start.
package app.common

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

object PreferenceStore {
    private lateinit var appContext: Context

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun preferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)

    @JvmStatic
    fun getPreferences(): SharedPreferences = preferences()

    @JvmStatic
    fun get(): SharedPreferences = preferences()

    @JvmStatic
    fun prefs(): SharedPreferences = preferences()

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        preferences().edit().putBoolean(key, value).apply()
    }

    /** The application context the store was opened with (set by Application.onCreate). */
    @JvmStatic
    fun context(): Context = appContext
}
