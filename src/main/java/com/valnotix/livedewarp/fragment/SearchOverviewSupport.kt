package com.valnotix.livedewarp.fragment

import app.bookshelf.SearchViewModel
import com.valnotix.livedewarp.activity.SearchModel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import model.Book
import model.CategoryResult
import lb.OcrTextResult
import com.valnotix.livedewarp.activity.keywordState as modelKeywordState
import com.valnotix.livedewarp.activity.selectedFolder as modelSelectedFolder
import com.valnotix.livedewarp.activity.folderResults as modelFolderResults
import com.valnotix.livedewarp.activity.ocrTextResults as modelOcrTextResults
import com.valnotix.livedewarp.activity.isSearching as modelIsSearching
import com.valnotix.livedewarp.activity.noResults as modelNoResults

// The search screen's model parts (com.valnotix.livedewarp.activity.SearchModel) under the names
// the result fragments use.

val SearchViewModel.keywordState: SearchModel.KeywordState
    get() = modelKeywordState

/** The selected folder as a flow (null: none). */
val SearchViewModel.selectedFolder: Flow<Book?>
    get() = kotlinx.coroutines.flow.callbackFlow {
        val live = modelSelectedFolder
        val observer = androidx.lifecycle.Observer<Book?> { trySend(it) }
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { live.observeForever(observer) }
        awaitClose { android.os.Handler(android.os.Looper.getMainLooper()).post { live.removeObserver(observer) } }
    }

val SearchViewModel.folderResults: CategoryResult<Book>
    get() = modelFolderResults

val SearchViewModel.ocrTextResults: CategoryResult<OcrTextResult>
    get() = modelOcrTextResults

val SearchViewModel.isSearching: Flow<Boolean?>
    get() = modelIsSearching

val SearchViewModel.noResults: Flow<Boolean>
    get() = modelNoResults

/** The search screen's tab pager. */
val app.databinding.SearchBinding.viewPager: androidx.viewpager2.widget.ViewPager2
    get() = pager
