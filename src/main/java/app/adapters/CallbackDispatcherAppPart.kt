// The program's part of the R8-merged app/adapters/CallbackDispatcher.kt (which stays out of the
// build: its other types are CameraX, Firebase, Facebook and chat-SDK internals). Built: type 23, the
// error listener that app/overlay/CameraPreviewView gives each camera layer it starts: an error of the
// layer (also one while it opens, before the screen's own listener is set) reaches the camera screen.
// Same class name and package, so the caller is unchanged.
package app.adapters

import app.overlay.CameraPreviewView
import camera.CameraLayer
import com.valnotix.elvedex.camera.CameraXError
import com.valnotix.livedewarp.activity.CameraActivity

class CallbackDispatcher(val target: Any?, val type: Int) : CameraLayer.Listener {

    override fun onCameraError(error: CameraXError) {
        when (type) {
            23 -> {
                val preview = target as CameraPreviewView
                val activity = preview.context as CameraActivity
                activity.runOnUiThread { activity.onCameraError(error) }
            }
            else -> throw IllegalArgumentException("CallbackDispatcher type $type")
        }
    }
}
