package com.valnotix.livedewarp.fragment

import analytics.ExportScreen
import android.widget.ViewFlipper
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bookshelf.BookshelfViewModel
import app.bookshelf.SelectionMode
import app.databinding.PageListBinding
import app.sort.CreationSortOrder
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.activity.ExportActivity
import com.valnotix.livedewarp.activity.ExportDocxActivity
import com.valnotix.livedewarp.data.DocxExportOption
import com.valnotix.livedewarp.data.PageAction
import com.valnotix.livedewarp.event.EventExport
import folder.ForwardedTask
import model.Book
import premium.PremiumGate

// The names that the folder page list's merged callbacks (app/actions2/BookPageResultCallback,
// BookPageTask and PageListAction) call on it, on its view model and on its binding, mapped onto
// what BookPageListFragment has.

/** The grid's adapter: this list has no section headers, only the pages. */
val BookPageListFragment.sectionAdapter: BookPageListFragment.PageAdapter
    get() = pageAdapter

/** The adapter of the pages themselves. */
val BookPageListFragment.PageAdapter.itemAdapter: BookPageListFragment.PageAdapter
    get() = this

/** The list with its bottom row (no row is shown below the pages here). */
val BookPageListFragment.footerAdapter: ConcatAdapter
    get() = concatAdapter

val PageListBinding.viewFlipper: ViewFlipper
    get() = flipper

val PageListBinding.recyclerView: RecyclerView
    get() = pageList

/** The toolbar's menu is built again (onCreateOptionsMenu). */
fun BookPageListFragment.updateMenu() {
    activity?.invalidateOptionsMenu()
}

/** The back key that ends selection mode (enabled while pages are picked). */
val BookPageListFragment.selectionCallback: OnBackPressedCallback
    get() = backPressedCallback

fun OnBackPressedCallback.setActive(active: Boolean) {
    isEnabled = active
}

fun BookPageListFragment.isSelectionActive(): Boolean = viewModel.actionModeValue != PageAction.NONE

/** Only one page may be picked (the library asked for a single page). */
fun BookPageListFragment.isSingleSelection(): Boolean = forwardedTask == ForwardedTask.PICK_SINGLE

fun BookPageListFragment.onSelectionModeChanged(mode: SelectionMode) = viewModel.setSelectionMode(mode)

/** The selection follows the pages when they change, while pages are being picked. */
val BookPageListFragment.refreshSelectionOnUpdate: Boolean
    get() = viewModel.isEditModeValue

fun BookPageListFragment.exitSelectionMode() = resetAfterAction()

fun BookPageListFragment.finishSelection() = resetAfterAction()

fun BookPageListFragment.clearSelection() = viewModel.clearSelection()

/** Locks or unlocks the folder (setSecureFolder). */
fun BookPageListFragment.setBookLocked(locked: Boolean) = setSecureFolder(locked)

/** Search opens a screen of its own (SearchAction), so the list has no search to close. */
fun BookPageListFragment.closeSearch() {}

/** Closes the toolbar's overflow menu. */
fun BookPageListFragment.dismissMenu() {
    activity?.closeOptionsMenu()
}

/** The state of the folder's menus: no animation runs in them that an action would wait for. */
object PageListMenuState {
    val isBusy: Boolean = false
}

val BookPageListFragment.menuState: PageListMenuState
    get() = PageListMenuState

/** A ZIP of the pages (selected, else all), from [screen]; shared once made when [withShare]. Premium. */
fun BookPageListFragment.exportZip(screen: ExportScreen, withShare: Boolean) {
    PremiumGate.checkAccess(requireActivity(), childFragmentManager, if (withShare) "share_zip" else "export_zip", "folder") {
        exportPages(ForwardedTask.ZIP_EXPORT, selectedPagesInOrder(allWhenNone = true), screen, withShare)
    }
}

/** A DOCX of the pages (selected, else all), shared once made (the share sheet's "DOCX"). */
fun BookPageListFragment.exportDocx() {
    val pages = selectedPagesInOrder(allWhenNone = true)
    if (pages.isEmpty()) return
    val event = EventExport(ExportScreen.SHARE_DIALOG_IN_FOLDER, "docx", false, pages.size)
    val intent = ExportDocxActivity.createIntent(requireContext(), DocxExportOption(pages, book.title), event)
        .putExtra(ExportActivity.KEY_IS_SHARE, true)
    startActivity(intent)
}

val BookshelfViewModel.folder: Book
    get() = book

val BookshelfViewModel.sortOrder: CreationSortOrder
    get() = sortValue

fun BookshelfViewModel.currentPages(): List<Page> = itemsValue

fun BookshelfViewModel.currentSelectionMode(): SelectionMode? = actionModeState.value

fun BookshelfViewModel.setSelectionMode(mode: SelectionMode) {
    actionModeValue = if (mode == SelectionMode.NONE) PageAction.NONE else PageAction.UNDECIDED
}

/** The selection keeps only the pages that are still listed. */
fun BookshelfViewModel.refreshSelection() {
    val listed = itemsValue.map { toItemId(it) }.toSet()
    selectedIdSet.value = LinkedHashSet(selectedIdSetValue.filter { it in listed })
}

/** When the folder was last opened (its "new pages" badge counts from there). */
var Book.lastViewedAt: Long
    get() = lastAccessTime
    set(value) {
        lastAccessTime = value
    }

fun app.db.page.BookDao.update(book: Book) = updateBook(book)
