// The app settings the screens read and write directly (the default preferences, app.common.PreferenceStore): booleans, auto-save to gallery, dark mode and the folder pages' sort.
package app.settings

import app.common.PreferenceStore
import app.prefs.AppPrefs
import app.sort.CreationSortOrder
import options.DarkMode

object AppSettings {
    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        PreferenceStore.getPreferences().edit().putBoolean(key, value).apply()
    }

    /** Whether new scans are also saved to the gallery (settings: KEY_SETTINGS_AUTO_SAVE_TO_GALLERY). */
    @JvmStatic
    fun isSaveToGalleryEnabled(): Boolean =
        PreferenceStore.getPreferences().getBoolean("KEY_SETTINGS_AUTO_SAVE_TO_GALLERY", false)

    /** The dark-mode setting (KEY_SETTINGS_UI_DARK_MODE: off, on, follow the system). */
    @JvmStatic
    fun getDarkModeOption(): DarkMode =
        DarkMode.values().getOrElse(PreferenceStore.getPreferences().getInt("KEY_SETTINGS_UI_DARK_MODE", 0)) { DarkMode.DARK_MODE_OFF }

    /** How a folder's pages are sorted (KEY_BOOKSHELF_PAGES_SORT). */
    @JvmStatic
    fun getBookshelfPagesSort(): CreationSortOrder = AppPrefs.getBookshelfSort()
}
