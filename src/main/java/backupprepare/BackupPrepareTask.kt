// Missing class written from the backup screen: gathers, off the main thread, the folders and pages a backup will
// hold (without the secure folders' pages when asked) and hands them to the screen on the main thread.
package backupprepare

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.camera.AppDatabase
import backupinfo.BackupTargetInfo
import backupui.BackupScope
import com.valnotix.livedewarp.system.BookFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BackupPrepareTask {
    fun prepare(
        activity: FragmentActivity,
        scope: BackupScope,
        onResult: (BackupTargetInfo) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        val main = Handler(Looper.getMainLooper())
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val database = AppDatabase.getInstance()
                val allBooks = database.bookDao().getAllBooks()
                val books = if (scope == BackupScope.EXCLUDE_SECURE_FOLDER) allBooks.filter { !it.isSecureFolder } else allBooks
                val folderPrefixes = books.map { "/" + BookFileUtils.bookDirName(it.id) + "/" }
                val pages = database.pageDao().getAllPages().filter { page ->
                    val path = if (page.path.startsWith("/")) page.path else "/" + page.path
                    folderPrefixes.any { path.startsWith(it) }
                }
                val info = BackupTargetInfo(books, pages)
                main.post { onResult(info) }
            } catch (e: Exception) {
                main.post { onError(e) }
            }
        }
    }
}
