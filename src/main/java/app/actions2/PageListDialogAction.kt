/*
 * Runs one of several page-list dialog actions picked by the integer kind, as a no-argument
 * function that can be passed wherever a lambda is expected. Kinds 0 and 2 may ask for an in-app
 * review after a TXT or ZIP export. Kind 1 exports the current page to DOCX. Kinds 3 and 4 start
 * text-to-speech or OCR text editing through the dialog's runPageAction. Kind 5 and above return
 * one of the dialog's view models. Kinds 0 to 2 call requireActivity or requireContext, which
 * throw if the dialog is no longer attached when the function is invoked.
 */
package app.actions2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.actions.DefaultProvider
import app.actions3.launchForResultWithDefaults
import app.camera.CameraSupport
import app.features.FeatureEntry
import app.features.PageFeature
import app.ocr.ResultInfo
import app.pageactions.PageListDialogCallbackAction
import app.prefs.AppPrefs
import com.valnotix.livedewarp.system.EventLogger
import app.premium3.PageEvent
import app.review.requestReview
import app.storage.ImportUtils
import app.storage.StorageUtils
import app.text.sanitizeFileName
import app.text.withDateSuffix
import com.valnotix.livedewarp.activity.ExportDocxActivity
import com.valnotix.livedewarp.data.DocxExportOption
import com.valnotix.livedewarp.event.EventExport
import com.valnotix.livedewarp.event.EventReview.Trigger
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.helper.MediaStoreHelper.OutputType
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import kotlinx.coroutines.launch

/**
 * kind selects the branch in invoke, and any value above 4 other than 5 falls to the else branch.
 * The dialog is read fresh on every call, so one instance can run more than once.
 */
internal class PageListDialogAction(private val kind: Int, private val dialog: ImageTextPageListDialog) : () -> Any? {
    /**
     * Fixes kind at 1, so this form always builds the DOCX export action.
     */
    constructor(dialog: ImageTextPageListDialog) : this(1, dialog)

    override fun invoke(): Any? {

        when(kind) {


            0 -> {
                val n = dialog.requireActivity()
                val trigger = Trigger.EXPORT_TXT
                val h = AppPrefs.getLaunchCount()
                // Ask for a review when the count matches one of the configured values
                if (h in ImportUtils.retryDelays) {
                    // The request is launched in the activity's lifecycleScope rather than the
                    // dialog's, so it can outlive the dialog but is cancelled with the activity.
                    n.lifecycleScope.launch { requestReview(n, trigger) }
                }
                return Unit
            }

            1 -> {
                val type = FeatureEntry.SHARE_DIALOG_IN_PAGE
                val context: Context = dialog.requireContext()
                val book = dialog.book
                val c1: String? = book?.title
                // The output name is the book title with a date suffix, sanitized for the DOCX
                // type. A null book or title falls back to an empty base name before the suffix is
                // added.
                val sequence = sanitizeFileName(
                    context,
                    withDateSuffix(c1 ?: ""),
                    OutputType.DOCX
                )

                // Only the page shown in the pager is exported. With no current page, nothing is
                // launched and no analytics is logged.
                val page = dialog.pagerAdapter.currentPage as Page?
                if (page != null) {

                    // This is a single-element list, so the pageCount carried by the event below
                    // is always 1.
                    val list: List<Page> = CameraSupport.singletonListOf(page)
                    val activity = dialog.activity as AppCompatActivity
                    val context1 = dialog.requireContext()
                    val s = sequence.toString()
                    val option = DocxExportOption(list, s)
                    // Free space and the ResultInfo value are sampled at this moment and travel
                    // with the export event into ExportDocxActivity.
                    val a3 = StorageUtils.getFreeSpace(true)
                    val e = ResultInfo.getInstance().value
                    val size = list.size
                    val export = EventExport(
                        type, "docx", false, 1,
                        freeSpace = a3, resultValue = e,
                        pageCount = size)
                    // Registers a result launcher under the export_docx name and starts the export
                    // activity with the option and event built above.
                    launchForResultWithDefaults(
                        activity,
                        "export_docx",
                        ExportDocxActivity.createIntent(context1, option, export)).launch(Unit)

                    Analytics2.logAction("PageListDialog", "exportDocx")
                }
                return Unit
            }

            2 -> {
                val n = dialog.requireActivity()
                val trigger = Trigger.EXPORT_ZIP
                val h = AppPrefs.getLaunchCount()
                // Ask for a review when the count matches one of the configured values
                if (h in ImportUtils.retryDelays) {
                    n.lifecycleScope.launch { requestReview(n, trigger) }
                }
                return Unit
            }

            3 -> {
                // The action menu is hidden before the page lookup, so it closes even when no
                // action follows.
                dialog.hideActionMenu()

                val hS = arrayOf<Pair<String, Any?>>()
                // This is logged before the book and page checks, so the TTS event is recorded
                // even when nothing runs.
                EventLogger.logPageEvent(PageEvent.TTS, *hS)
                val book = dialog.book
                if (book != null) {
                    // getOrNull turns a pager position outside the page list into null, which
                    // skips the action instead of throwing.
                    val page = dialog.pagerAdapter.pages.getOrNull(
                        dialog.viewPager.currentItem) as Page?

                    if (page != null) {
                        val transitionItemAction = PageFeature.TTS
                        val actionCallback = PageListDialogCallbackAction(
                            page, dialog, book, 8)
                        val provider = DefaultProvider(23)
                        val actionCallback2 = PageTextActionCallback(
                            dialog, page, 6)
                        // The same page is passed to runPageAction and to both callbacks, together
                        // with the dialog's current book.
                        dialog.runPageAction(
                            page,
                            transitionItemAction,
                            actionCallback,
                            provider,
                            actionCallback2
                        )

                        Analytics2.logAction("PageListDialog", "tts")
                    }
                }
                return Unit
            }

            4 -> {
                dialog.hideActionMenu()

                val hS = arrayOf<Pair<String, Any?>>()
                EventLogger.logPageEvent(PageEvent.EDIT_TEXT, *hS)
                // Unlike TTS, editing does not require the dialog's book, only a page at the
                // current pager position.
                val page = (dialog.pagerAdapter.pages.getOrNull(dialog.viewPager.currentItem)) as Page?

                if (page != null) {
                    val transitionItemAction = PageFeature.EDIT_OCR_TEXT
                    val actionCallback = PageTextActionCallback(
                        dialog, page, 4)
                    val provider = DefaultProvider(23)
                    val actionCallback2 = PageTextActionCallback(
                        dialog, page, 5)
                    dialog.runPageAction(
                        page,
                        transitionItemAction,
                        actionCallback,
                        provider,
                        actionCallback2
                    )

                    Analytics2.logAction("PageListDialog", "text_edit")
                }
                return Unit
            }

            5 -> {
                // These branches return a view model instead of Unit, so the same class also
                // serves as a deferred getter.
                return dialog.pageListViewModel
            }

            else -> {
                return dialog.pageModeViewModel
            }
        }
    }
}
