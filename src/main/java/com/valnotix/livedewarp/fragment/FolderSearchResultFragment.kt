/*
 * Shows folder matches for the shared search query as a list with a count header above the
 * results. onViewCreated joins the header and result adapters into one ConcatAdapter.
 * onInitDataBinding then collects the folderResult flows in lifecycleScope to drive the loading
 * flag, the header count and the swap between the empty view and the header.
 */
package com.valnotix.livedewarp.fragment

import adapter.HeaderAdapter
import app.adapter.KeywordSearchAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.SearchActivity
import databinding.SearchResultBinding
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import model.Book
import Kb.SearchTab
import app.bookshelf.SearchViewModel
import androidx.fragment.app.activityViewModels
import ui.setVisibleAnimated
import util.observeLoading

class FolderSearchResultFragment : BaseFragment<SearchResultBinding>(R.layout.search_result) {

    /**
     * Scoped to the search screen (the pager's tabs are its fragments) so every search tab shares
     * one SearchViewModel and query.
     */
    private val searchViewModel by activityViewModels<SearchViewModel>()
    private val headerAdapter = HeaderAdapter(SearchTab.FOLDERS)

    /**
     * The keyword is read from the shared query on each call, and a folder click reaches the host
     * only when it is a SearchActivity.
     */
    private val searchResultAdapter = object : KeywordSearchAdapter() {
        override fun getKeyword(): String = searchViewModel.query.text.value

        override fun onItemSelected(folder: Book) {
            val activity = activity
            if (activity is SearchActivity) {
                activity.onFolderClick(folder)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Isolated stable IDs let the header and result adapters reuse the same IDs without
        // clashing.
        val config = ConcatAdapter.Config.Builder()
            .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS)
            .build()
        binding.list.adapter = ConcatAdapter(config, listOf(headerAdapter, searchResultAdapter))
    }

    override fun onInitDataBinding(savedInstanceState: Bundle?) {
        val state = searchViewModel.folderResult

        // Loading shows only while pages load and no match exists yet, so loading true with
        // hasMatch true gives false.
        observeLoading(state.pages, searchResultAdapter).combine(state.hasMatch) { loading, hasMatch ->
            loading && !hasMatch
        }.onEach {
            binding.setLoading(it)
        }.launchIn(lifecycleScope)

        // The header shows how many folders were found
        state.folders.onEach {
            // The count is kept while hidden, but the refresh is sent only when the header is
            // visible.
            headerAdapter.count = it.size
            if (headerAdapter.isVisible) {
                headerAdapter.notifyItemChanged(0)
            }
        }.launchIn(lifecycleScope)

        // Since only true counts as empty, a null value hides the empty view at once, with zero
        // duration.
        state.isEmpty.onEach { empty ->
            if (empty == true) {
                setVisibleAnimated(binding.emptyView.root, true)
            } else {
                setVisibleAnimated(binding.emptyView.root, false, 0L)
            }
        }.onEach {
            // The header shows only for exactly false, so null hides both the header and the empty
            // view.
            headerAdapter.setVisible(it == false)
        }.launchIn(lifecycleScope)
    }
}
