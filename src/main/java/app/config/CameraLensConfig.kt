// Camera lens settings: the lens used until the user picks one (KEY_SETTINGS_CAMERA_LENS).
package app.config

import lens.CameraLens

object CameraLensConfig {
    @JvmStatic
    val defaultLens: CameraLens
        get() = CameraLens.DEFAULT
}
