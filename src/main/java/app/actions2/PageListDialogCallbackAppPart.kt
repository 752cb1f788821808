// The program's part of the R8-merged app/actions2/PageListDialogCallback.kt (which stays in the
// tree out of the build: its kinds 0 and 2-5 and the default drive members of another version of the page
// viewer (ocrSwitch, actionMenu, thumbnailAdapter, bindPageDetails ...) and no built file constructs
// them). Built: kind 1, after the PDF export screen returned (pagelist.PageListObserver kind 1):
// maybe ask for a review, and offer the feature vote once; kind 6, after a page was moved to another
// folder (MoveToPageAction): close the action menu and log the move. Same class name and package.
package app.actions2

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.prefs.AppPrefs
import app.preferences.getShownSurveys
import app.preferences.setShownSurveys
import app.premium3.PageEvent
import app.review.requestReview
import app.storage.ImportUtils
import com.valnotix.livedewarp.event.EventReview.Trigger
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.livedewarp.widget.dialog.FeatureVoteBottomSheetDialog
import kotlinx.coroutines.launch

internal class PageListDialogCallback(private val kind: Int, private val dialog: ImageTextPageListDialog) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            1 -> {
                val intent = o as Intent?
                val n = dialog.requireActivity()
                val trigger = Trigger.EXPORT_PDF
                val h = AppPrefs.getLaunchCount()
                // Ask for a review when the count matches one of the configured values
                if (h in ImportUtils.retryDelays) {
                    n.lifecycleScope.launch { requestReview(n, trigger) }
                }
                if (ImportUtils.enabled) {
                    // The feature survey is shown only once
                    if (!AppPrefs.getShownSurveys().contains("2025_feature_survey")) {
                        val activity = dialog.activity
                        if (activity != null) {
                            FeatureVoteBottomSheetDialog(activity).show()
                        }

                        // Marked as shown even when no activity was available to display the
                        // sheet, so it is never retried.
                        AppPrefs.getShownSurveys().add("2025_feature_survey")
                        AppPrefs.setShownSurveys(AppPrefs.getShownSurveys())
                    }
                }
                return Unit
            }
            6 -> {
                dialog.hideActionMenu()
                // Always logs a count of 1, since this path moves a single page.
                EventLogger.logPageEvent(PageEvent.MOVE_COMPLETE, "count" to 1)
                return Unit
            }
            else -> throw IllegalArgumentException("PageListDialogCallback kind $kind is not built")
        }
    }
}
