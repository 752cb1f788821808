package app.bookshelf

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class FlowEmitLambda internal constructor(
    private val kind: Int,
    private val vm: PresetEditViewModel
) : suspend (CoroutineScope) -> Unit {

    /** As the preset screen launches it: (view model, completion, kind). */
    constructor(vm: PresetEditViewModel, completion: Continuation<*>?, kind: Int) : this(kind, vm)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Kinds 3 and above change the repository before signalling a position change; any kind
     * outside 0–3 deletes the edited preset (the delete question was answered yes).
     */
    suspend operator fun invoke(): Unit = when (kind) {

        0 -> vm.chipPositionFlow.emit(Unit)
        1 -> vm.chipOrderFlow.emit(Unit)
        2 -> vm.chipSelectionFlow.emit(Unit)
        3 -> {
            if (vm.storePreset())
            vm.chipPositionFlow.emit(Unit)
            else Unit
        }
        else -> {
            vm.editPresetId?.let { vm.presetRepository.delete(it) }
            vm.chipPositionFlow.emit(Unit)
        }
    }

}
