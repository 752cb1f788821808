// app/bookshelf/CombinedFlow.java (which stays in the tree out of the build: it is written against
// kotlinx-coroutines' obfuscated internals, Tg.h_2 / Ug.b_2 combineInternal with ArrayFactory) as the
// same class on the public combine API: the search screen's flags over its result lists (one flow per
// PageFilter). Variant 0: all lists found nothing (BooleanArrayCombiner.combineAll: true / false /
// null while some has not searched); any other variant: any search is running (combineAny).
package app.bookshelf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

class CombinedFlow(
    private val flows: Array<Flow<*>>,
    private val viewModel: SearchViewModel,
    private val variant: Int,
) : Flow<Boolean?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        val combiner = BooleanArrayCombiner(viewModel)
        when (variant) {
            0 -> combineTransform(flows.map { it as Flow<Boolean?> }) { values -> combiner.combineAll(this, values) }
                .collect(collector)
            else -> combineTransform(flows.map { it as Flow<Boolean> }) { values -> combiner.combineAny(this, values) }
                .collect(collector)
        }
    }
}
