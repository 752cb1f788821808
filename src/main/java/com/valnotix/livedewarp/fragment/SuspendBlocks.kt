@file:Suppress("FunctionName", "UNUSED_PARAMETER")

package com.valnotix.livedewarp.fragment

import android.content.Context
import app.camera.AppDatabase
import app.camera.getOriginFile
import app.camera.getPageFile
import com.valnotix.livedewarp.system.BookFileUtils
import app.db.page.TrashManager
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import model.Book
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import com.valnotix.livedewarp.scantopc.UploadPc
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The coroutine bodies that the decompiled listeners of this package construct by their
// compiler-generated class names (`Outer$method$1$1`(captures..., continuation)): each name gives
// the suspend block the listener launches.

/** Removes a send-to-PC device (UploadPcRemoveAction's confirmation). */
fun `LorleFenListBottomSheet$showRemoveConfirmation$1$1`(
    pc: UploadPc,
    sheet: LorleFenListBottomSheet,
    continuation: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = { sheet.removeUploadPc(pc) }

/** Deletes the given trash entries for good (TrashClearClickListener, "empty trash"). */
fun `TrashFragment$onClickClear$1$1`(
    fragment: TrashFragment,
    context: Context,
    trashed: List<*>,
    continuation: Continuation<*>?,
): suspend (CoroutineScope) -> Any? = {
    TrashManager.deleteForever(context, trashed.filterIsInstance<Trash>(), "TrashFragment")
    Unit
}

/**
 * Moves [page] into the folder [target] (MoveToPageAction, the page viewer's "move"): the row gets
 * the new path and the image, its original and its text file follow it.
 */
fun `ImageTextPageListDialog$onClickMove$1$1$1`(
    page: Page,
    target: Book,
    dialog: ImageTextPageListDialog,
    continuation: Continuation<*>?,
): suspend (CoroutineScope) -> Any? = {
    movePageToFolder(page, target)
}

/** Moves one page into [target]; returns the moved page (unchanged when it is already there). */
fun movePageToFolder(page: Page, target: Book): Page {
    val parsed = BookFileUtils.parsePagePath(page.path) ?: return page
    if (parsed.bookId == target.id) return page
    val moved = page.copy(path = parsed.copy(bookId = target.id).toPath())
    if (moved.path == page.path) return page
    val from = page.getPageFile()
    val to = moved.getPageFile()
    to.parentFile?.mkdirs()
    val fromOrigin = page.getOriginFile()
    val fromText = OcrTextFiles.getOcrTextFile(page)
    val copied = runCatching {
        if (from.exists()) from.copyTo(to, overwrite = true)
        if (fromOrigin.exists()) fromOrigin.copyTo(moved.getOriginFile(), overwrite = true)
        if (fromText.exists()) fromText.copyTo(OcrTextFiles.getOcrTextFile(moved), overwrite = true)
    }.isSuccess
    if (!copied) return page
    // The row moves to the new path: the moved page is added, then the old row removed.
    val pageDao = AppDatabase.get().pageDao()
    pageDao.insert(moved)
    pageDao.delete(page)
    from.delete()
    fromOrigin.delete()
    fromText.delete()
    return moved
}

/** Work of the folder-delete confirmation: deletes [items] (their pages go to the trash). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun `BooksFragment$deleteFolders$1`(
    items: List<model.Book>,
    context: android.content.Context,
    fragment: BooksFragment,
    pageDao: app.db.page.PageDao,
    bookDao: app.db.page.BookDao,
    continuation: Any?,
): suspend (kotlinx.coroutines.CoroutineScope) -> Any? = { deleteFolders(items, context, fragment, pageDao, bookDao) }

/** Work of the trash's delete-forever confirmation. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun `TrashFragment$showDeleteConfirmDialog$1$1`(
    fragment: TrashFragment,
    context: android.content.Context,
    continuation: Any?,
): suspend (kotlinx.coroutines.CoroutineScope) -> Any? = { fragment.deleteSelectedForever(context) }

/** The folder list's selection, as the delete confirmation clears it. */
class BooksSelection(private val fragment: BooksFragment) {
    fun clear() = fragment.viewModel.clearSelection()
}

val BooksFragment.selection: BooksSelection
    get() = BooksSelection(this)

/** Leaves the folder list's action mode (rename, delete, ...). */
fun BooksFragment.exitEditMode() {
    viewModel.actionModeValue = com.valnotix.livedewarp.data.FolderAction.NONE
}
