package com.valnotix.livedewarp.system.migration

import localeprefs.LocalePrefsHelper
import app.common.PreferenceStore as PrefUtils

/**
 * This only ever sets the flag to true. Other policies leave it untouched.
 */
internal fun onMigrateDefaultShutterSoundPolicy() {
    val shutterSoundPolicy = LocalePrefsHelper.getShutterSoundPolicy()
    // Only the third policy value turns the labs shutter sound on
    if (shutterSoundPolicy == 3) {
        PrefUtils.putBoolean("KEY_LABS_SHUTTER_SOUND", true)
    }
}
