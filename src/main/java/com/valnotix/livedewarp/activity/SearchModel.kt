package com.valnotix.livedewarp.activity

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.bookshelf.SearchViewModel
import app.camera.AppDatabase
import app.databinding.SearchBinding
import com.google.android.material.chip.Chip
import com.valnotix.livedewarp.fragment.OcrTextFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lb.OcrTextResult
import model.Book
import model.CategoryResult
import java.util.WeakHashMap

/**
 * The search screens' model over SearchViewModel: the typed query (queryFlow), the folder the
 * search is limited to (selectedFolder = SearchViewModel.selectedPage), and the two result lists it
 * computes from the database: folders whose name holds the query, and pages whose text does.
 */
class SearchModel(private val viewModel: SearchViewModel) {
    /** The query as searched (a pause after typing). */
    val keyword: StateFlow<String> = viewModel.queryFlow

    /** The keyword state of the result lists. */
    val keywordState = KeywordState(keyword)

    class KeywordState(val keyword: StateFlow<String>)

    private val folderFlow = MutableStateFlow<Book?>(null)

    /** The folder the search is limited to; null for all folders. */
    val selectedFolder: MutableLiveData<Book?> = object : MutableLiveData<Book?>(null) {
        override fun setValue(value: Book?) {
            super.setValue(value)
            folderFlow.value = value
            viewModel.selectedPage.value = value
        }
    }

    private val folderResults = MutableStateFlow<List<Book>?>(null)
    private val textResults = MutableStateFlow<List<OcrTextResult>?>(null)
    private val folderLoading = MutableStateFlow(false)
    private val textLoading = MutableStateFlow(false)

    val folderSearch = CategoryResult(folderResults, folderLoading)
    val textSearch = CategoryResult(textResults, textLoading)

    /** True while either search runs. */
    val isSearching: Flow<Boolean?> = combine(folderLoading, textLoading) { a, b -> a || b }

    /** True when a search ran and found neither folders nor text. */
    val noResults: Flow<Boolean> = combine(folderResults, textResults) { folders, texts ->
        folders != null && texts != null && folders.isEmpty() && texts.isEmpty()
    }

    init {
        @OptIn(FlowPreview::class)
        viewModel.viewModelScope.launch {
            combine(keyword.debounce(250), folderFlow) { query, folder -> query.trim() to folder }
                .distinctUntilChanged()
                .collectLatest { (query, folder) -> search(query, folder) }
        }.invokeOnCompletion { synchronized(models) { models.remove(viewModel) } }
    }

    private suspend fun search(query: String, folder: Book?) {
        if (query.isEmpty()) {
            folderResults.value = null
            textResults.value = null
            folderLoading.value = false
            textLoading.value = false
            return
        }
        folderLoading.value = true
        textLoading.value = true
        val db = AppDatabase.get()
        val books = withContext(Dispatchers.IO) { db.bookDao().getAllBooks() }
        folderResults.value = if (folder != null) emptyList() else books.filter { it.title.contains(query, ignoreCase = true) }
        folderLoading.value = false
        val byId = books.associateBy { it.id }
        textResults.value = withContext(Dispatchers.IO) {
            db.pageDao().getAllPages().mapNotNull { page ->
                val bookId = pages.PageFiles.getBookId(page)
                if (folder != null && bookId != folder.id) return@mapNotNull null
                val text = OcrTextFiles.readOcrText(page) ?: return@mapNotNull null
                val index = text.indexOf(query, ignoreCase = true)
                if (index < 0) return@mapNotNull null
                val start = text.lastIndexOf('\n', index).let { if (it < 0) 0 else it + 1 }
                val end = text.indexOf('\n', index).let { if (it < 0) text.length else it }
                OcrTextResult(page, byId[bookId], text.substring(start, end))
            }
        }
        textLoading.value = false
    }

    companion object {
        private val models = WeakHashMap<SearchViewModel, SearchModel>()

        @JvmStatic
        fun of(viewModel: SearchViewModel): SearchModel = synchronized(models) { models.getOrPut(viewModel) { SearchModel(viewModel) } }
    }
}

/** The search screens' names for the parts of SearchViewModel (computed by SearchModel). */
val SearchViewModel.keyword: StateFlow<String>
    get() = SearchModel.of(this).keyword

val SearchViewModel.keywordState: SearchModel.KeywordState
    get() = SearchModel.of(this).keywordState

val SearchViewModel.selectedFolder: MutableLiveData<Book?>
    get() = SearchModel.of(this).selectedFolder

val SearchViewModel.folderSearch: CategoryResult<Book>
    get() = SearchModel.of(this).folderSearch

val SearchViewModel.textSearch: CategoryResult<OcrTextResult>
    get() = SearchModel.of(this).textSearch

val SearchViewModel.folderResults: CategoryResult<Book>
    get() = SearchModel.of(this).folderSearch

val SearchViewModel.ocrTextResults: CategoryResult<OcrTextResult>
    get() = SearchModel.of(this).textSearch

val SearchViewModel.isSearching: Flow<Boolean?>
    get() = SearchModel.of(this).isSearching

val SearchViewModel.noResults: Flow<Boolean>
    get() = SearchModel.of(this).noResults

/** The search screen's parts by the names it uses. */
val SearchBinding.viewPager: ViewPager2
    get() = pager

val SearchBinding.inputText: AppCompatEditText
    get() = searchInput

/** The chip naming the folder the search is limited to. */
val SearchBinding.titleView: Chip
    get() = chip

val SearchBinding.clearText: AppCompatImageButton
    get() = clearButton

var SearchBinding.viewModel: SearchViewModel?
    get() = null
    set(value) {
        value?.let { setViewModel(it) }
    }

/** The logger's client (the logger itself). */
val analytics.SearchAmplitudeLogger.client: Any
    get() = this
