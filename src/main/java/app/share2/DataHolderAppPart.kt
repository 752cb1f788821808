// The program's part of the R8-merged app/share2/DataHolder.kt (which stays in the tree out of
// the build: its other roles are library internals). Built: kind 8, the folders the search screen
// looks through by name (SearchViewModel's first PageFilter): every folder, kept current with the
// book table, while the search is not limited to one folder (the selected folder's flow is null);
// none while it is. Same class name and package.
package app.share2

import app.camera.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class DataHolder(private val source: Any?, private val kind: Int) : Flow<List<Any?>> {
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<List<Any?>>) {
        when (kind) {
            8 -> {
                val selectedFolder = source as StateFlow<*>
                selectedFolder.flatMapLatest { folder ->
                    if (folder != null) {
                        flowOf(emptyList())
                    } else {
                        val db = AppDatabase.get()
                        db.invalidationTracker.createFlow("book")
                            .map { withContext(Dispatchers.IO) { db.bookDao().getAllBooks() } }
                    }
                }.collect(collector)
            }
            else -> throw IllegalArgumentException("DataHolder kind $kind is not built")
        }
    }
}
