// The names the app.adapter adapters use for their row bindings' members, mapped onto the bindings' own, and the
// names for banner types.
package app.adapter

import android.view.ViewStub
import android.widget.ImageButton
import androidx.databinding.ViewStubProxy
import app.databinding.ImageToolbarBinding

typealias BannerState = app.ui.adapter.BannerType

/** The banner row's variable is the adapter (its BannerModel). */
fun ImageToolbarBinding.setAdapter(adapter: BannerAdapter) = setItem(adapter)

val ImageToolbarBinding.icon: ImageButton
    get() = backButton

val ImageToolbarBinding.bannerStub: ViewStubProxy
    get() = header

/** The stub itself while it is not inflated yet (null afterwards). */
val ViewStubProxy.b: ViewStub?
    get() = viewStub

// The folder-thumbnail row (item_book): app.databinding.ItemSelectionBaseBinding under ThumbnailAdapter's names.
var app.databinding.ItemSelectionBaseBinding.adapter: app.ui.adapter.PageItemModel?
    get() = mItem
    set(value) {
        setItem(value)
    }

var app.databinding.ItemSelectionBaseBinding.item: model.Book?
    get() = mSelection
    set(value) {
        setSelection(value)
    }

var app.databinding.ItemSelectionBaseBinding.pageCount: Int
    get() = mCount
    set(value) {
        setCount(value)
    }

val app.databinding.ItemSelectionBaseBinding.thumbnail: android.widget.ImageView
    get() = mFilterView

/** A folder's thumbnail is its cover page (path relative to the elveDex folder; empty: none). */
var model.Book.name: String
    get() = cover
    set(value) {
        cover = value
    }

/** Folder covers are shown as stored. */
val model.Book.transformThumbnail: Boolean
    get() = false

/** Number of pages in the folder (bookshelf database; call off the main thread). */
fun getCountOfPages(bookId: Long): Int = app.camera.AppDatabase.get().pageDao().countPages(bookId)

// The text-scroll row (item_text_card): app.databinding.CardTextBinding under SentenceListAdapter's names.
/** The page's recognised text. */
val app.databinding.CardTextBinding.content: android.widget.TextView
    get() = subtitleView

/** The page number above the text. */
val app.databinding.CardTextBinding.pageNumber: android.widget.TextView
    get() = titleView

// The folder search-result row (item_folder_search_result): app.databinding.TextItemBinding under KeywordSearchAdapter's names.
/** The row hands its folder to the adapter's onItemSelected (a null folder is dropped). */
var app.databinding.TextItemBinding.adapter: KeywordSearchAdapter?
    get() = (item as? KeywordRowClick)?.adapter
    set(value) = setItem(value?.let { KeywordRowClick(it) })

/** The searched keyword, highlighted in the folder's title. */
var app.databinding.TextItemBinding.keyword: String?
    get() = label
    set(value) = setLabel(value)

var app.databinding.TextItemBinding.book: model.Book?
    get() = detail
    set(value) = setDetail(value)

class KeywordRowClick(val adapter: KeywordSearchAdapter) : adapter.ListItem {
    override fun onItemClick(book: model.Book?) {
        if (book != null) adapter.onItemSelected(book)
    }
}

// The app row (item_share_option): app.databinding.SelectableItemBinding under AppListAdapter's names.
/** Clicks on the row go to the adapter's onAppClicked / onAppLongClicked with the row's position. */
fun app.databinding.SelectableItemBinding.setAdapter(adapter: AppListAdapter) = setItem(object : app.ui.adapter.IndexedItem {
    override fun onClick(index: Int) = adapter.onAppClicked(index)
    override fun onLongClick(index: Int) = adapter.onAppLongClicked(index)
})

fun app.databinding.SelectableItemBinding.setPosition(position: Int) = setIndex(position)

/** A selectable row is drawn opaque and enabled. */
fun app.databinding.SelectableItemBinding.setSelectable(selectable: Boolean) = setSelected(selectable)

val app.databinding.SelectableItemBinding.label: android.widget.TextView
    get() = labelView

val app.databinding.SelectableItemBinding.icon: android.widget.ImageView
    get() = iconView

/** Applies the pending variable changes to the views now (executePendingBindings). */
fun androidx.databinding.ViewDataBinding.f() = executePendingBindings()

// The search category header (item_search_category): app.databinding.TextBinding2 under CategoryDelegate's names.
var app.databinding.TextBinding2.title: String?
    get() = text
    set(value) = setText(value)

// The "see all results" row (item_see_all_search_results): app.databinding.PageSelectBinding under ToggleItemAdapter's names.
/** A click on the row runs the adapter's onActionClicked. */
fun app.databinding.PageSelectBinding.setAdapter(adapter: ToggleItemAdapter) = setItem(app.ui.adapter.ItemModel { adapter.onActionClicked() })

// The OCR-text search-result row (item_ocr_text_search_result): app.databinding.SearchResultItemViewBinding under PageSearchAdapter's names.
/** A click on the row hands its result to the adapter's onItemSelected. */
var app.databinding.SearchResultItemViewBinding.adapter: PageSearchAdapter?
    get() = (item as? PageRowClick)?.adapter
    set(value) = setItem(value?.let { PageRowClick(it) })

class PageRowClick(val adapter: PageSearchAdapter) : app.ui.adapter.SearchResultItem {
    override fun onSearchItemClick(result: app.search.SearchCallbacks?) {
        if (result != null) adapter.onItemSelected(result)
    }
}

/** The searched keyword, highlighted in the excerpt. */
var app.databinding.SearchResultItemViewBinding.keyword: String?
    get() = query
    set(value) = setQuery(value)

val app.databinding.SearchResultItemViewBinding.thumbnail: android.widget.ImageView
    get() = iconView
