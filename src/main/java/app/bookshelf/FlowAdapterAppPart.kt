// The program's part of the R8-merged app/bookshelf/FlowAdapter.kt (which stays in the tree out
// of the build: its other kinds collect through merged collector classes that exist nowhere, and no
// built file constructs them). Built: kind 0, the file-name preview of the preset edit screen
// (PresetEditViewModel.filenamePreview): each edited preset as the file name it gives. Same class
// name and package, so the caller is unchanged.
package app.bookshelf

import app.preset.FilenamePreset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class FlowAdapter(
    private val kind: Int,
    private val source: Any?,
    private val transform: Any?,
) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                val viewModel = transform as PresetEditViewModel
                (source as StateFlow<FilenamePreset>).collect { collector.emit(viewModel.previewOf(it)) }
            }
            else -> throw IllegalArgumentException("FlowAdapter kind $kind is not built")
        }
    }
}
