/*
 * For each list received, emits true to the wrapped collector if it has elements and false if it
 * is empty.
 */
package com.valnotix.livedewarp.fragment

import kotlinx.coroutines.flow.FlowCollector

class SearchKeywordHistoryFragmentInlinedMapCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<List<*>> {
    override suspend fun emit(
        value: List<*>,
    ) {
        collector.emit(!value.isEmpty())
    }
}
