/*
 * Handles the result of a page-move step as a one-argument callback whose meaning depends on type.
 * Type 0 receives a target Book and, when it is non-null, opens the premium guide with a
 * PremiumGuideCallback that carries the same pages. Any other type receives the MovedPages result.
 * It hides the progress indicator, logs completion, leaves selection mode and offers an undo
 * snackbar.
 */
package app.actions2

import androidx.lifecycle.Lifecycle
import app.actions3.ActionDialogUtils
import app.databinding.PageListBinding
import model.Book
import app.premium3.AnalyticsEvent
import app.premium3.EduPromoAuth
import com.google.android.material.snackbar.Snackbar
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.FabPositionControllerCallback
import com.valnotix.livedewarp.fragment.MovedPages
import com.valnotix.livedewarp.fragment.PremiumGuideCallback
import com.valnotix.livedewarp.fragment.UndoMoveListener
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

class PageMoveCallback(
    val fragment: BookPageListFragment,
    val selectedPages: List<Page>,
    val sourceList: ArrayList<Page>,
    val type: Int
) : (Any?) -> Unit {
    /**
     * The argument is untyped, so each branch casts it: a null Book in type 0 does nothing, while
     * the other branch expects a MovedPages.
     */
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                (p1 as Book?)?.let { book ->
                    ActionDialogUtils.showPremiumGuide(
                        book,
                        fragment.requireActivity(),
                        PremiumGuideCallback(
                            fragment,
                            book,
                            selectedPages,
                            sourceList,
                            0
                        )
                    )
                }
            }

            else -> {
                (p1 as MovedPages).let {
                    fragment.hideProgress()
                    // The logged count is the size of selectedPages, not anything read from the
                    // MovedPages result.
                    EduPromoAuth.logFolderEvent(
                        AnalyticsEvent.MOVE_PAGES_COMPLETE,
                        "count" to selectedPages.size
                    )
                    fragment.exitSelectionMode()
                    // The snackbar is shown only while the fragment is resumed, while the cleanup
                    // and logging above run in any lifecycle state.
                    if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        fragment.snackbar =
                            Snackbar.make(
                                (fragment.binding as PageListBinding).coordinator,
                                fragment.getString(R.string.moved_pages_count),
                                0
                            ).apply {
                                // Undo hands the MovedPages result and the original source list to
                                // UndoMoveListener.
                                setAction(
                                    fragment.getString(R.string.undo),
                                    UndoMoveListener(
                                        fragment,
                                        it,
                                        sourceList
                                    )
                                )
                                // The snackbar is placed above the compose overlay, and
                                // FabPositionControllerCallback receives its shown and dismissed
                                // events.
                                setAnchorView((fragment.binding as PageListBinding).composeOverlay)
                                addCallback(FabPositionControllerCallback(fragment))
                                show()
                            }
                    }
                }
            }
        }
    }
}
