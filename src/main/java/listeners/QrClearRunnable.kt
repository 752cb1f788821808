package listeners

import com.valnotix.livedewarp.activity.CameraActivity

/** Tells the camera screen, on the main thread, that no QR code is in view any more. */
class QrClearRunnable(
    @JvmField val activity: CameraActivity,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        activity.onQrCodeCleared()
    }
}
