/*
 * Runs one of many page list screen actions on a BookPageListFragment, picked by kind, when the
 * instance is invoked as a no-argument function. Kinds 2 and 9 return whether the fragment's menu
 * is not busy. Every other kind has side effects and returns Unit. Some kinds chain: kind 7 shows
 * an import guide and then runs kind 13 for image import, and kinds outside 0 to 13 show the guide
 * and then run kind 12 for PDF picking. The remaining kinds cover exports, PIN setup, opening the
 * camera, cancelling a send and closing search.
 */
package app.actions2

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.actions.DefaultProvider
import app.actions3.ImportLaunchers
import app.actions3.LaunchContract
import app.compose2.LorleFenManager as ElmeTorManager
import app.databinding.ButtonBindingBase as DialogGuideCreatePinBinding
import app.bookshelf.SelectionMode
import app.listeners2.ActivityResultHandler
import app.listeners2.ViewClickListener
import app.anim.ActivityAnimations as ActivityUtils
import app.prefs.AppPrefs
import app.preferences.getPin
import app.preferences.setCameraBookId
import app.review.requestReview
import analytics.AnalyticsEvent
import com.valnotix.livedewarp.system.EventLogger
import analytics.ExportScreen as DisplayMode
import app.storage.ImportUtils as ReviewConfig
import app.util3.AppUtils as DisplayUtils
import uiutil.UiUtils
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import com.valnotix.livedewarp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.event.EventReview.Trigger
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.BookPageActionCallback as FragmentAction
import com.valnotix.livedewarp.fragment.closeSearch
import com.valnotix.livedewarp.fragment.dismissMenu
import com.valnotix.livedewarp.fragment.exportDocx
import com.valnotix.livedewarp.fragment.exportZip
import com.valnotix.livedewarp.fragment.finishSelection
import com.valnotix.livedewarp.fragment.menuState
import com.valnotix.livedewarp.fragment.setBookLocked
import com.valnotix.livedewarp.fragment.setSelectionMode
import com.valnotix.livedewarp.fragment.updateMenu
import com.valnotix.livedewarp.fragment.ImportGuideDialog
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.SessionValues as AnalyticsParams
import com.valnotix.livedewarp.system.AnalyticsScreen as UsageEvent
import com.valnotix.livedewarp.system.Analytics as UsageTracker
import com.valnotix.livedewarp.widget.dialog.GuideCreatePinDialog
import kotlinx.coroutines.launch

/**
 * The return type is Any, so the predicate kinds can return a Boolean through the same function
 * type as the action kinds.
 */
class PageListAction(val kind: Int, val fragment: BookPageListFragment) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                fragment.closeFolder()
            }

            1 -> {
                with(fragment) {
                    exportZip(DisplayMode.SHARE_DIALOG_IN_FOLDER, true)
                    Analytics.logAction("ShareDialog", "shareZip")
                }
            }

            2 -> {
                // Returns true when the menu is not busy.
                return !fragment.menuState.isBusy
            }

            3 -> {
                with(fragment) {
                    // An empty or null PIN opens the create-PIN guide. An existing PIN shows a
                    // toast and locks the book straight away.
                    if (TextUtils.isEmpty(AppPrefs.getPin())) {
                        val dialog = GuideCreatePinDialog(requireActivity())
                        val inflater = LayoutInflater.from(dialog.activity)
                        val binding = DataBindingUtil.inflate<DialogGuideCreatePinBinding>(inflater, 2131558648, null, false)
                        binding.button.setOnClickListener(ViewClickListener(dialog, 8))
                        val window = dialog.window
                        // In landscape the sheet opens fully expanded
                        if (window != null && DisplayUtils.isLandscape(window.windowManager)) {
                            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                            // skipCollapsed makes a downward drag go from expanded straight to
                            // hidden instead of stopping at collapsed.
                            dialog.behavior.skipCollapsed = true
                        }
                        // The content and sheet state are set up before show, so the sheet opens
                        // already configured.
                        dialog.setContentView(binding.root)
                        dialog.show()
                    } else {
                        context?.let { ctx -> UiUtils.showToast(ctx, R.string.pin_already_created) }
                        setBookLocked(true)
                    }
                }
            }

            4 -> {
                with(fragment) {
                    // The book id is saved to preferences before the camera activity starts.
                    AppPrefs.setCameraBookId(book.id)
                    startActivity(Intent(requireContext(), CameraActivity::class.java).apply { flags = 335544320 })    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                    // The open animation is overridden after startActivity. It is skipped if the
                    // fragment has no activity.
                    activity?.let { hostActivity -> ActivityUtils.overrideOpenAnimation(hostActivity) }
                }
            }

            5 -> {
                with(fragment) {
                    exportDocx()
                    Analytics.logAction("ShareDialog", "shareDocx")
                }
            }

            6 -> {
                with(fragment) {
                    // The selection closes first, then a review may be requested.
                    finishSelection()
                    val hostActivity = requireActivity()
                    val trigger = Trigger.EXPORT_TXT
                    // Ask for a review only at certain export counts
                    val exportCount = AppPrefs.getExportCount()
                    // A review is requested only when the export count equals one of the values in
                    // retryDelays. For example, if the list held 3 and 10, only the 3rd and 10th
                    // exports trigger it.
                    if (ReviewConfig.retryDelays.contains(exportCount)) {
                        hostActivity.lifecycleScope.launch { requestReview(hostActivity, trigger) }
                    }
                }
            }

            7 -> {
                with(fragment) {
                    // When the guide continues, it runs a new kind 13 action on the same fragment,
                    // which starts image import.
                    ImportGuideDialog.show(childFragmentManager) { PageListAction(13, this).invoke() }
                    // Records "pages" as the image import source in the shared session map.
                    AnalyticsParams.values.put("import_source_image", "pages")
                }
            }

            8 -> {
                // Same flow as kind 6, but with the zip export trigger.
                with(fragment) {
                    finishSelection()
                    val hostActivity = requireActivity()
                    val trigger = Trigger.EXPORT_ZIP
                    val exportCount = AppPrefs.getExportCount()
                    if (ReviewConfig.retryDelays.contains(exportCount)) {
                        hostActivity.lifecycleScope.launch { requestReview(hostActivity, trigger) }
                    }
                }
            }

            9 -> {
                return !fragment.menuState.isBusy
            }

            10 -> {
                with(fragment) {
                    // Cancels sending, logs the disconnect, then clears the selection and leaves
                    // selection mode.
                    ElmeTorManager.cancelSending()
                    Analytics.logEvent(bundleOf("action" to "session", "status" to "disconnect", "source" to "pages.share"), "send_to_pc")
                    viewModel.clearSelection()
                    viewModel.setSelectionMode(SelectionMode.NONE)
                }
            }

            11 -> {
                with(fragment) {
                    closeSearch()
                    // The menu is updated after closeSearch, so it matches the screen with search
                    // closed.
                    updateMenu()
                }
            }

            12 -> {
                with(fragment) {
                    val hostActivity = requireActivity() as AppCompatActivity
                    val mimeTypes = arrayOf("application/pdf")
                    val callback = FragmentAction(2, this)
                    UsageTracker.trackScreen(UsageEvent.IMPORT_IMAGES)
                    // launcher is lateinit so the result callback, created before register
                    // returns, can refer to it. It is assigned before launch.
                    lateinit var launcher: ActivityResultLauncher<*>
                    @Suppress("UNCHECKED_CAST")
                    val handler = ActivityResultHandler(callback, 8) as ActivityResultCallback<Intent?>
                    val pdfLauncher = hostActivity.activityResultRegistry.register(
                        "import_prepare",
                        LaunchContract(mimeTypes, 0),
                        ActivityResultCallback<Intent?> { result ->
                            launcher.unregister()
                            // The launcher is unregistered before the result is passed to the
                            // handler, so each PDF pick uses its own "import_prepare"
                            // registration.
                            handler.onActivityResult(result)
                        },
                    )
                    launcher = pdfLauncher
                    // The launch comes after the assignment above, so launcher is already set
                    // whenever the callback runs.
                    pdfLauncher.launch(Unit)
                }
            }

            13 -> {
                with(fragment) {
                    val hostActivity = requireActivity() as AppCompatActivity
                    // Imports images into the current book. Results go to BookPageResultCallback
                    // with kind 15.
                    ImportLaunchers.importImages(hostActivity, book.id,
                        BookPageResultCallback(15, this), DefaultProvider(19))
                }
            }

            else -> {
                // Reached for any kind above 13 or below 0.
                with(fragment) {
                    dismissMenu()
                    EventLogger.log(AnalyticsEvent.IMPORT_PDF)
                    // Chains to kind 12, so continuing from the guide opens the PDF picker.
                    ImportGuideDialog.show(childFragmentManager) { PageListAction(12, this).invoke() }
                }
            }
        }
        // Every non-predicate kind ends here and returns Unit.
        return Unit
    }
}
