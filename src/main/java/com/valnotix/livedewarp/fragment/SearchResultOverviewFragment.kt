/*
 * Shows the search overview as a single RecyclerView that stacks a folder section, an OCR text
 * section and a no-results message, all fed by view-model flows. onInitDataBinding builds each
 * section through buildCategoryAdapter. It then combines the searching state with whether a folder
 * is selected to decide which sections to concatenate. Each section ties its result, emptiness and
 * loading flows to a header, a loading row, a capped result list and a see-all row. Clicks reach
 * the host only when it is a SearchActivity, and the see-all row moves the host's view pager to
 * the matching tab.
 */
package com.valnotix.livedewarp.fragment

import app.adapter.CategoryDelegate
import adapter.CategoryLoadingAdapter
import app.adapter.KeywordSearchAdapter
import app.adapter.PageSearchAdapter
import app.adapter.ToggleItemAdapter
import app.adapter.TypedDelegate
import analytics.AmplitudeEvent
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter as Y_2
import com.valnotix.livedewarp.fragment.concatConfig as j_2
import androidx.recyclerview.widget.ConcatAdapter as k
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.SearchActivity
import data.Folder
import databinding.ActivitySearchBinding
import databinding.SearchResultEntireBinding
import events.SearchLogEvents
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logging.SearchAction
import model.CategoryResult
import model.TextSearchResult
import search.SearchCategory
import app.bookshelf.SearchViewModel
import androidx.fragment.app.activityViewModels
import util.setVisibleAnimated

class SearchResultOverviewFragment :
    BaseFragment<SearchResultEntireBinding>(R.layout.search_result_entire) {

    /**
     * Scoped to the host activity rather than this fragment, so the state is shared with anything
     * else in that activity that asks for the same view model.
     */
    val viewModel: SearchViewModel by activityViewModels()

    /**
     * The keyword is read from the view model each time the adapter asks. A folder click is
     * dropped unless the activity is a SearchActivity.
     */
    val folderSearchResultAdapter = object : KeywordSearchAdapter() {
        override fun getKeyword() = viewModel.keywordState.keyword.value

        override fun onFolderSelected(folder: Folder) {
            activity.let {
                if (it is SearchActivity) {
                    it.onFolderClick(folder)
                }
            }
        }
    }

    val ocrTextSearchResultAdapter = object : PageSearchAdapter() {
        override fun getQueryKeyword() = viewModel.keywordState.keyword.value

        override fun onResultSelected(result: TextSearchResult) {
            activity.let {
                if (it is SearchActivity) {
                    it.onTextResultClick(result)
                }
            }
        }
    }

    override fun onInitDataBinding(state: Bundle?) {
        // True whenever a folder is selected; it is used below to leave the folder section out of
        // the list.
        val isFolderSelected = viewModel.selectedFolder.map { it != null }
        // Folders show at most 5 rows and OCR text at most 3. A see-all row appears once the full
        // count passes that cap.
        val folderAdapter = buildCategoryAdapter(SearchCategory.FOLDERS, viewModel.folderResults, folderSearchResultAdapter, 5)
        val ocrTextAdapter = buildCategoryAdapter(SearchCategory.OCR_TEXT, viewModel.ocrTextResults, ocrTextSearchResultAdapter, 3)

        val errorMessageAdapter = TypedDelegate(1)
        viewModel.noResults.onEach {
            errorMessageAdapter.show(it)
        }.launchIn(lifecycleScope)

        // The combined flow emits only after both sources have emitted once. For example,
        // isSearching false with a folder selected gives the OCR section and the message, while a
        // null isSearching shows the message alone.
        combine(
            viewModel.isSearching.onEach {
                if (it == true) {
                    setVisibleAnimated(dataBinding.loadingLayout.root, true)
                } else {
                    setVisibleAnimated(dataBinding.loadingLayout.root, false, 0L)
                }
            },
            isFolderSelected
        ) { isSearching, folderSelected ->
            // While searching nothing is listed; the folder section is left out once a folder is selected
            when (isSearching) {
                null -> listOf(errorMessageAdapter)
                true -> emptyList()
                else -> if (folderSelected) {
                    listOf(ocrTextAdapter, errorMessageAdapter)
                } else {
                    listOf(folderAdapter, ocrTextAdapter, errorMessageAdapter)
                }
            }
        }.onEach {
            // A fresh ConcatAdapter is built for each emission, so the whole list is swapped
            // rather than diffed.
            dataBinding.resultList.adapter = k(CONCAT_CONFIG, it)
        }.launchIn(lifecycleScope)
    }

    /**
     * Each call starts three collectors in lifecycleScope. The returned adapter orders the rows as
     * header, loading, capped results, then see-all.
     */
    fun <T : Any> buildCategoryAdapter(
        category: SearchCategory,
        source: CategoryResult<T>,
        header: Y_2<T, *>,
        limit: Int,
    ) : k {
        val categoryHeader = CategoryDelegate(category)
        val categoryLoading = CategoryLoadingAdapter(category)
        val seeAllAdapter = SeeAllResultsAdapter(category)

        source.results.onEach {
            // Only the first limit items are listed, but the count uses the full size. For
            // example, 8 folders with limit 5 lists 5, sets the header count to 8 and shows
            // see-all because 8 > 5. A null list counts as 0.
            header.submitList(it?.take(limit))
        }.map { it?.size ?: 0 }.onEach {
            categoryHeader.count = it
            if (categoryHeader.isShown) {
                categoryHeader.notifyItemChanged(0)
            }
        }.onEach {
            seeAllAdapter.show(it > limit)
        }.launchIn(lifecycleScope)

        source.isEmpty.onEach {
            categoryHeader.show(!it)
        }.launchIn(lifecycleScope)
        source.isLoading.onEach {
            // A null loading value is treated as not loading.
            categoryLoading.show(it == true)
        }.launchIn(lifecycleScope)

        return k(CONCAT_CONFIG, listOf(categoryHeader, categoryLoading, header, seeAllAdapter))
    }

    /**
     * Logs the see-all action, then switches the host's pager to this row's category.
     */
    inner class SeeAllResultsAdapter(val category: SearchCategory) : ToggleItemAdapter() {
        override fun onActionClicked() {
            val act = activity ?: return

            if (act is SearchActivity) {
                act.searchAmplitudeLogger.logEvent(AmplitudeEvent.SEARCH_SEE_ALL_RESULTS)
                SearchActivity.logSearchEvent(
                    SearchLogEvents.build(
                        SearchActivity.toTabAnalytics(SearchCategory.OVERVIEW),
                        SearchAction.SEE_ALL,
                        SearchActivity.toTabScreen(category)
                    )
                )

                val viewPager = (act.binding as ActivitySearchBinding).viewPager
                val vpAdapter = act.fragmentAdapter

                // The target page is the category's position in the pager adapter's tabs list.
                viewPager.setCurrentItem(vpAdapter.tabs.indexOf(category), true)
            }
        }
    }

    companion object {
        val CONCAT_CONFIG = j_2(true, 2)
    }
}
