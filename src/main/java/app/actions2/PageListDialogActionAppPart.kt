// The program's part of the R8-merged app/actions2/PageListDialogAction.kt (which stays in the
// tree out of the build: its kinds 0, 1, 3-5 drive members of another version of the page viewer
// and no built file constructs them). Built: kind 2, after a page's ZIP export was confirmed
// (ExportTxtAction mode 1): ask for a review when the launch count is one of ImportUtils.retryDelays.
// Same class name and package.
package app.actions2

import androidx.lifecycle.lifecycleScope
import app.prefs.AppPrefs
import app.review.requestReview
import app.storage.ImportUtils
import com.valnotix.livedewarp.event.EventReview.Trigger
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import kotlinx.coroutines.launch

internal class PageListDialogAction(private val kind: Int, private val dialog: ImageTextPageListDialog) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> {
                val activity = dialog.requireActivity()
                val trigger = Trigger.EXPORT_ZIP
                val count = AppPrefs.getLaunchCount()
                if (count in ImportUtils.retryDelays) {
                    activity.lifecycleScope.launch { requestReview(activity, trigger) }
                }
            }
            else -> throw IllegalArgumentException("PageListDialogAction kind $kind is not built")
        }
    }
}
