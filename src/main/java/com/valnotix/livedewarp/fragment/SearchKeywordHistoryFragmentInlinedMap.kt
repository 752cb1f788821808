/*
 * Turns a flow of lists into a flow of booleans that is true when a list has items, by wrapping
 * the downstream collector on each collection.
 */
package com.valnotix.livedewarp.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchKeywordHistoryFragmentInlinedMap(private val flow: Flow<List<*>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            SearchKeywordHistoryFragmentInlinedMapCollector(
                collector
            ),
        )
    }
}
