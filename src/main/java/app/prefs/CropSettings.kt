// The crop screen's stored setting: the last chosen crop ratio mode (KEY_CROP_RATIO, kept as a
// float; -3 letter by default), which CropMainActivity reads and writes through PreferenceStore.
package app.prefs

import app.common.PreferenceStore

object CropSettings {
    const val KEY_CROP_RATIO = "KEY_CROP_RATIO"

    var cropRatio: Int
        get() = PreferenceStore.getPreferences().getFloat(KEY_CROP_RATIO, -3.0f).toInt()
        set(value) = PreferenceStore.getPreferences().edit().putFloat(KEY_CROP_RATIO, value.toFloat()).apply()
}
