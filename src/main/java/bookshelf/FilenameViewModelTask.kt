// The coroutine FilenameEditBinding launches in the file-name view
// model's scope for its cancel (kind 0) and edit-presets (kind 1) buttons: an event into the view
// model's flows, which the file-name dialog collects: kind 0 -> separator (cancel), any other kind
// -> dateStyle (open the preset settings), as app/bookshelf/StateFlowCollector (out) does.
package bookshelf

import app.bookshelf.FilenameViewModel
import kotlinx.coroutines.CoroutineScope

/** The launch block; [completion] is the decompiled continuation argument (always null). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun FilenameViewModelTask(viewModel: FilenameViewModel, completion: Any?, kind: Int): suspend CoroutineScope.() -> Unit = {
    if (kind == 0) {
        viewModel.separator.emit(Unit)
    } else {
        viewModel.dateStyle.emit(Unit)
    }
}
