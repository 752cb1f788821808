package com.valnotix.livedewarp.activity

import app.overlay.InputStateHolder
import camera.CameraLayer
import com.valnotix.elvedex.camera.CameraXError

/**
 * The camera preview's callback of CameraActivity: each time the preview starts a camera layer,
 * the screen's flash mode and shutter sound are applied to it, and errors and focus results are
 * routed back to the screen.
 */
class `CameraActivity$setupCamera$1`(val activity: CameraActivity) : InputStateHolder {
    override fun onCameraStarted() {
        val camera = activity.camera ?: return
        camera.setShutterSound(activity.cameraViewModel.shutterSoundPreferenceValue)
        camera.setFlashMode(activity.cameraLayoutHandler.flashModeValue())
        camera.listener = CameraLayer.Listener { error: CameraXError ->
            activity.runOnUiThread { activity.onCameraError(error) }
        }
        camera.autoFocusCallback = CameraLayer.FocusCallback { success ->
            activity.runOnUiThread { activity.onFocusResult(success) }
        }
    }
}
