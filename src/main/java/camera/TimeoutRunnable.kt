package camera

import android.hardware.camera2.CaptureRequest

/**
 * The timed tasks of a Camera2Preview on its camera thread. kind 0: the tap-focus did not lock in
 * time, so the failure is reported and the preview returns to continuous focus. kind 1: the focus
 * area of a settled tap is dropped. kind 2: AE precapture did not finish in time, so the capture
 * is given up and the preview resumes.
 */
class TimeoutRunnable(
    @JvmField val preview: Camera2Preview,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                preview.notifyFocusResult(false)
                preview.previewRequestBuilder?.let { Camera2Preview.lockFocus(preview, it) }
                preview.captureState = 0
                preview.restartPreview()
            }
            1 -> {
                // Only a settled focus (state 6) is reset; a capture or a new tap keeps its state.
                if (preview.captureState == 6) {
                    preview.previewRequestBuilder?.let { Camera2Preview.lockFocus(preview, it) }
                    preview.restartPreview()
                }
            }
            else -> {
                try {
                    val builder = preview.previewRequestBuilder ?: return
                    builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE)
                    builder.set(
                        CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                        CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE,
                    )
                    preview.startRepeatingPreview()
                    preview.captureState = 0
                    preview.capturing = false
                    // The still is given up, so its queued entry goes too (releaseResources waits on the queue).
                    preview.pendingCaptures.clear()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
