/*
 * Submits each received list to the fragment's adapter on the main thread. Because every call
 * waits for its post to run, successive emissions reach the adapter one at a time and in order.
 */
package com.valnotix.livedewarp.fragment

import input.ime.AndroidUtils as TaskRunner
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
            TaskRunner.postToMainThread {
                // Elements that are not SearchPageHistory are dropped without notice before
                // submission.
                adapter.submitList(value.filterIsInstance<com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory>())
                k.resume(Unit)
            }
        }
    }
}
