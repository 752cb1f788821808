package camera

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult

/**
 * Capture callback of the still request (kind 0): once the still is taken, the triggers are
 * cleared and the preview returns to continuous-picture focus with the current flash mode.
 */
class ListenerRunnable(
    @JvmField val preview: Camera2Preview,
    @JvmField val kind: Int,
) : CameraCaptureSession.CaptureCallback() {
    override fun onCaptureCompleted(
        session: CameraCaptureSession,
        request: CaptureRequest,
        result: TotalCaptureResult,
    ) {
        val builder = preview.previewRequestBuilder ?: return
        builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL)
        preview.captureStill()
        builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE)
        Camera2Preview.lockFocus(preview, builder)
        preview.applyFlashMode(builder)
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
        preview.captureStill()
        preview.startRepeatingPreview()
    }
}
