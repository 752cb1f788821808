/*
 * Drives the search view model's two text pipelines. syncTitle debounces searchText and copies the
 * trimmed text into query through KeywordCollector case 0. collectQuery passes queryFlow through a
 * FlowRouter into KeywordCollector case 1, which records each term in search history.
 */
package app.bookshelf

import app.flow.FlowRouter
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce

class BookTitleSyncJob(private val viewModel: SearchViewModel) {

    @OptIn(FlowPreview::class)
    suspend fun syncTitle() {
        val textFlow = viewModel.searchText
        val debounceTransform = MultiFunction(4)
        val collector = KeywordCollector(viewModel, 0)
        // The debounce timeout comes from MultiFunction per value; a result that isn't a Number
        // fails the cast.
        textFlow.debounce { (debounceTransform(it) as Number).toLong() }.collect(collector)
    }

    suspend fun collectQuery() {
        val queryFlow = viewModel.queryFlow
        val route = KeywordCollector(viewModel, 1)
        val router = FlowRouter(route as kotlinx.coroutines.flow.FlowCollector<Any?>, 8)
        queryFlow.collect(router)
    }
}
