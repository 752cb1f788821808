// Missing class written from the backup screen and its document callback (ActivityResultHandler kind 4): names the
// backup file and writes the gathered folders and pages into the document the user picked (format: BackupFormat).
package backuptask

import androidx.lifecycle.lifecycleScope
import backup.BackupState
import backupinfo.BackupTargetInfo
import com.valnotix.elvedex.backup.BackupActivity
import com.valnotix.elvedex.backup.BackupFormat
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BackupTask(private val activity: BackupActivity) {

    /** elveDex_backup_yyMMdd_HHmmss.vfz, named when the backup starts. */
    fun createBackupFileName(): String {
        val time = SimpleDateFormat("yyMMdd_HHmmss", Locale.getDefault()).format(Date())
        return String.format(Locale.US, "elveDex_backup_%s.vfz", time)
    }

    /** With no document (the picker could not open), nothing is written and the screen shows the failure. */
    fun startBackup(activity: BackupActivity, info: BackupTargetInfo, uri: Uri?) {
        if (uri == null) {
            activity.onBackupFailed(IllegalStateException("no document to write the backup into"))
            return
        }
        execute(activity, info, uri)
    }

    fun execute(activity: BackupActivity, info: BackupTargetInfo, uri: Uri) {
        BackupState.running = true
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val resolver = activity.contentResolver
                val out = resolver.openOutputStream(uri) ?: throw IllegalStateException("can't open $uri")
                // The file's size is the bytes written into it (a picked document need not report its length).
                var size = 0L
                val counted = object : java.io.FilterOutputStream(out) {
                    override fun write(b: Int) {
                        out.write(b)
                        size++
                    }

                    override fun write(b: ByteArray, off: Int, len: Int) {
                        out.write(b, off, len)
                        size += len
                    }
                }
                val count = counted.use { stream ->
                    BackupFormat.write(info.books, info.pages, stream) { progress ->
                        activity.runOnUiThread { activity.binding.setProgress(progress) }
                    }
                }
                activity.runOnUiThread { activity.onBackupDone(count, size) }
            } catch (e: Exception) {
                activity.runOnUiThread { activity.onBackupFailed(e) }
            } finally {
                BackupState.running = false
            }
        }
    }
}
