package com.valnotix.livedewarp.fragment

import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecyclerIncludeBinding
import app.databinding.SearchListBindingBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import model.Book
import model.CategoryResult

// The search tabs' names for their bindings and view-model parts.

/** A ConcatAdapter configuration: [isolateViewTypes], and the stable-id mode by its ordinal. */
fun concatConfig(isolateViewTypes: Boolean, stableIdMode: Int): ConcatAdapter.Config =
    ConcatAdapter.Config.Builder()
        .setIsolateViewTypes(isolateViewTypes)
        .setStableIdMode(ConcatAdapter.Config.StableIdMode.values()[stableIdMode])
        .build()

val SearchListBindingBase.list: RecyclerView
    get() = recyclerView

/** Shows the loading indicator of the folders tab. */
fun SearchListBindingBase.setLoading(loading: Boolean) {
    progressBar.visibility = if (loading) View.VISIBLE else View.GONE
}

val RecyclerIncludeBinding.resultList: RecyclerView
    get() = recyclerView

/** The overview's "searching" indicator (its empty-state row). */
val RecyclerIncludeBinding.loadingLayout: androidx.databinding.ViewDataBinding
    get() = emptyState

/** The typed query (the view model's query flow). */
val MutableStateFlow<String>.text: StateFlow<String>
    get() = this

/** The folders tab's view of the folder results. */
class FolderResultState(result: CategoryResult<Book>) {
    /** The folders found (null before a search). */
    val pages: Flow<List<Book>?> = result.results

    /** True when at least one folder matched. */
    val hasMatch: Flow<Boolean> = result.results.map { !it.isNullOrEmpty() }

    val folders: Flow<List<Book>> = result.items

    /** True when a search ran and found no folder (null before a search). */
    val isEmpty: Flow<Boolean?> = result.results.map { it?.isEmpty() }
}

val app.bookshelf.SearchViewModel.folderResult: FolderResultState
    get() = FolderResultState(com.valnotix.livedewarp.activity.SearchModel.of(this).folderSearch)

/** Shows or hides the row (VisibilityItemAdapter.setVisible). */
fun app.adapter.VisibilityItemAdapter.show(visible: Boolean) = setVisible(visible)

/** Whether the row is shown. */
val app.adapter.VisibilityItemAdapter.isShown: Boolean
    get() = itemCount > 0

private val categoryCounts = java.util.WeakHashMap<app.adapter.CategoryDelegate, Int>()

/** The number of results the category header reports. */
var app.adapter.CategoryDelegate.count: Int
    get() = categoryCounts[this] ?: 0
    set(value) {
        categoryCounts[this] = value
    }
