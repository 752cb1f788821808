package com.valnotix.livedewarp.fragment

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import analytics.ExportScreen
import app.prefs.AppPrefs
import app.review.requestReview
import app.storage.ImportUtils
import app.text.sanitizeFileName
import app.text.withDateSuffix
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.activity.EditOcrTextDialogFragment
import com.valnotix.livedewarp.activity.ExportDocxActivity
import com.valnotix.livedewarp.activity.TextViewerActivity
import com.valnotix.livedewarp.data.DocxExportOption
import com.valnotix.livedewarp.event.EventExport
import com.valnotix.livedewarp.event.EventReview
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.helper.MediaStoreHelper
import export.OcrRequestSource
import kotlinx.coroutines.launch

/**
 * The page viewer's premium-gated and follow-up actions (its ImageTextPageListDialog calls them
 * PageListAction): 0 after a TXT export (maybe ask for a review), 1 share the page as DOCX, 3 read
 * the page aloud (the text viewer), 4 edit the page's text.
 */
class ViewerPageAction(private val kind: Int, private val dialog: ImageTextPageListDialog) : () -> Unit {
    constructor(dialog: ImageTextPageListDialog) : this(1, dialog)

    private fun currentPage(): Page? = dialog.listViewModel.pages().getOrNull(dialog.viewPager.currentItem)

    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = dialog.activity ?: return
                if (AppPrefs.getLaunchCount() in ImportUtils.retryDelays) {
                    activity.lifecycleScope.launch { requestReview(activity, EventReview.Trigger.EXPORT_TXT) }
                }
            }
            1 -> {
                val page = currentPage() ?: return
                val context = dialog.requireContext()
                val name = sanitizeFileName(
                    context,
                    (dialog.book?.title ?: "").withDateSuffix(),
                    MediaStoreHelper.OutputType.DOCX
                ).toString()
                val event = EventExport(ExportScreen.SHARE_DIALOG_IN_PAGE, "docx", false, 1)
                val intent = ExportDocxActivity.createIntent(context, DocxExportOption(listOf(page), name), event)
                    .putExtra(com.valnotix.livedewarp.activity.ExportActivity.KEY_IS_SHARE, true)
                (dialog.activity as? AppCompatActivity)?.startActivity(intent)
                Analytics.logAction("PageListDialog", "exportDocx")
            }
            3 -> {
                dialog.hideActionMenu()
                val book = dialog.book ?: return
                val index = dialog.viewPager.currentItem
                val args = android.os.Bundle().apply {
                    putParcelable(TextScrollViewFragment.KEY_BOOK, book)
                    putInt(TextScrollViewFragment.KEY_PAGE_NO, index)
                }
                dialog.startActivity(
                    Intent(dialog.requireContext(), TextViewerActivity::class.java).putExtra("KEY_SCROLL_VIEW", args)
                )
                Analytics.logAction("PageListDialog", "tts")
            }
            4 -> {
                dialog.hideActionMenu()
                val page = currentPage() ?: return
                dialog.showOcrDialogOrAction(
                    page,
                    OcrRequestSource.EDIT_TEXT,
                    {
                        val editor = EditOcrTextDialogFragment()
                        editor.arguments = android.os.Bundle().apply { putParcelable("KEY_PAGE", page) }
                        editor.show(dialog.childFragmentManager, "EditOcrTextDialogFragment")
                    },
                    {},
                    {},
                )
                Analytics.logAction("PageListDialog", "text_edit")
            }
            else -> {}
        }
    }
}
