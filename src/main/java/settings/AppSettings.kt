// Reads the app settings that the settings screens write to the default preferences (app.common.PreferenceStore), under the names the camera/import and PIN code use.
package settings

import android.content.Context
import app.common.PreferenceStore
import options.QualityLevel

class AppSettings private constructor() {

    /** The dark-mode setting's stored index (KEY_SETTINGS_UI_DARK_MODE: 0 off, 1 on, 2 follow the system). */
    val theme: Int
        get() = PreferenceStore.preferences().getInt("KEY_SETTINGS_UI_DARK_MODE", 0)

    companion object {
        @JvmStatic
        fun of(context: Context): AppSettings = AppSettings()

        /** The scan-resolution setting (KEY_SETTINGS_SCAN_RESOLUTION; high by default). */
        @JvmStatic
        fun qualityLevel(): QualityLevel {
            val index = PreferenceStore.preferences().getInt("KEY_SETTINGS_SCAN_RESOLUTION", QualityLevel.HIGH.ordinal)
            return QualityLevel.values().getOrElse(index) { QualityLevel.HIGH }
        }
    }
}
