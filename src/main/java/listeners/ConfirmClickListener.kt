package listeners

import android.content.DialogInterface
import app.db.page.TrashManager
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog

/**
 * A confirmed dialog of the page viewer. Kind 8: "delete this page": the current page goes to the
 * trash and leaves the viewer's list (no page left closes the viewer).
 */
class ConfirmClickListener(val dialog: ImageTextPageListDialog, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        when (kind) {
            8 -> {
                val context = dialog.context ?: return
                val page = dialog.listViewModel.pages().getOrNull(dialog.viewPager.currentItem) ?: return
                TrashManager.movePagesToTrash(context, listOf(page), "ImageTextPageListDialog")
                val remaining = dialog.listViewModel.pages().filter { it.path != page.path }
                dialog.listViewModel.setPages(remaining)
                if (remaining.isEmpty()) dialog.dismissOrFinish()
            }
        }
    }
}
