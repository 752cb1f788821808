package app.bookshelf

import kotlinx.coroutines.CoroutineScope

/** Emits [Unit] into a chosen flow of a [FilenameViewModel]. */
class StateFlowCollector(
    val viewModel: FilenameViewModel,
    val kind: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Kind 0 emits into the separator flow; any other value emits into dateStyle.
        if (kind == 0) {
            viewModel.separator.emit(Unit)
        } else {
            viewModel.dateStyle.emit(Unit)
        }
    }
}
