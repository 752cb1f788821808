/*
 * Counts tickets with pages left from the repository's current state.
 */
package app.ocr

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

object RepositoryTask {
    suspend fun countTickets(repository: OcrRepository) =
        repository.ticketsState.map { it.size }.firstOrNull() ?: -1
}
