/*
 * Flow collector for the search view model, with two behaviours picked by caseIndex. Case 0
 * ignores the emitted value and copies the view model's current searchText, trimmed, into query.
 * Every other index treats the value as a search term and keeps a bounded search history in the
 * repository's database. Each database step runs through Room's performBlocking, so emit blocks
 * until that step finishes. A term is looked up first; a new term is inserted, after which the
 * entry count may trigger removal of the oldest entry, while a known term only gets its date
 * refreshed.
 */
package app.bookshelf

import androidx.room.util.performBlocking
import app.db.page.BookshelfQueryRunner
import app.db.page.TrashWriteTask
import com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory
import app.work.db.WorkQuery
import kotlinx.coroutines.flow.FlowCollector

class KeywordCollector(private val viewModel: SearchViewModel, private val caseIndex: Int) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        when (caseIndex) {
            0 -> {
                // Reads searchText again rather than using value, so the latest text wins even if
                // it changed after emission.
                viewModel.query.value = viewModel.searchText.value.trim()
            }
            else -> {
                val term = value
                val repository = viewModel.repository
                val store = repository.database

                // The two flags mark this as a read outside a transaction; the writes below pass
                // the opposite pair.
                val existing = performBlocking(
                    store,
                    true,
                    false,
                    WorkQuery(term, 28)
                ) as SearchPageHistory?

                if (existing == null) {
                    // The current wall-clock time stamps the entry, which is what lets the oldest
                    // one be found later.
                    val newEntry = SearchPageHistory(System.currentTimeMillis(), term)
                    performBlocking(
                        store,
                        false,
                        true,
                        TrashWriteTask(repository, newEntry, 2)
                    )

                    // The count is taken after the insert, so it includes the new entry.
                    val count = performBlocking(
                        store,
                        true,
                        false,
                        BookshelfQueryRunner(17)
                    ) as Number

                    // Keep at most five entries by dropping the oldest one
                    if (count.toInt() > 5) {
                        // Only one entry is removed per insert, so with six entries the count
                        // drops to five.
                        val oldest = performBlocking(
                            store,
                            true,
                            false,
                            BookshelfQueryRunner(16)
                        ) as SearchPageHistory?

                        if (oldest != null) {
                            performBlocking(
                                repository.database,
                                false,
                                true,
                                TrashWriteTask(repository, oldest, 0)
                            )
                        }
                    }
                } else {
                    // A repeated term is not duplicated; its date moves to now and the row is
                    // written back, making it the newest.
                    existing.date = System.currentTimeMillis()
                    performBlocking(
                        store,
                        false,
                        true,
                        TrashWriteTask(repository, existing, 1)
                    )
                }
            }
        }
    }
}
