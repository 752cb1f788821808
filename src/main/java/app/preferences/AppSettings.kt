// Settings values the settings screen shows: the camera lens choice ("settings_camera_lens":
// normal_lens / wide_angle_lens ...) and whether the lens can be chosen at all (AppPrefs' stored lens
// recommendation).
package app.preferences

import app.common.PreferenceStore
import app.prefs.AppPrefs
import model.LensRecommendation

object AppSettings {
    @JvmStatic
    fun cameraLens(): String =
        PreferenceStore.getPreferences().getString("settings_camera_lens", "normal_lens") ?: "normal_lens"
}

/** NOT_SELECTABLE when the device offers no lens choice (an unknown stored name counts as that). */
fun AppPrefs.lensSelectability(): LensRecommendation =
    runCatching { getCameraLens() }.getOrDefault(LensRecommendation.NOT_SELECTABLE)
