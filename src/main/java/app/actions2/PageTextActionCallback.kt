/*
 * Runs one text action for a page shown in the image-text page list dialog, chosen by actionIndex.
 * Index 0 copies the page's OCR text to the clipboard, 2 sends it to Google Translate and 4 opens
 * an OCR text editor that restores the scroll position afterwards. Indices 1, 3, 5 and any other
 * value go through handlePageAction, which ignores its label and runs PageTextAction with index 3.
 * The two-argument constructor picks the translate action. Every direct branch reads the text with
 * OcrTextFiles.readOcrText and treats null or empty text as nothing to act on.
 */
package app.actions2

import app.databinding.ButtonPanelBindingBase
import app.databinding.ImageTextPageDetailBindingBase
import app.dialog.action.TranslateMarketClickListener
import app.translate.TranslateStatus
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.util3.AppUtils2
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.valnotix.livedewarp.activity.EditOcrTextDialogFragment
import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment
import com.valnotix.livedewarp.fragment.OcrTextFiles
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.widget.dialog.GuideGoogleTranslateDialog
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import pagelist.PageTextAction

class PageTextActionCallback(
    private val dialog: ImageTextPageListDialog,
    private val page: Page,
    private val actionIndex: Int,
) : Function0<Unit> {

    constructor(dialog: ImageTextPageListDialog, page: Page) : this(dialog, page, 2)

    override fun invoke() {
        when (actionIndex) {
            0 -> {
                try {
                    // getSystemService returns an untyped object here; the is-check both guards
                    // the call and smart-casts it to ClipboardManager.
                    val systemService = dialog.requireContext().getSystemService("clipboard")
                    if (systemService is ClipboardManager) {
                        // A null read becomes empty, so a page with no OCR text copies nothing and
                        // shows no toast, yet the copyAll event below is still logged.
                        val text = OcrTextFiles.readOcrText(page) ?: ""
                        if (text.length > 0) {
                            systemService.setPrimaryClip(ClipData.newPlainText("", text))
                            // The nullable context is used, so the toast is skipped instead of
                            // throwing when no context is attached.
                            val context = dialog.context
                            if (context != null) {
                                AppUtils2.showToast(context, 2132018242)
                            }
                        }
                    }
                    Analytics.logAction("PageListDialog", "copyAll")
                } catch (e: Exception) {
                }
            }

            1 -> dialog.handlePageAction(page, "copy all")

            2 -> {
                val text = OcrTextFiles.readOcrText(page)
                if (text != null) {
                    // requireActivity throws when the dialog has no activity, and the cast needs
                    // an AppCompatActivity host; both happen before the empty-text check.
                    val activity = dialog.requireActivity() as AppCompatActivity
                    if (text.length > 0) {
                        // status is raised only after startActivity returns. The logged value is
                        // SUCCEED for the first component, FALLBACK_SUCCEED for the second, and
                        // stays FAILED when the guide sheet is shown instead.
                        var status = TranslateStatus.FAILED
                        try {
                            val name = ComponentName(
                                "com.google.android.apps.translate",
                                "com.google.android.apps.translate.copydrop.gm3.TapToTranslateActivity"
                            )
                            val intent = Intent()
                            // The intent targets an explicit component and passes the text in the
                            // PROCESS_TEXT extra; startActivity throws ActivityNotFoundException
                            // when that component is absent, which drives the fallbacks below.
                            intent.action = "android.intent.action.TRANSLATE"
                            intent.addCategory("android.intent.category.DEFAULT")
                            intent.putExtra("android.intent.extra.PROCESS_TEXT", text)
                            intent.component = name
                            activity.startActivity(intent)
                            status = TranslateStatus.SUCCEED
                        } catch (e: ActivityNotFoundException) {
                            // Older Google Translate versions only expose the copy-drop entry point
                            try {
                                val name = ComponentName(
                                    "com.google.android.apps.translate",
                                    "com.google.android.apps.translate.copydrop.CopyDropContextMenuActivity"
                                )
                                val intent = Intent()
                                intent.action = "android.intent.action.TRANSLATE"
                                intent.addCategory("android.intent.category.DEFAULT")
                                intent.putExtra("android.intent.extra.PROCESS_TEXT", text)
                                intent.component = name
                                activity.startActivity(intent)
                                status = TranslateStatus.FALLBACK_SUCCEED
                            } catch (e1: ActivityNotFoundException) {
                                // Google Translate is not available, show the guide sheet instead
                                val guideDialog = GuideGoogleTranslateDialog(activity)
                                // The layout is inflated with no parent and is attached only
                                // through setContentView below.
                                val binding: ButtonPanelBindingBase = DataBindingUtil.inflate(
                                    LayoutInflater.from(guideDialog.activity),
                                    2131558649,
                                    null,
                                    false
                                )
                                // Both buttons share TranslateMarketClickListener and differ only
                                // by its index, 0 or 1.
                                binding.button.setOnClickListener(TranslateMarketClickListener(guideDialog, 0))
                                binding.imageButton.setOnClickListener(TranslateMarketClickListener(guideDialog, 1))
                                // The sheet opens fully expanded, and skipCollapsed makes a
                                // downward drag dismiss it instead of stopping at the collapsed
                                // height.
                                guideDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                guideDialog.behavior.skipCollapsed = true
                                guideDialog.setContentView(binding.root)
                                guideDialog.show()
                            }
                        }
                        // The translate event is logged on every attempt with non-empty text,
                        // including when the guide sheet replaced the translation.
                        val bundle = Bundle()
                        bundle.putString("status", status.name)
                        Analytics2.logEvent(bundle, "translate")
                    }
                }
            }

            3 -> dialog.handlePageAction(page, "translation")

            4 -> {
                // Only a currently visible ImageTextPageDetailFragment among the dialog's children
                // is used; if there is none, the action does nothing.
                val fragment = dialog.childFragmentManager.fragments
                    .filterIsInstance<ImageTextPageDetailFragment>()
                    .firstOrNull { it.isVisible }
                if (fragment != null) {
                    val text = OcrTextFiles.readOcrText(page)
                    if (text != null) {
                        if (text.length > 0) {
                            // The scroll offset is read before the editor opens and is handed over
                            // as KEY_ORIGINAL_SCROLL_Y.
                            val scrollY = (fragment.getBinding() as ImageTextPageDetailBindingBase).scrollView.scrollY
                            val childFragmentManager = dialog.childFragmentManager
                            val editFragment = EditOcrTextDialogFragment()
                            val bundle = Bundle()
                            bundle.putParcelable("KEY_PAGE", page)
                            bundle.putInt("KEY_ORIGINAL_SCROLL_Y", scrollY)
                            editFragment.arguments = bundle
                            // When editing finishes, the reported offset is written back to the
                            // same fragment's scroll view, fetching its binding again at that time
                            // rather than reusing the earlier one.
                            editFragment.onEditFinished = { newScrollY: Int ->
                                (fragment.getBinding() as ImageTextPageDetailBindingBase).scrollView.scrollY = newScrollY
                            }
                            editFragment.show(childFragmentManager, null)
                        } else {
                            // Empty text shows a toast instead of opening the editor, while null
                            // text shows nothing at all.
                            AppUtils2.showToast(dialog.requireContext(), 2132017770)
                        }
                    }
                }
            }

            5 -> dialog.handlePageAction(page, "edit ocr text")

            else -> dialog.handlePageAction(page, "tts")
        }
    }
}

/** An action whose page text is not ready: the viewer says the text is pending. */
private fun ImageTextPageListDialog.handlePageAction(page: Page, label: String) = PageTextAction(this, page, 3)()
