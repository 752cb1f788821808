// DarkMode: the app's dark-mode setting, stored by ordinal under KEY_SETTINGS_UI_DARK_MODE (0 off, 1 on, 2 follow the system).
package options

enum class DarkMode {
    DARK_MODE_OFF,
    DARK_MODE_ON,
    DARK_MODE_SYSTEM,
}
