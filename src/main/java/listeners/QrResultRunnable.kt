package listeners

import barcode.result.DetectedBarcode
import com.valnotix.livedewarp.activity.CameraActivity

/**
 * Reports the selected QR code to the camera screen on the main thread (kind 0: newly selected,
 * kind 1: still in view).
 */
class QrResultRunnable(
    @JvmField val activity: CameraActivity,
    @JvmField val barcode: DetectedBarcode,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        activity.onQrCodeDetected(barcode, kind == 0)
    }
}
