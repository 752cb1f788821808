// Sends the image of a single-page capture to the paired PC instead of saving it as a page: the
// file is queued for upload under "camera.singlepage" ([kind] is the capture kind the caller
// names, 5 for a single page).
package transfer

import app.compose2.LorleFenManager
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.scantopc.UploadPc
import java.io.File
import navigation.CaptureTarget

class SendToPcTask(
    private val activity: CameraActivity,
    private val file: File,
    private val target: CaptureTarget?,
    private val uploadPc: UploadPc,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        LorleFenManager.enqueueUpload(uploadPc.bridgeId, file, "camera.singlepage", CameraUploadCallback(activity, file))
        // Nothing was saved on the phone: the screen that asked for the capture gets no page.
        target?.onPagesSaved(emptyList())
    }
}
