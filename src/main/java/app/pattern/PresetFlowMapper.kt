// Kind 0 of the decompiled preset-flow mappers: the stored preset list (PresetList DataStore
// data) as the list of its presets, in the user's order (ExportPresetViewModel.presets).
package app.pattern

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PresetFlowMapper(private val source: Flow<PresetList>, private val kind: Int) : Flow<List<Pattern2>> {
    override suspend fun collect(collector: FlowCollector<List<Pattern2>>) {
        when (kind) {
            0 -> source.collect { list -> collector.emit(list.presetsList.map { it as Pattern2 }) }
            else -> throw IllegalArgumentException("PresetFlowMapper kind $kind is not built")
        }
    }
}
