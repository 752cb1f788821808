// The search screen's two background jobs, launched by SearchViewModel in its scope.
package app.bookshelf

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * kind 0 turns typed search text into the query once typing pauses; any other kind records each
 * query in the search history (BookTitleSyncJob holds both bodies). The continuation argument of
 * the generated form is not used.
 */
class ViewModelJob(
    val kind: Int,
    val viewModel: SearchViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val job = BookTitleSyncJob(viewModel)
        if (kind == 0) job.syncTitle() else job.collectQuery()
    }
}
