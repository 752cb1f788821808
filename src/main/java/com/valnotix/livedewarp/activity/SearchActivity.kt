/*
 * Runs a search screen whose tabbed pager shows overview, folder and OCR-text result fragments,
 * all fed by one shared SearchViewModel. setupViews wires the pager to a
 * SearchFragmentStateAdapter, labels its tabs through TabLayoutMediator, logs user swipes between
 * tabs, and logs result counts once folder or text results arrive. The selected folder, read from
 * the launch intent, decides whether the FOLDERS tab is shown, and each change rebuilds the
 * adapter's tab list in place. Back presses either clear the query on the overview tab or scroll
 * back to it, and result clicks log analytics before opening a folder screen or a page dialog.
 */
package com.valnotix.livedewarp.activity

import lb.pageData
import Ai.IntentUtils
import Df.AnalyticsNames
import E8.KeyboardUtils
import G1.TransitionUtils
import Ia.InputFocusListener
import Ia.InputKeyListener
import Kb.SearchTab
import app.bookshelf.SearchViewModel
import Kb.SearchViewModelFactory
import Kb.TabViewModel
import app.databinding.SearchBinding
import Xj.EventFactory
import Ya.ChangeMethod
import Ya.SearchEvent
import Ya.TabAnalytics
import Ya.TabScreen
import Ya.TapSource
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.fragment.FolderSearchResultFragment
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.OcrTextSearchResultFragment
import com.valnotix.livedewarp.fragment.SearchResultOverviewFragment
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.livedewarp.system.SystemLogger
import dagger.hilt.android.AndroidEntryPoint
import analytics.AmplitudeEvent
import analytics.SearchAmplitudeLogger
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import lb.OcrTextResult
import model.Book

@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity<SearchBinding>() {
    companion object {
        /**
         * Returns a new mutable list on every call, which the adapter copies into its own list.
         * For example, tabsFor(true) gives [OVERVIEW, OCR_TEXT] and tabsFor(false) gives all three
         * tabs.
         */
        fun tabsFor(hideFolders: Boolean): ArrayList<SearchTab> {
            return if (hideFolders) {
                arrayListOf(SearchTab.OVERVIEW, SearchTab.OCR_TEXT)
            } else {
                arrayListOf(
                    SearchTab.OVERVIEW,
                    SearchTab.FOLDERS,
                    SearchTab.OCR_TEXT,
                )
            }
        }

        /**
         * The when has no else branch, so a new SearchTab value will not compile until it is
         * mapped here and in toTabScreen.
         */
        fun SearchTab.toTabAnalytics(): TabAnalytics =
            when (this) {
                SearchTab.OVERVIEW -> TabAnalytics.OVERVIEW
                SearchTab.FOLDERS -> TabAnalytics.FOLDER
                SearchTab.OCR_TEXT -> TabAnalytics.TEXT
            }

        /** The analytics tab of [tab] (for callers outside this class). */
        @JvmName("tabAnalyticsOf")
        fun toTabAnalytics(tab: SearchTab): TabAnalytics = tab.toTabAnalytics()

        /** The analytics screen of [tab]. */
        @JvmName("tabScreenOf")
        fun toTabScreen(tab: SearchTab): TabScreen = tab.toTabScreen()

        fun SearchTab.toTabScreen(): TabScreen =
            when (this) {
                SearchTab.OVERVIEW -> TabScreen.OVERVIEW
                SearchTab.FOLDERS -> TabScreen.FOLDER
                SearchTab.OCR_TEXT -> TabScreen.TEXT
            }

        /**
         * Sends the event's params under the "search" event name, the same name the result-count
         * event in setupViews uses.
         */
        fun logSearchEvent(event: SearchEvent) =
            EventLogger.logEvent(event.params, "search")

        /** The tabs to show (the search binding's "destination"): without FOLDERS while a folder filter is set. */
        @JvmStatic
        fun destination(hideFolders: Boolean): ArrayList<SearchTab> = tabsFor(hideFolders)
    }

    val viewModel by viewModels<SearchViewModel>()
    /**
     * Built lazily, on first use in setupViews. It starts with all three tabs and is narrowed once
     * selectedFolder emits. Its tabs list is the state that currentTab, the tab labels and back
     * handling all read.
     */
    val fragmentAdapter by lazy { SearchFragmentStateAdapter(this, tabsFor(false)) }

    @Inject
    lateinit var searchAmplitudeLogger: SearchAmplitudeLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        TransitionUtils.applyOpen(this)
        super.onCreate(savedInstanceState)
    }

    override fun setupViews() {
        SystemLogger.register(searchAmplitudeLogger.client)

        binding.viewPager.adapter = fragmentAdapter

        // Each label comes from the adapter's tab at that position rather than from the position
        // itself, so labels stay correct after updateTabs drops FOLDERS and the mediator
        // repopulates.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(
                when (fragmentAdapter.getTab(position)) {
                    SearchTab.OVERVIEW -> R.string.search
                    SearchTab.FOLDERS -> R.string.folder
                    SearchTab.OCR_TEXT -> R.string.text
                }
            )
        }.attach()

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Set only while the user drags, so page changes made in code, such as the one in
            // onBackPressed, are not logged as swipes.
            private var isUserScrolling = false
            // Holds the previously selected page and starts at 0, the first tab.
            private var currentPosition = 0

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> isUserScrolling = false
                    ViewPager2.SCROLL_STATE_DRAGGING -> isUserScrolling = true
                }
            }

            override fun onPageSelected(position: Int) {
                // A swipe is logged only when a drag lands on a different page. For example, with
                // folders hidden, dragging from position 0 to position 1 logs swipe(OVERVIEW's
                // analytics tab, SWIPE, TEXT screen).
                if (isUserScrolling && position != currentPosition) {
                    fragmentAdapter.getTab(currentPosition).let { left ->
                        fragmentAdapter.getTab(position).let { right ->
                            logSearchEvent(EventFactory.swipe(left.toTabAnalytics(), ChangeMethod.SWIPE, right.toTabScreen()))
                        }
                    }
                }
                // Updated on every selection, logged or not, so the next swipe reports the right
                // source tab.
                currentPosition = position
            }
        })

        // Creates the view model that receives the pages of the text results
        val resultPages = viewModel.textSearch.items.map { results -> results.map { it.pageData } }.asLiveData()
        // The returned instance is discarded. The call creates the TabViewModel in this activity's
        // store with the resultPages LiveData, so later lookups of that class in the same store
        // return this instance.
        ViewModelProvider(
            viewModelStore,
            SearchViewModelFactory(0, resultPages),
            defaultViewModelCreationExtras,
        )[TabViewModel::class]

        // Each side becomes a nullable size. distinctUntilChanged drops repeated pairs,
        // debounce(10) waits for both flows to settle, and filter skips the pair where both sizes
        // are null. For example, (3, null) followed by (3, 5) within 10 ms logs only (3, 5).
        combine(viewModel.folderSearch.results, viewModel.textSearch.results) { books, pages ->
            Pair(books?.size, pages?.size)
        }.distinctUntilChanged().debounce(10L).filter {
            it.first != null || it.second != null
        }.onEach {
            // The screen param is the tab that is current when the event fires, not the tab where
            // the search began.
            EventLogger.logEvent(
                bundleOf(
                    "action" to "done",
                    "screen" to AnalyticsNames.toParamValue(currentTab().toTabAnalytics()),
                    "folder_result_cnt" to it.first,
                    "text_result_cnt" to it.second,
                ),
                "search",
            )
        }.launchIn(lifecycleScope)

        binding.inputText.onFocusChangeListener = InputFocusListener()
        binding.inputText.setOnKeyListener(InputKeyListener(this, 0))

        binding.titleView.ellipsize = TextUtils.TruncateAt.END

        // distinctUntilChanged skips rebuilding when the same folder is set again. A non-null
        // folder hides FOLDERS, and null brings it back.
        viewModel.selectedFolder.distinctUntilChanged().observe(this) { folder ->
            fragmentAdapter.updateTabs(tabsFor(folder != null))
        }

        // A folder extra limits the tabs to OVERVIEW and OCR_TEXT. Without the extra, the value is
        // null and all three tabs stay.
        viewModel.selectedFolder.value = IntentUtils.getParcelableCompat(intent, "KEY_SELECTED_FOLDER", Book::class.java)

        // Lets the binding observe the view model's LiveData under this activity's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        // Focus is requested only once the enter transition has finished.
        binding.inputText.requestFocus()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The keyboard is shown only when the device turns to landscape. Other orientation changes
        // leave it as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            KeyboardUtils.showKeyboard(binding.inputText)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (viewModel.query.value.isBlank()) {
            navigateBackWithLog()
        }

        // On OVERVIEW the input text is cleared. On any other tab the pager smooth-scrolls to
        // OVERVIEW's index in the current tab list, and because no drag started this, it is not
        // logged as a swipe.
        when (fragmentAdapter.getTab(binding.viewPager.currentItem)) {
            SearchTab.OVERVIEW -> setSearchText("")
            else -> binding.viewPager.setCurrentItem(fragmentAdapter.tabs.indexOf(SearchTab.OVERVIEW), true)
        }
    }

    /** The search binding's back button. */
    fun navigateBack() = navigateBackWithLog()

    /** This screen's Amplitude logger, under the name the search binding calls (logEvent(event, pairs)). */
    fun getTracker(): analytics.AmplitudeLogger = searchAmplitudeLogger

    /** The search screen's tracker (kind 2), for the keyword-history footer. */
    val screenTracker = app.premium3.SettingsScreenTracker(2)

    /** Switches the pager to a tab set (the binding's filter chip: destination(false) brings FOLDERS back). */
    val navigator = SearchNavigator(this)

    /**
     * Gives the binding a way to call updateTabs on the activity's adapter.
     */
    class SearchNavigator(private val activity: SearchActivity) {
        fun navigate(tabs: ArrayList<SearchTab>) = activity.fragmentAdapter.updateTabs(tabs)
    }

    /**
     * Runs the framework's back handling, then applies the close transition.
     */
    fun navigateBackWithLog() {
        super.onBackPressed()
        TransitionUtils.applyClose(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Takes the recognizer's first result, or null when there are no results, which then
            // becomes empty text.
            val text = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.getOrNull(0)
            setSearchText(text ?: "")
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun setSearchText(text: String) {
        binding.inputText.setText(text)
        // Puts the cursor at the end of the new text, or at 0 when the text is null.
        binding.inputText.setSelection(binding.inputText.text?.length ?: 0)
    }

    /**
     * Logs the tap to both Amplitude and EventLogger, then opens LibraryActivity with the folder
     * nested in a bundle under KEY_SEARCH.
     */
    fun onFolderClick(folder: Book) {
        searchAmplitudeLogger.logEvent(AmplitudeEvent.TAP_FOLDER)
        logSearchEvent(EventFactory.tap(currentTab().toTabAnalytics(), TapSource.FOLDER))

        Intent(this, LibraryActivity::class.java).also {
            it.putExtra("KEY_SEARCH", bundleOf("KEY_BOOK" to folder))
            startActivity(it)
        }
    }

    fun onTextResultClick(result: OcrTextResult) {
        searchAmplitudeLogger.logEvent(AmplitudeEvent.TAP_PAGE)
        logSearchEvent(EventFactory.tap(currentTab().toTabAnalytics(), TapSource.TEXT))

        // The dialog gets the clicked result's position in the current text results. When those
        // results are null, no dialog opens.
        viewModel.textSearch.results.value?.indexOf(result)?.let { index ->
            ImageTextPageListDialog.show(this.supportFragmentManager, index, result.page, viewModel.keyword.value)
        }
    }

    /**
     * Maps the pager's current item through the adapter, so the answer follows the current tab set
     * and not a fixed position.
     */
    fun currentTab(): SearchTab {
        return fragmentAdapter.getTab(binding.viewPager.currentItem)
    }

    class SearchFragmentStateAdapter(activity: FragmentActivity, val tabs: ArrayList<SearchTab>) :
        FragmentStateAdapter(
            activity.supportFragmentManager,
            activity.lifecycle
        ) {

        override fun getItemCount(): Int = tabs.size
        // Ids follow the tab kind, not the position, so a changed tab set gets the right fragments.
        override fun getItemId(position: Int): Long = getTab(position).ordinal.toLong()
        /**
         * Must agree with getItemId, so that fragments of a tab removed by updateTabs, such as
         * FOLDERS, are dropped rather than reused.
         */
        override fun containsItem(itemId: Long): Boolean = tabs.any { it.ordinal.toLong() == itemId }
        override fun createFragment(position: Int): Fragment = when (getTab(position)) {
            SearchTab.OVERVIEW -> SearchResultOverviewFragment()
            SearchTab.FOLDERS -> FolderSearchResultFragment()
            SearchTab.OCR_TEXT -> OcrTextSearchResultFragment()
        }

        /**
         * Throws IndexOutOfBoundsException when the position is outside the current tab list.
         */
        fun getTab(position: Int): SearchTab = tabs[position]

        /**
         * Copies into the adapter's own list, which the constructor's val fixes as the same object
         * for good. notifyDataSetChanged then rebinds the pages and, through the mediator, the tab
         * labels.
         */
        fun updateTabs(tabs: ArrayList<SearchTab>) {
            this.tabs.clear()
            this.tabs.addAll(tabs)
            notifyDataSetChanged()
        }
    }
}
