// The camera API the app uses: Camera2 where the device supports it and is not forced to the old camera (KEY_SUPPORT_API2, InteropUtils' device list).
package prefs

import app.camera.InteropUtils
import app.common.PreferenceStore

object CameraPrefs {
    @JvmStatic
    fun useCamera2(): Boolean =
        PreferenceStore.getPreferences().getBoolean("KEY_SUPPORT_API2", false) && !InteropUtils.isBlacklistedDevice()
}
