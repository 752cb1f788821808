package app.bookshelf

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class FlowEmitter(private val viewModel: ExportPresetViewModel, private val kind: Int = 0) : suspend (CoroutineScope) -> Unit {

    /** As the preset settings binding launches it: kind 0 adds a preset, kind 1 saves the order. */
    constructor(viewModel: ExportPresetViewModel, completion: Continuation<*>?, kind: Int) : this(viewModel, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) emitResult() else emitEvent()
    }

    suspend fun emitResult() {
        // Emits null on the result flow, so collectors receive no pattern.
        viewModel.resultFlow.emit(null)
    }

    suspend fun emitEvent() {
        viewModel.eventFlow.emit(Unit)
    }
}
