// One result list of the search screen (app.bookshelf.SearchViewModel has two: folders whose
// name holds the keyword, pages whose OCR text does). It searches the candidates its source flow
// gives (folders or pages) for the keyword after typing pauses; firstFlow says whether a search found
// nothing (null before one), lastFlow whether it is running.
package app.filter

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.fragment.OcrTextFiles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import model.Book

class PageFilter(
    scope: CoroutineScope,
    query: StateFlow<String>,
    candidates: Flow<List<Any?>>,
) {
    private val loading = MutableStateFlow(false)

    /** The matches of the current keyword (folders or pages), null while there is no keyword. */
    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmField
    val results: StateFlow<List<Any?>?> =
        combine(query.map { it.trim() }.distinctUntilChanged(), candidates) { keyword, items -> keyword to items }
            .mapLatest { (keyword, items) -> search(keyword, items) }
            .stateIn(scope, SharingStarted.Eagerly, null)

    /** True when a search ran and matched nothing; null before a search. */
    @JvmField
    val firstFlow: StateFlow<Boolean?> =
        results.map { it?.isEmpty() }.stateIn(scope, SharingStarted.Eagerly, null)

    /** True while a search runs. */
    @JvmField
    val lastFlow: StateFlow<Boolean> = loading.asStateFlow()

    private suspend fun search(keyword: String, items: List<Any?>): List<Any?>? {
        if (keyword.isEmpty()) return null
        loading.value = true
        try {
            return withContext(Dispatchers.IO) { items.filter { textOf(it)?.contains(keyword, ignoreCase = true) == true } }
        } finally {
            loading.value = false
        }
    }

    /** What the keyword is looked for in: a folder's name, a page's OCR text. */
    private fun textOf(item: Any?): String? = when (item) {
        is Book -> item.title
        is Page -> OcrTextFiles.readOcrText(item)
        else -> item?.toString()
    }
}
