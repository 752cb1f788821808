package app.bookshelf

class FlowEmitter(private val viewModel: ExportPresetViewModel) {

    suspend fun emitResult() {
        // Emits null on the result flow, so collectors receive no pattern.
        viewModel.resultFlow.emit(null)
    }

    suspend fun emitEvent() {
        viewModel.eventFlow.emit(Unit)
    }
}
