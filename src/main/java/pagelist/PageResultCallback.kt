package pagelist

import android.content.Intent
import androidx.core.content.IntentCompat
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.fragment.FolderPickerDialog
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.movePageToFolder
import com.valnotix.livedewarp.fragment.replacePage
import model.Book

/**
 * Results the page viewer waits for about one page. Kind 3: a folder was picked: the page moves
 * there (and leaves this folder's list). Kind 4: handwriting removal returned the cleaned page
 * (KEY_AFTER_PAGE), which replaces it.
 */
class PageResultCallback private constructor(
    val dialog: ImageTextPageListDialog,
    val page: Page,
    val kind: Int,
    @Suppress("UNUSED_PARAMETER") marker: Unit,
) : (FolderPickerDialog, Book?) -> Unit, (Intent?) -> Unit {
    constructor(dialog: ImageTextPageListDialog, page: Page, kind: Int) : this(dialog, page, kind, Unit)
    constructor(page: Page, dialog: ImageTextPageListDialog, kind: Int) : this(dialog, page, kind, Unit)

    override fun invoke(picker: FolderPickerDialog, book: Book?) {
        if (kind != 3 || book == null) return
        movePageToFolder(page, book)
        val remaining = dialog.listViewModel.pages().filter { it.path != page.path }
        dialog.listViewModel.setPages(remaining)
    }

    override fun invoke(data: Intent?) {
        if (kind != 4) return
        val after = data?.let { IntentCompat.getParcelableExtra(it, "KEY_AFTER_PAGE", Page::class.java) } ?: return
        dialog.listViewModel.replacePage(page, after)
    }
}
