// The coroutine FilenameEditBinding launches when the file name is
// confirmed (kind 14): after the binding logged the name's type, preset state and chips, the view
// model's "done" event (padding) tells the file-name dialog to hand the name on and close.
package tasks

import app.bookshelf.FilenameViewModel
import event.PresetEditState
import kotlinx.coroutines.CoroutineScope

@Suppress("FunctionName", "UNUSED_PARAMETER")
fun CoroutineTask(
    viewModel: FilenameViewModel,
    presetEdited: PresetEditState,
    chipUsage: List<String>,
    completion: Any?,
    kind: Int,
): suspend CoroutineScope.() -> Unit = {
    when (kind) {
        14 -> viewModel.padding.emit(Unit)
        else -> throw IllegalStateException("CoroutineTask kind $kind")
    }
}
