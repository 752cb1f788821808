/*
 * Collects a source flow in one of several ways chosen by kind. Most kinds wrap the downstream
 * collector and transform in a helper collector and collect source through it. Kind 1 retries
 * source with transform as the retryWhen predicate, and kinds 4 and 5 combine an array of flows
 * with combineTransform. source and transform are untyped and cast per kind, so a mismatched pair
 * fails with ClassCastException only when collect runs. No state is kept between collections.
 */
package app.bookshelf

import app.adapter.MappingCollector
import app.collect.CollectorBridge
import app.bookshelf.SuspendBlock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.retryWhen

/** Flow whose collection behaviour is selected by [kind]. */
class FlowAdapter(
    private val kind: Int,
    private val source: Any?,
    private val transform: Any?,
) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                val src = source as MutableStateFlow<*>
                val block = SuspendBlock(2, collector, transform)
                // Collecting a MutableStateFlow never completes, so kind 0 runs until the
                // collecting coroutine is cancelled.
                src.collect(block)
            }

            1 -> {
                val src = source as Flow<Any?>
                val predicate = transform as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
                // On a failure upstream, the predicate gets the exception and the attempt number,
                // starting at 0. True collects source again; false rethrows.
                src.retryWhen(predicate).collect(collector)
            }

            2 -> {
                val src = source as FlowAdapter
                val block = SuspendBlock(8, collector, transform)
                src.collect(block)
            }

            3 -> {
                val src = source as Flow<*>
                val block = SuspendBlock(9, collector, transform)
                src.collect(block)
            }

            4 -> {
                val flows = source as Array<Flow<Any?>>
                combineTransform(flows.asIterable(), CombineBlock(null, transform, 2)).collect(collector)
            }

            5 -> {
                val flows = source as Array<Flow<Any?>>
                combineTransform(flows.asIterable(), CombineBlock(null, transform, 3)).collect(collector)
            }

            6 -> {
                val src = source as Flow<*>
                src.collect(CollectorBridge(collector, transform, 19))
            }

            7 -> {
                val src = source as FlowAdapter
                src.collect(CollectorBridge(collector, transform, 28))
            }

            8 -> {
                val src = source as Flow<*>
                src.collect(MappingCollector(collector, transform))
            }

            else -> {
                // Any kind outside 0 to 8, negatives included, lands here.
                val src = source as Flow<*>
                val block = SuspendBlock(12, collector, transform)
                src.collect(block)
            }
        }
    }
}
