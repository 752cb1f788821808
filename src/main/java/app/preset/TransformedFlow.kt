// Kind 15 of the decompiled flow transforms: whether a holder's value is set (e.g. an account is
// signed in), as the library view model shows it.
package app.preset

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformedFlow(private val source: Flow<*>, private val kind: Int) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        when (kind) {
            15 -> source.collect { collector.emit(it != null) }
            else -> throw IllegalArgumentException("TransformedFlow kind $kind is not built")
        }
    }
}
