package model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * One category of search results: the results (null before a search ran), whether a search is
 * running, and whether it found nothing.
 */
class CategoryResult<T>(val results: StateFlow<List<T>?>, val isLoading: StateFlow<Boolean>) {
    /** The results found so far (an empty list before a search ran). */
    val items: Flow<List<T>> = results.map { it.orEmpty() }

    val isEmpty: Flow<Boolean> = results.map { it != null && it.isEmpty() }
}
