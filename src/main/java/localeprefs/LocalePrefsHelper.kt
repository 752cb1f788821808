// LocalePrefsHelper: legacy preference values read by the preference migrations (the old shutter-sound policy: 1 default, 2 off, 3 on).
package localeprefs

import app.common.PreferenceStore

object LocalePrefsHelper {
    @JvmStatic
    fun getShutterSoundPolicy(): Int = PreferenceStore.prefs().getInt("KEY_SHUTTER_SOUND_POLICY", 1)
}
