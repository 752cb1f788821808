// Kind 3 of the decompiled flow mappers: the title of the folder the search screen is limited to
// (null for all folders), from the selected-folder flow of SearchViewModel.
package app.pattern

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import model.Book

class PatternFlow(private val source: StateFlow<*>, private val kind: Int) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        when (kind) {
            3 -> source.collect { collector.emit((it as Book?)?.title) }
            else -> throw IllegalArgumentException("PatternFlow kind $kind is not built")
        }
    }
}
