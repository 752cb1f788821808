package pagelist

import androidx.appcompat.app.AppCompatActivity
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.ZipSettingsDialog
import export.ExportSource

/** ZIP export of the viewer's current page, once access was granted: asks the file name first. */
class ExportZipCallback(
    val dialog: ImageTextPageListDialog,
    val target: ExportSource,
    val withShare: Boolean,
) : () -> Unit {
    override fun invoke() {
        val page = dialog.listViewModel.pages().getOrNull(dialog.viewPager.currentItem) ?: return
        val book = dialog.book ?: return
        val activity = dialog.activity as? AppCompatActivity ?: return
        ZipSettingsDialog.show(activity, listOf(page), book, target, withShare) {}
    }
}
