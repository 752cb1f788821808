/*
 * Reduces an array of flags to one value and emits it: a three-valued all-check and a plain
 * any-check.
 */
package app.bookshelf

import kotlinx.coroutines.flow.FlowCollector

class BooleanArrayCombiner(private val viewModel: SearchViewModel) {

    // Emits true if all values are true, false if any is false, otherwise null
    suspend fun combineAll(collector: FlowCollector<Boolean?>, values: Array<Boolean?>) {
        val anyFalse = values.any { it == false }
        // False already wins above, so this only picks null; an empty array emits true.
        val anyNull = values.any { it != true }

        val result = when {
            anyFalse -> false
            anyNull -> null
            else -> true
        }

        collector.emit(result)
    }

    suspend fun combineAny(collector: FlowCollector<Boolean>, values: Array<Boolean>) {
        var anyTrue = false

        // Stops at the first true; an empty array emits false.
        for (value in values) {
            if (value) {
                anyTrue = true
                break
            }
        }

        collector.emit(anyTrue)
    }
}
