/*
 * Handles the result of a crop screen for the page currently shown in an ImageTextPageListDialog,
 * with code choosing between two flows. With code 0, an edited crop replaces the page with a
 * duplicate that holds the cropped file. If only the rotation changed, the rotation is rewritten
 * on the existing page file instead. Any other code always replaces the page with the returned
 * file. Both flows then switch the dialog's page mode to IMAGE.
 */
package app.actions2

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.bookshelf.PageMode
import app.camera.PageDuplicator
import app.camera.getPageFile
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.system.ExifUtils
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import files.FileUtils
import java.io.File

class CropResultHandler(private val code: Int, private val dialog: ImageTextPageListDialog) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (code) {
            0 -> {
                // -1 is RESULT_OK; any other result leaves the page and the mode untouched.
                if (result.resultCode == -1) {
                    val page = dialog.pageViewModel().currentPage() as Page? ?: return
                    val newPage = PageDuplicator.duplicate(page)
                    // A null data intent skips both the file work and the mode switch.
                    result.data?.let { data ->
                        val isDirty = data.getBooleanExtra("KEY_IS_CROP_DIRTY", true)
                        val rotateDegree = data.getFloatExtra("KEY_ROTATED_DEGREE", 0f)
                        val tempFile = File(data.getParcelableExtra<Uri>("KEY_TARGET_URI")!!.path!!)
                        val srcPageFile = page.getPageFile()

                        // A dirty crop carries the source EXIF onto the temp file before it is
                        // copied to the new page. A clean crop only adds the returned angle,
                        // truncated to whole degrees: a stored 270 plus -90.5f gives 270 + -90 =
                        // 180, and a stored 0 plus -90 gives -90, then (-90 + 360) % 360 = 270.
                        if (isDirty) {
                            if (ExifUtils.hasExif(srcPageFile)) {
                                ExifUtils.readMetadata(srcPageFile)?.let { ExifUtils.writeMetadata(tempFile, it) }
                                ExifUtils.copyExif(srcPageFile, tempFile)
                            }
                            dialog.pageViewModel().replacePage(page, newPage)
                            FileUtils.copyFile(tempFile, newPage.getPageFile())
                        } else {
                            // 기존 회전값에 더한 각도를 0..359 범위로 맞춥니다.
                            ExifUtils.setRotation(
                                srcPageFile,
                                ((ExifUtils.getRotation(srcPageFile) + rotateDegree.toInt()) % 360 + 360) % 360
                            )
                        }
                        dialog.pageModeViewModel().mode.k(PageMode.IMAGE)
                    }
                }
            }
            else -> {
                if (result.resultCode == -1) {
                    val data = result.data!!
                    val tempFile = File(data.getParcelableExtra<Uri>("KEY_TARGET_URI")!!.path!!)
                    (dialog.pageViewModel().currentPage() as Page?)?.let { currentPage ->
                        val duplicatedPage = PageDuplicator.duplicate(currentPage)
                        dialog.pageViewModel().replacePage(currentPage, duplicatedPage)
                        FileUtils.copyFile(tempFile, duplicatedPage.getPageFile())
                    }
                    dialog.pageModeViewModel().mode.k(PageMode.IMAGE)
                }
            }
        }
    }
}
