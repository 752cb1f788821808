// util.observeLoading: shows each result list in an adapter; the flow says whether results are
// still loading (null list).
package util

import androidx.recyclerview.widget.ListAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

fun <T : Any> observeLoading(results: Flow<List<T>?>, adapter: ListAdapter<T, *>): Flow<Boolean> =
    results.onEach { adapter.submitList(it) }.map { it == null }
