package pagelist

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import app.actions2.PageListDialogCallback
import app.bookshelf.PageMode
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog

/**
 * What the page viewer follows. Kind 0: the pages changed (pager refreshes; no page left closes the
 * viewer). 1: the PDF export screen returned. 2: the current page changed (switch and colour-tag
 * icon follow it). 3: the mode changed (image or text bar). 5: search mode changed.
 */
class PageListObserver(val kind: Int, val dialog: ImageTextPageListDialog) :
    Observer<Any?>, ActivityResultCallback<ActivityResult> {
    override fun onChanged(value: Any?) {
        if (!dialog.isAdded) return
        when (kind) {
            0 -> {
                val pages = value as? List<*> ?: return
                dialog.adapter.notifyDataSetChanged()
                if (pages.isEmpty()) dialog.dismissOrFinish() else dialog.updatePageCountTitle()
            }
            2 -> (value as? Page)?.let {
                dialog.updateOcrSwitch(it)
                dialog.updateColorTagIcon(it)
            }
            3 -> dialog.updateBottomActionBar(value == PageMode.TEXT)
            5 -> dialog.listViewModel.currentPage()?.let { dialog.updateOcrSwitch(it) }
        }
    }

    /** Kind 1: an export was started (the PDF screen answers RESULT_OK): app/actions2/PageListDialogCallback kind 1. */
    override fun onActivityResult(result: ActivityResult) {
        if (kind == 1 && result.resultCode == Activity.RESULT_OK && dialog.isAdded) {
            PageListDialogCallback(1, dialog).invoke(result.data)
        }
    }
}
