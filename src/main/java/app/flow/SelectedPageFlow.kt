// The pages the search screen looks through by OCR text (SearchViewModel's second PageFilter):
// the pages of the selected folder (a model.Book in the flow), or every page when none is selected;
// kept current with the page table.
package app.flow

import app.camera.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import model.Book
import pages.PageFiles

class SelectedPageFlow(private val selectedFolder: StateFlow<*>) : Flow<List<Any?>> {
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<List<Any?>>) {
        selectedFolder.flatMapLatest { folder ->
            val db = AppDatabase.get()
            db.invalidationTracker.createFlow("page").map {
                withContext(Dispatchers.IO) {
                    val pages = db.pageDao().getAllPages()
                    if (folder is Book) pages.filter { PageFiles.getBookId(it) == folder.id } else pages
                }
            }
        }.collect(collector)
    }
}
