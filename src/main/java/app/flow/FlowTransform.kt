// Kind 1 of the decompiled flow transforms: passes a flow on without repeating an unchanged value
// (ExportPresetViewModel's preset list, so the settings list is not redrawn for an equal list).
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

class FlowTransform<T>(private val source: Flow<T>, private val kind: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        when (kind) {
            1 -> source.distinctUntilChanged().collect(collector)
            else -> throw IllegalArgumentException("FlowTransform kind $kind is not built")
        }
    }
}
