package com.valnotix.livedewarp.fragment

import util.TaskRunner
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SearchKeywordHistoryFragmentItemsCollector(
    private val fragment: SearchKeywordHistoryFragment,
) {
    suspend operator fun invoke(
        value: List<*>,
    ) {
        val adapter = fragment.adapter
        // Suspends until the task has handed the keywords to the adapter
        suspendCoroutine<Unit> { k ->
            TaskRunner.execute {
                adapter.submitList(value)
                k.resume(Unit)
            }
        }
    }
}
