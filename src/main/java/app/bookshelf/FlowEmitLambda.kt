package app.bookshelf

class FlowEmitLambda internal constructor(
    private val kind: Int,
    private val vm: PresetEditViewModel
) {

    /**
     * Kinds 3 and above change the repository before signalling a position change; any kind
     * outside 0–3 takes the count branch.
     */
    suspend operator fun invoke(): Unit = when (kind) {

        0 -> vm.chipPositionFlow.emit(Unit)
        1 -> vm.chipOrderFlow.emit(Unit)
        2 -> vm.chipSelectionFlow.emit(Unit)
        3 -> {
            vm.presetRepository.run(vm.currentPreset.value)
            vm.chipPositionFlow.emit(Unit)
        }
        else -> {
            vm.presetRepository.count(vm.chipCount)
            vm.chipPositionFlow.emit(Unit)
        }
    }

}
