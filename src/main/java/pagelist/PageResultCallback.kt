package pagelist

import android.content.Intent
import app.camera.AppDatabase
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.fragment.FolderPickerDialog
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.movePageToFolder
import com.valnotix.livedewarp.fragment.replacePage
import com.valnotix.livedewarp.system.BookFileUtils
import model.Book

/**
 * Results the page viewer waits for about one page. Kind 3: a folder was picked: the page moves
 * there (and leaves this folder's list). Kind 4: handwriting removal returned the cleaned page's
 * number (KEY_AFTER_PAGE_NO): the viewer shows that page.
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
        if (kind != 4 || data == null) return
        // KEY_AFTER_PAGE_NO: the number of the cleaned page (the page's own after "Overwrite",
        // after the folder's last page after "Save as new"). That page of the folder takes the
        // page's place in the viewer when the page's row is gone, and the pager goes to it.
        val pageNo = data.getFloatExtra("KEY_AFTER_PAGE_NO", page.pageNo)
        val pageDao = AppDatabase.get().pageDao()
        val folder = BookFileUtils.parsePagePath(page.path)?.bookId
        val after = pageDao.getAllPages().firstOrNull {
            it.pageNo == pageNo && it.path != page.path && BookFileUtils.parsePagePath(it.path)?.bookId == folder
        } ?: return
        val model = dialog.listViewModel
        if (pageDao.getPage(page.path) == null) model.replacePage(page, after)
        val index = model.pages().indexOfFirst { it.path == after.path }
        if (index >= 0) dialog.viewPager.setCurrentItem(index, true)
    }
}
