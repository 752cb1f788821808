// Missing class written from the restore screen: reads the picked backup's name and size for the screen, then adds
// its folders and pages to the library (format: BackupFormat).
package restoretask

import android.net.Uri
import app.storage.MediaFiles
import com.valnotix.elvedex.backup.BackupFormat
import com.valnotix.elvedex.backup.RestoreActivity

class RestoreTask(val activity: RestoreActivity) {
    private var uri: Uri? = null

    /** Shows the picked file's name and size (runs off the main thread). */
    fun loadInput(uri: Uri, activity: RestoreActivity) {
        this.uri = uri
        val info = MediaFiles.queryDocumentInfo(activity, uri)
        activity.runOnUiThread {
            activity.binding.setFileName(info?.name)
            activity.binding.setTotalBytes(info?.size ?: 0L)
        }
    }

    /** Restores the file given to loadInput (runs off the main thread). */
    fun restore(activity: RestoreActivity) {
        val source = uri ?: return
        try {
            val input = activity.contentResolver.openInputStream(source)
                ?: throw IllegalStateException("can't open $source")
            val (restored, total) = input.use { stream ->
                BackupFormat.restore(activity, stream) { progress ->
                    activity.runOnUiThread { activity.binding.setProgress(progress) }
                }
            }
            activity.runOnUiThread { activity.onRestoreDone(restored, total) }
        } catch (e: Exception) {
            activity.runOnUiThread { activity.showError(e) }
        }
    }
}
