package camera

import android.hardware.camera2.CameraCaptureSession
import com.valnotix.elvedex.camera.CameraXError

/**
 * Session callback of a Camera2Preview (kind 0): a configured session starts the repeating
 * preview request; a failed one is reported as a camera error.
 */
class SessionStateCallback(
    @JvmField val preview: Camera2Preview,
    @JvmField val kind: Int,
) : CameraCaptureSession.StateCallback() {
    override fun onConfigured(session: CameraCaptureSession) {
        // The device may have been closed while the session was being configured.
        if (preview.cameraDevice == null) {
            return
        }
        preview.captureSession = session
        preview.restartPreview()
    }

    override fun onConfigureFailed(session: CameraCaptureSession) {
        preview.reportError(CameraXError())
    }
}
