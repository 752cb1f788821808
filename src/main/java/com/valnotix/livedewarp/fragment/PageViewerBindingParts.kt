package com.valnotix.livedewarp.fragment

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.viewpager2.widget.ViewPager2
import app.bookshelf.PageListViewModel
import app.databinding.PageListDialogBinding
import com.valnotix.livedewarp.widget.MultiStateSwitch

// The page viewer's names for the parts of its binding (PageListDialogBinding): the pager with its
// toolbar (switchInclude), the image/text switch (stateSwitch), the bottom bar (composeView).

/** The pager part: pager, toolbar, and the "n / total" text (the toolbar's title). */
class PageListLayoutParts(val viewPager: ViewPager2, val toolbar: Toolbar, val pageCountText: TextView)

/** The header: the folder of the page shown (search results span folders). */
class PageHeaderParts(val bookTitle: TextView)

val PageListDialogBinding.pageListLayout: PageListLayoutParts
    get() = PageListLayoutParts(switchInclude.viewPager, switchInclude.toolbar, switchInclude.toolbarTitle)

val PageListDialogBinding.header: PageHeaderParts
    get() = PageHeaderParts(switchInclude.toolbarSubtitle)

val PageListDialogBinding.ocrSwitch: MultiStateSwitch
    get() = stateSwitch

val PageListDialogBinding.actionMenu: ComposeView
    get() = composeView

/** The viewer binds its page list (the generated binding takes the page-move view model). */
fun PageListDialogBinding.setViewModel(viewModel: PageListViewModel) {
    setPageCount(viewModel.pages().size)
}

/** Replaces [old] by [new] in the viewer's pages (same position). */
fun PageListViewModel.replacePage(
    old: com.valnotix.elvedex.data.db.bookshelf.entity.Page,
    new: com.valnotix.elvedex.data.db.bookshelf.entity.Page,
) {
    setPages(pages().map { if (it.path == old.path) new else it })
}

/** The viewer's pages as a list property (PageListViewModel.pages()). */
val PageListViewModel.pages: List<com.valnotix.elvedex.data.db.bookshelf.entity.Page>
    get() = pages()

/** The viewer's page area (its root view), e.g. for delayed work after a move. */
val PageListDialogBinding.pageView: android.view.View
    get() = root

/** Replaces the row of [old] by [new] (a page moved to another folder keeps its data). */
fun app.db.page.PageDao.update(old: com.valnotix.elvedex.data.db.bookshelf.entity.Page, new: com.valnotix.elvedex.data.db.bookshelf.entity.Page) =
    replacePage(old, new)

/** The number of the folder's last page (0 when it has none). */
fun app.db.page.PageDao.getLastPageNo(bookId: Long): Float {
    val dir = com.valnotix.livedewarp.system.BookFileUtils.bookDirName(bookId)
    return getAllPages().filter { it.path.trimStart('/').startsWith("$dir/") }.maxOfOrNull { it.pageNo } ?: 0f
}
