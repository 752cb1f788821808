// Kb.TabViewModel: the pages of the text results, shared by the search screen with the page viewer
// it opens (app.bookshelf.PageListViewModel in the activity's store).
package Kb

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bookshelf.PageListViewModel
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

typealias TabViewModel = PageListViewModel

/** Makes the PageListViewModel that follows [source] (kind 0: the text results' pages). */
class SearchViewModelFactory(val kind: Int, val source: LiveData<List<Page>>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model = PageListViewModel()
        // Follows the results for as long as the activity's store keeps the model.
        source.observeForever { pages -> model.setPages(pages.orEmpty()) }
        return model as T
    }
}
