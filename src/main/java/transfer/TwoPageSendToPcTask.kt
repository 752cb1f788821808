// Sends a two-page capture to the paired PC: the image is split into its two pages (left first
// when [frontPage]) and both halves are queued for upload under "camera.twopage".
package transfer

import android.util.Log
import app.compose2.LorleFenManager
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.scantopc.UploadPc
import com.valnotix.livedewarp.system.DeviceOrientation
import java.io.File
import navigation.CaptureTarget
import scan.TwoPageSplitter

class TwoPageSendToPcTask(
    private val activity: CameraActivity,
    private val file: File,
    private val target: CaptureTarget?,
    private val uploadPc: UploadPc,
    private val orientation: DeviceOrientation,
    private val frontPage: Boolean,
) : () -> Unit {
    override fun invoke() {
        val first = File(file.parentFile, file.nameWithoutExtension + "_1.jpg")
        val second = File(file.parentFile, file.nameWithoutExtension + "_2.jpg")
        try {
            TwoPageSplitter.split(file, first, second, frontPage, orientation)
        } catch (e: Exception) {
            Log.e("SendToPc", "two-page split failed", e)
            first.delete()
            second.delete()
            return
        } finally {
            file.delete()
        }
        for (half in listOf(first, second)) {
            LorleFenManager.enqueueUpload(uploadPc.bridgeId, half, "camera.twopage", CameraUploadCallback(activity, half))
        }
        target?.onPagesSaved(emptyList())
    }
}
