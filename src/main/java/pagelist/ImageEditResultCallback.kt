package pagelist

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.IntentCompat
import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import java.io.File
import app.camera.getPageFile

/**
 * An image editor of the page viewer returned (kind 0: crop, 1: clean-up). On OK the edited image
 * (the editor's target file, KEY_TARGET_URI) replaces the page's image and the shown page reloads.
 */
class ImageEditResultCallback(val kind: Int, val dialog: ImageTextPageListDialog) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val page = dialog.listViewModel.currentPage() ?: return
        val data = result.data
        val target: Uri? = data?.let { IntentCompat.getParcelableExtra(it, "KEY_TARGET_URI", Uri::class.java) } ?: data?.data
        val path = target?.takeIf { it.scheme == null || it.scheme == "file" }?.path
        if (path != null) {
            val edited = File(path)
            val imageFile = page.getPageFile()
            if (edited.exists() && edited != imageFile) {
                edited.copyTo(imageFile, overwrite = true)
                edited.delete()
            }
        }
        if (!dialog.isAdded) return
        dialog.childFragmentManager.fragments
            .filterIsInstance<ImageTextPageDetailFragment>()
            .firstOrNull { it.isVisible }
            ?.reloadImage()
    }
}
