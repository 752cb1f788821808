// The camera screen's share entry points: a whole folder through the share-options sheet, and a
// share link of chosen pages (written from the callers CameraLayoutHandler and ShortcutHandler).
package share

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.camera.AppDatabase
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.widget.dialog.ShareOptionsDialog
import launcher.DialogLaunchers
import model.ShareType
import app.camera.getPageFile

object ShareHelper {

    /**
     * Shares the images of every page of the folder [bookId] (in page order; pages whose image file
     * is missing are left out) through the share-options sheet. When the sheet closes after a share
     * [onShared] gets true; when it closes without one, [onCancel] runs. A folder with no page
     * image opens nothing and runs [onCancel].
     */
    @JvmStatic
    fun shareBook(activity: FragmentActivity, bookId: Long, onShared: (Any?) -> Unit, onCancel: () -> Unit) {
        val prefix = "/book_$bookId/"
        val pages = AppDatabase.getInstance().pageDao().getAllPages()
            .filter { it.path.startsWith(prefix) }
            .sortedBy { it.pageNo }
        val uris = pages.map { it.getPageFile() }
            .filter { it.exists() }
            .map { shareUri(activity, it) }
        if (uris.isEmpty()) {
            onCancel()
            return
        }
        ShareOptionsDialog.show(
            activity,
            uris,
            object : ShareOptionsDialog.OnResultCallback {
                override fun onDismissed(result: Boolean) {
                    if (result) onShared(true) else onCancel()
                }

                override fun onExportRequested() {}
            },
            if (uris.size == 1) ShareType.IMAGE else ShareType.MULTIPLE_IMAGES,
            uris.size,
            ShareTrigger.FOLDER_SHARE
        )
    }

    /**
     * Opens the share-link screen for [pages] titled [title]. The screen shows the created link
     * itself, so its result needs no handling here.
     */
    @JvmStatic
    fun shareLink(activity: FragmentActivity, trigger: ShareTrigger, title: String, pages: List<Page>) {
        DialogLaunchers.shareLink(activity, trigger, title, pages, ActivityResultCallback { })
    }

    /** A content Uri of [file] through the app's share FileProvider (package name + ".share_provider"). */
    private fun shareUri(activity: FragmentActivity, file: java.io.File): Uri {
        val context = activity.applicationContext
        return FileProvider.getUriForFile(context, context.packageName + ".share_provider", file)
    }
}
