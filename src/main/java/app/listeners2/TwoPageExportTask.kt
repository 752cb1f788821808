/*
 * Queues the file under name for upload tagged "camera.twopage", with failures reported through
 * callback, then turns capture off in the camera view model.
 */
package app.listeners2

import app.actions.ActionLambda
import app.compose2.ErrorMessages
import app.compose2.LorleFenManager
import com.valnotix.livedewarp.activity.CameraActivity
import java.io.File

class TwoPageExportTask(
    private val name: String,
    private val file: File,
    private val callback: ActionLambda,
    private val activity: CameraActivity,
    private val mode: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Both mode branches run the same steps, so mode does not change the result.
        when (mode) {
            0 -> {
                LorleFenManager.enqueueUpload(name, file, "camera.twopage", ErrorMessages.createFailureHandler(callback))
                activity.cameraViewModel.setCaptureEnabled(false)
                return Unit
            }

            else -> {
                LorleFenManager.enqueueUpload(name, file, "camera.twopage", ErrorMessages.createFailureHandler(callback))
                activity.cameraViewModel.setCaptureEnabled(false)
                return Unit
            }
        }
    }
}
