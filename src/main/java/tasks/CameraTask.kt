package tasks

import android.hardware.Camera
import camera.CameraUtils
import camera.LegacyCamera

/**
 * Timed task of a LegacyCamera. kind 2 (posted 5 s after a tap-focus): the tap's focus area is
 * dropped and the camera goes back to continuous-picture focus.
 */
@Suppress("deprecation")
class CameraTask(
    @JvmField val owner: LegacyCamera,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        val camera = owner.camera ?: return
        try {
            camera.cancelAutoFocus()
            val parameters = camera.parameters
            if (parameters.maxNumFocusAreas > 0) {
                parameters.focusAreas = null
            }
            if (parameters.maxNumMeteringAreas > 0) {
                parameters.meteringAreas = null
            }
            CameraUtils.setFocusModeIfSupported(parameters, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
            camera.parameters = parameters
            owner.focusRect = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
