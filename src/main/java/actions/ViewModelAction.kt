// ViewModelAction: what a screen's view model does when the handwriting-removal service reports success (result
// code 300 in system/ServiceResultReceiver, launched in the view model's scope): kind 7 for the folder's page list
// (app.bookshelf.BookshelfViewModel), kind 8 for the folder list (app.bookshelf.BookListViewModel2). The decompiled
// suspend lambda is lost; both call the view model's onHandwritingRemovalFinished() (hides the handwriting-removal
// status; the page lists follow the database by themselves).
package actions

import app.bookshelf.BookListViewModel2
import app.bookshelf.BookshelfViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ViewModelAction(
    private val viewModel: Any,
    completion: Continuation<Any?>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            7 -> (viewModel as BookshelfViewModel).onHandwritingRemovalFinished()
            8 -> (viewModel as BookListViewModel2).onHandwritingRemovalFinished()
        }
    }
}
