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
