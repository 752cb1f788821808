// A camera device state callback that does nothing: the combined callback of an empty list.
package callback

import android.hardware.camera2.CameraDevice

class EmptyStateCallback : CameraDevice.StateCallback() {
    override fun onOpened(camera: CameraDevice) {}

    override fun onDisconnected(camera: CameraDevice) {}

    override fun onError(camera: CameraDevice, error: Int) {}
}
