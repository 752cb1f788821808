/*
 * Serves as the result callback handed to page-list operations, with the action code fixed at
 * construction and the incoming value cast to whatever that code expects: a page list, a Boolean,
 * a share option string or a ColorTagEvent. Most branches update the fragment's adapters, menu and
 * selection state, or log analytics. Slower follow-ups go to BookPageTask runnables, which are
 * posted to a Handler or passed to submitList. One branch creates another instance of this class
 * for the share flow. The return value is always Unit.
 */
package app.actions2

import analytics.AnalyticsEvent
import analytics.EventTracker
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.event.EventReview
import com.valnotix.livedewarp.fragment.BookPageListFragment
import tracking.AmplitudeTracker as Analytics
import com.valnotix.livedewarp.system.EventLogger as AnalyticsLogger
import com.valnotix.livedewarp.widget.dialog.FeatureVoteBottomSheetDialog
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.OcrState
import app.camera.AppDatabase
import app.databinding.PageListBinding
import dragselect.DragSelectTouchListener
import export.PageSharing
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.valnotix.elvedex.data.type.ColorTag
import app.model.ColorTagEvent
import app.compose2.LorleFenManager as ShareOptions
import app.prefs.AppPrefs
import app.preferences.getShownDialogKeys
import app.preferences.setShownDialogKeys
import app.review.requestReview
import app.bookshelf.SelectionMode
import app.actions3.ActivityLaunchers as ShareLauncher
import event.EventCategory as StatCategory
import app.storage.ImportUtils as AppConfig
import app.storage.StorageUtils
import naming.EnumNames
import com.valnotix.livedewarp.fragment.clearSelection
import com.valnotix.livedewarp.fragment.currentPages
import com.valnotix.livedewarp.fragment.currentSelectionMode
import com.valnotix.livedewarp.fragment.exitSelectionMode
import com.valnotix.livedewarp.fragment.folder
import com.valnotix.livedewarp.fragment.footerAdapter
import com.valnotix.livedewarp.fragment.getBook
import com.valnotix.livedewarp.fragment.isSelectionActive
import com.valnotix.livedewarp.fragment.isSingleSelection
import com.valnotix.livedewarp.fragment.lastViewedAt
import com.valnotix.livedewarp.fragment.onColorTagEvent
import com.valnotix.livedewarp.fragment.onSelectionModeChanged
import com.valnotix.livedewarp.fragment.refreshSelection
import com.valnotix.livedewarp.fragment.refreshSelectionOnUpdate
import com.valnotix.livedewarp.fragment.sectionAdapter
import com.valnotix.livedewarp.fragment.selectionCallback
import com.valnotix.livedewarp.fragment.setActive
import com.valnotix.livedewarp.fragment.sortOrder
import com.valnotix.livedewarp.fragment.u
import com.valnotix.livedewarp.fragment.update
import com.valnotix.livedewarp.fragment.updateMenu
import com.valnotix.livedewarp.fragment.viewFlipper

class BookPageResultCallback(
    val action: Int,
    val fragment: BookPageListFragment,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (this.action) {
            0 -> {
                // The flipper shows child 1 when pages exist and child 2 when the list is empty.
                // BookPageTask action 1 is passed to submitList along with the pages.
                val pages = value as List<Page>
                fragment.sectionAdapter.submitList(pages, BookPageTask(1, fragment))
                if (pages.isNotEmpty()) {
                    // If child 1 is already showing, the in-animation is cleared so it does not
                    // play again. Otherwise the animation is set before switching to child 1.
                    if ((fragment.requireBinding() as PageListBinding).viewFlipper.displayedChild == 1) {
                        (fragment.requireBinding() as PageListBinding).viewFlipper.inAnimation = null
                    } else {
                        (fragment.requireBinding() as PageListBinding).viewFlipper
                            .setInAnimation(fragment.context, 2130772043)
                        (fragment.requireBinding() as PageListBinding).viewFlipper.displayedChild = 1
                    }
                } else {
                    (fragment.requireBinding() as PageListBinding).viewFlipper.displayedChild = 2
                }
                fragment.updateMenu()
                // A fresh copy of the book is read from the database, falling back to the
                // fragment's copy when the lookup returns null. It is then stamped with the
                // current time and written back.
                val bookDao = AppDatabase.getInstance().bookDao()
                val book = bookDao.getBook(fragment.book.id) ?: fragment.book
                book.lastViewedAt = System.currentTimeMillis()
                bookDao.update(book)
            }

            1 -> {
                val pages = value as List<Page>
                // Subtracting ColorTag.NONE drops untagged pages from the counts. For example,
                // tags RED, RED, NONE, BLUE give RED=2 and BLUE=1, so there are 3 colored pages
                // across 2 colors.
                val colorTagCounts = pages.groupingBy { it.colorTag }.eachCount() - ColorTag.NONE
                val folderId = fragment.viewModel.folder.id
                val pageCount = pages.size
                val ocrCount = pages.count { it.ocrState == OcrState.DONE }
                val coloredPageCount = colorTagCounts.values.sum()
                val colorCount = colorTagCounts.keys.size
                val sortOrder = fragment.viewModel.sortOrder
                val freeSpace = StorageUtils.getFreeSpace(false)
                val category = EnumNames.nameOf(StatCategory.FOLDER)
                // The sort value is chosen by ordinal, so ordinals 0 to 3 map to the four names in
                // order. Any further ordinal throws NoWhenBranchMatchedException before anything
                // is logged.
                val bundle = bundleOf(
                    "category" to category,
                    "folder_id" to folderId,
                    "page_count" to pageCount,
                    "ocr_count" to ocrCount,
                    "colortag_page_count" to coloredPageCount,
                    "colortag_color_count" to colorCount,
                    "sort" to when (sortOrder.ordinal) {
                        0 -> "date_desc"
                        1 -> "date_asc"
                        2 -> "page_num_desc"
                        3 -> "page_num_asc"
                        else -> throw NoWhenBranchMatchedException()
                    },
                    "free_space" to freeSpace,
                )
                // Mirror the statistics as user properties before logging the event.
                val identify = Analytics.identify
                if (Analytics.isEnabled()) {
                    // Null bundle values are skipped. The identify call is sent only when tracking
                    // is enabled, while the stat event is logged in every case.
                    for (key in bundle.keySet()) {
                        val property = bundle.get(key)
                        if (property != null) {
                            identify.u(property, key)
                        }
                    }
                    Analytics.amplitude.identify(identify)
                }
                AnalyticsLogger.log(bundle, "stat")
            }

            2 -> {
                // value carries whether selection is active. All items are redrawn, and the
                // selection callback, title and menu are updated to match.
                val enabled = value as Boolean
                fragment.sectionAdapter.notifyDataSetChanged()
                fragment.selectionCallback.setActive(enabled)
                fragment.updateTitle()
                fragment.updateMenu()
            }

            3 -> {
                // The drag-select listener is reset in both cases, and it is reactivated only
                // while a selection that is not single is active.
                if (fragment.isSelectionActive() && !fragment.isSingleSelection()) {
                    fragment.dragSelectTouchListener.reset()
                    DragSelectTouchListener.activate(fragment.dragSelectTouchListener)
                } else {
                    fragment.dragSelectTouchListener.reset()
                }
            }

            4 -> {
                fragment.onSelectionModeChanged(value as SelectionMode)
            }

            5 -> {
                // Selection is refreshed only when the fragment asks for it on updates and the
                // mode is not PICK_SINGLE.
                if (fragment.refreshSelectionOnUpdate) {
                    if (fragment.viewModel.currentSelectionMode() != SelectionMode.PICK_SINGLE) {
                        fragment.viewModel.refreshSelection()
                    }
                }
            }

            6 -> {
                fragment.footerAdapter.notifyDataSetChanged()
            }

            7 -> {
                fragment.exitSelectionMode()
                val activity = fragment.requireActivity()
                val trigger = EventReview.Trigger.EXPORT_PDF
                // A review prompt is requested when the current action count is one of the values
                // in retryDelays, and it is launched in the activity's lifecycle scope.
                if (AppPrefs.getActionCount() in AppConfig.retryDelays) {
                    activity.lifecycleScope.launch { requestReview(activity, trigger) }
                }
                if (AppConfig.enabled) {
                    // The survey sheet is shown once. Its key is added to the shown-dialog set and
                    // saved, so later calls skip the sheet while the key stays stored.
                    if (!AppPrefs.getShownDialogKeys().contains("2025_feature_survey")) {
                        fragment.activity?.let { FeatureVoteBottomSheetDialog(it).show() }
                        AppPrefs.getShownDialogKeys().add("2025_feature_survey")
                        AppPrefs.setShownDialogKeys(AppPrefs.getShownDialogKeys())
                    }
                }
            }

            8 -> {
                fragment.sectionAdapter.notifyDataSetChanged()
            }

            9 -> {
                // A null option does nothing. Otherwise the option is subscribed, and sharing runs
                // on the main dispatcher in the fragment's lifecycle scope, with the pages and
                // book captured before launch.
                val option = value as String?
                if (option != null) {
                    val activity = fragment.requireActivity()
                    ShareOptions.subscribe(option)
                    val scope = fragment.lifecycleScope
                    val pages = fragment.viewModel.currentPages()
                    val book = fragment.book
                    val callback = PageListAction(10, fragment)
                    scope.launch(Dispatchers.Main) {
                        PageSharing.share(book, pages, "pages.share", activity, option, scope, callback)
                    }
                }
            }

            10 -> {
                // Only an explicit true starts sharing; false and null are ignored. The sharing
                // result goes to action 14, which shows a short toast.
                if (value as Boolean? == true) {
                    val activity = fragment.requireActivity()
                    ShareLauncher.sharePages(
                        activity,
                        ShareTrigger.FOLDER_SHARE,
                        fragment.viewModel.currentPages(),
                        BookPageResultCallback(14, fragment),
                    )
                }
            }

            11 -> {
                fragment.exitSelectionMode()
                val activity = fragment.requireActivity()
                val trigger = EventReview.Trigger.EXPORT_DOCX
                if (AppPrefs.getActionCount() in AppConfig.retryDelays) {
                    activity.lifecycleScope.launch { requestReview(activity, trigger) }
                }
            }

            12 -> {
                fragment.sectionAdapter.notifyDataSetChanged()
            }

            13 -> {
                fragment.clearSelection()
                EventTracker.track(AnalyticsEvent.DELETE_FOLDER_COMPLETE)
                fragment.sectionAdapter.notifyDataSetChanged()
                // The back navigation of BookPageTask action 2 is posted rather than run, so it
                // happens after this call and the adapter refresh have finished. Handler() binds
                // to the calling thread's looper.
                Handler().post(BookPageTask(2, fragment))
            }

            14 -> {
                Toast.makeText(fragment.requireContext(), 2132018767, Toast.LENGTH_SHORT).show()
            }

            15 -> {
                // After half a second, BookPageTask action 3 reloads the pages.
                Handler(Looper.getMainLooper()).postDelayed(BookPageTask(3, fragment), 500L)
            }

            16 -> {
                // Throws if the view model has not been initialized yet.
                fragment.viewModel
                // Storage info is invalidated before the pages are reloaded 200 ms later through
                // BookPageTask action 4.
                StorageUtils.invalidate()
                Handler(Looper.getMainLooper()).postDelayed(BookPageTask(4, fragment), 200L)
            }

            17 -> {
                fragment.exitSelectionMode()
            }

            else -> {
                // Every action code from 18 upward is treated as a color tag event.
                fragment.onColorTagEvent(value as ColorTagEvent)
            }
        }
        // Function1 needs a return value, so Unit is returned for every action.
        return Unit
    }
}
