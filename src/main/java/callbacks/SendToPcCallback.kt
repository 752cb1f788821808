package callbacks

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.LorleFenListBottomSheet
import pages.PageFiles

/**
 * Send to PC, once the remaining count allowed it. Kind 8: from the page viewer: the list of PCs
 * opens with the page's image file.
 */
class SendToPcCallback(val kind: Int, val dialog: ImageTextPageListDialog, val page: Page) : () -> Unit {
    override fun invoke() {
        if (!PageFiles.getImageFile(page).exists()) return
        LorleFenListBottomSheet.show(dialog.childFragmentManager, "page.share", true, {}, {})
    }
}
