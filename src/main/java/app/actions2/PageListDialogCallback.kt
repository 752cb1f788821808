/*
 * Applies values delivered back to the page-list dialog, with the integer kind choosing how the
 * argument is cast and used. The values are page list updates, PDF export results, page and mode
 * changes, a boolean that hides the OCR switch and action menu, move completion, and colour tag
 * events. Each branch casts to the type its kind expects, so pairing a kind with the wrong value
 * type fails at the cast. Kinds 2 and 3 share one rule: text actions are enabled only when the
 * page's OCR state is DONE or ERROR and the mode is TEXT.
 */
package app.actions2

import android.content.Intent
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.auth.view.ViewVisibilityAnimator
import app.bookshelf.PageMode
import app.data.ColorTagEvent
import app.databinding.PageListDialogBinding
import app.prefs.AppPrefs
import com.valnotix.livedewarp.system.EventLogger
import app.premium3.PageEvent
import app.review.requestReview
import app.storage.ImportUtils
import com.valnotix.livedewarp.event.EventReview.Trigger
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.widget.MultiStateSwitch
import com.valnotix.livedewarp.widget.dialog.FeatureVoteBottomSheetDialog
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.OcrState
import kotlinx.coroutines.launch

internal class PageListDialogCallback(private val kind: Int, private val dialog: ImageTextPageListDialog) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when(kind) {
            0 -> {
                val list = o as List<*>
                (dialog.binding as PageListDialogBinding).setPageCount(list.size)
                // An empty list closes the screen. A standalone dialog finishes its host activity;
                // otherwise only the dialog is dismissed.
                if (list.isEmpty()) {
                    if (dialog.isStandalone) {
                        dialog.activity?.finish()
                    } else {
                        dialog.dismiss()
                    }
                }

                // This is called on every update, including right after the close above.
                dialog.onPagesChanged()
                return Unit
            }
            1 -> {
                val intent = o as Intent?
                val n = dialog.requireActivity()
                val trigger = Trigger.EXPORT_PDF
                val h = AppPrefs.getLaunchCount()
                // Ask for a review when the count matches one of the configured values
                if (h in ImportUtils.retryDelays) {
                    n.lifecycleScope.launch { requestReview(n, trigger) }
                }
                // The survey check follows the review check and applies only while
                // ImportUtils.enabled is set. The key is recorded even when there is no activity
                // to show the sheet on, so it is not tried again.
                if (ImportUtils.enabled) {
                    // The feature survey is shown only once
                    if (!AppPrefs.getShownSurveys().contains("2025_feature_survey")) {
                        val activity = dialog.activity
                        if (activity != null) {
                            FeatureVoteBottomSheetDialog(activity).show()
                        }

                        AppPrefs.getShownSurveys().add("2025_feature_survey")
                        AppPrefs.setShownSurveys(AppPrefs.getShownSurveys())
                    }
                }
                return Unit
            }
            2 -> {
                val page = o as Page?
                if (page != null) {
                    dialog.bindPage(page)
                    dialog.bindPageDetails(page)
                    val ocrState = page.ocrState
                    // For example, ERROR in TEXT mode enables the actions. DONE in any other mode,
                    // or a null OCR state, disables them.
                    dialog.setTextActionsEnabled(
                        (ocrState == OcrState.DONE || ocrState == OcrState.ERROR) &&
                                dialog.modeViewModel.mode == PageMode.TEXT)
                }

                // The thumbnail at the pager's current position is refreshed even when the page is
                // null.
                dialog.thumbnailAdapter.notifyItemChanged(dialog.pagerAdapter.currentPosition)
                return Unit
            }
            3 -> {
                // The page comes from listViewModel rather than the argument. A null current page
                // leaves the OCR state null, which disables the actions.
                val z1 = o as PageMode?
                val ocrState = dialog.listViewModel.currentPage()?.ocrState
                // As when a page is bound: text actions need the current page's OCR to have
                // finished (DONE or ERROR).
                dialog.setTextActionsEnabled(
                    (ocrState == OcrState.DONE || ocrState == OcrState.ERROR) && z1 == PageMode.TEXT)
                return Unit
            }
            4 -> {
                val intent = o as Intent?
                Toast.makeText(dialog.requireContext(), 2132018767, Toast.LENGTH_SHORT).show()
                return Unit
            }
            5 -> {
                val b1 = o as Boolean
                var w: MultiStateSwitch = (dialog.binding as PageListDialogBinding).ocrSwitch
                // true hides both the OCR switch and the action menu, and false shows them again.
                ViewVisibilityAnimator.setVisible(w, !b1)
                var t: ComposeView = (dialog.binding as PageListDialogBinding).actionMenu
                ViewVisibilityAnimator.setVisible(t, !b1)
                return Unit
            }
            6 -> {
                val x = o as Unit
                dialog.hideActionMenu()

                // The count is always logged as 1, whatever the argument.
                val hS = arrayOf<Pair<String, Any?>>("count" to 1)
                EventLogger.logPageEvent(PageEvent.MOVE_COMPLETE, *hS)
                return Unit
            }
            else -> {
                val event = o as ColorTagEvent
                // Any kind not matched above treats the value as a ColorTagEvent and hands it to
                // the dialog.
                dialog.onColorTagEvent(event)
                return Unit
            }
        }
    }
}
