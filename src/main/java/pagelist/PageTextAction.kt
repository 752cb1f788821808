package pagelist

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import app.actions2.PageTextActionCallback
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.OcrTextFiles

/**
 * What the viewer does with a page's text. Kind 0: copy all of it; 1: copying waits for OCR;
 * 2 (the two-argument constructor): translate it (PageTextActionCallback: the translating app,
 * else its guide); 3: translating waits for OCR.
 */
class PageTextAction(val dialog: ImageTextPageListDialog, val page: Page, val kind: Int) : () -> Unit {
    constructor(dialog: ImageTextPageListDialog, page: Page) : this(dialog, page, 2)

    override fun invoke() {
        val context = dialog.context ?: return
        when (kind) {
            0 -> {
                val text = OcrTextFiles.readText(page)
                context.getSystemService(ClipboardManager::class.java)
                    ?.setPrimaryClip(ClipData.newPlainText("text", text))
                Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
            }
            2 -> PageTextActionCallback(dialog, page, 2)()
            else -> Toast.makeText(context, R.string.ocr_text_pending, Toast.LENGTH_SHORT).show()
        }
    }
}
