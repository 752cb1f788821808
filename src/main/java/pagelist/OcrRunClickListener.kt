package pagelist

import android.content.DialogInterface
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import common.OcrRequester
import export.OcrRequestSource

/**
 * "Run OCR" in the page viewer's ask-first dialog: the page is queued for text recognition; the
 * text is not there yet, so [failAction] tells the user to come back (the caller's [doneAction]
 * runs only when the text already exists).
 */
class OcrRunClickListener(
    val dialog: ImageTextPageListDialog,
    val page: Page,
    val source: OcrRequestSource,
    val doneAction: () -> Unit,
    val failAction: () -> Unit,
) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        val activity = dialog.activity ?: return
        OcrRequester.getInstance().request(activity, listOf(page), source.toString(), "page") {
            if (dialog.isAdded) dialog.updateOcrSwitch(page)
            failAction()
        }
    }
}
