// Follows one camera capture queued for the paired PC: the temporary file is removed once the
// upload ended, and a failure is reported to the screen.
package transfer

import android.app.Activity
import android.util.Log
import android.widget.Toast
import app.api.TransferCallback
import java.io.File

class CameraUploadCallback(
    private val activity: Activity,
    private val file: File,
) : TransferCallback {
    override fun onStart() {}

    override fun onSuccess(result: String) {
        file.delete()
    }

    override fun onFailure(exception: Exception) {
        file.delete()
        Log.e("SendToPc", "camera upload failed: ${file.name}", exception)
        activity.runOnUiThread {
            Toast.makeText(activity, com.valnotix.livedewarp.R.string.camera_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onProgress(progress: Int, current: Long, total: Long) {}
}
