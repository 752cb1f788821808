package cameraui

import com.valnotix.livedewarp.activity.CameraActivity

/**
 * UI steps of a capture on the camera screen (run on the main thread). kind 2, 3 and 5 (a rescan,
 * single page or two-page capture starts): the overlay flashes and the shutter is held until the
 * capture is handled. kind 4 (one second after a single-page capture started): capturing resumes.
 */
class CameraUiTask(
    @JvmField val activity: CameraActivity,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        if (activity.isDestroyed) {
            return
        }
        when (kind) {
            4 -> activity.resumeCapture()
            else -> {
                val overlay = activity.cameraOverlay
                overlay.flashState.startTime = System.currentTimeMillis()
                overlay.postInvalidateOnAnimation()
                activity.cameraViewModel.setProcessing(true)
            }
        }
    }
}
