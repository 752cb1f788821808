// Missing class written from SettingsActivity: reads the camera and app settings it reports when the settings screen is left.
package preferences

import android.content.Context
import androidx.preference.PreferenceManager

object PreferenceProvider {
    private fun prefs(context: Context) = PreferenceManager.getDefaultSharedPreferences(context)

    fun autoSaveToGallery(context: Context): Boolean =
        prefs(context).getBoolean("KEY_SETTINGS_AUTO_SAVE_TO_GALLERY", false)

    fun haptic(context: Context): Boolean = prefs(context).getBoolean("KEY_SETTINGS_HAPTIC", false)

    /** 0 portrait, 1 landscape, 2 auto. */
    fun scanDirection(context: Context): Int = prefs(context).getInt("KEY_SETTINGS_SCAN_DIRECTION", 0)

    /** 0 low, 1 medium, 2 high (the default). */
    fun scanResolution(context: Context): Int = prefs(context).getInt("KEY_SETTINGS_SCAN_RESOLUTION", 2)

    fun usesCamera2Api(context: Context): Boolean = prefs(context).getBoolean("KEY_SUPPORT_API2", false)

    /** 0 off, 1 on, 2 follow the system. */
    fun darkMode(context: Context): Int = prefs(context).getInt("KEY_SETTINGS_UI_DARK_MODE", 0)
}
