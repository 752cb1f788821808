/*
 * Lets the user search pages by keyword, typed or dictated, and shows saved search history while
 * the input is blank and results otherwise. SearchTextWatcher reacts to edits by setting
 * lastKeyword and scheduling searchDelayed, which runs the view model's search. The activity
 * observes the view model's histories, results, progress, empty state and page position and pushes
 * them into the adapters and views. Tapping a result saves the keyword to history and opens a page
 * dialog. That dialog reports removed pages and page changes back through the two listener
 * interfaces. setupViewModel runs inside setupViews before the binding receives vm, and the
 * watcher reads the lateinit viewModel on every edit.
 */
package com.valnotix.livedewarp.activity

import adapter.SearchPageHistoryAdapter
import adapter.SearchPageResultAdapter
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.platform.a0_2
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.activity.BookshelfDatabaseCompat as BookshelfDatabase
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.ItemListDialog
import com.valnotix.livedewarp.fragment.OnPageRemoveListener
import com.valnotix.scanner.R
import databinding.ActivitySearchPageBinding
import display.Screen
import extensions.hideKeyboard
import extensions.observe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import model.Book
import com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory
import model.SearchResultsSort
import preferences.AppPreferencesManager
import results.pagesOnly
import util.parentPath
import viewmodel.ImageTextPageListViewModel
import viewmodel.ImageTextPageListViewModelFactory
import viewmodel.SearchPageViewModel
import viewmodel.SearchPageViewModelFactory
import views.visible

class SearchPageActivity : BaseActivity<ActivitySearchPageBinding>(R.layout.activity_search_page),
    CoroutineScope,
    OnPageRemoveListener,
    ItemListDialog.OnPageChangeListener {

    companion object {
        private const val KEY_BOOK = "KEY_BOOK"

        /**
         * The book extra placed here is read back in setupViews, where it decides whether the
         * scope toggle is shown.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SearchPageActivity::class.java).apply {
                putExtra(KEY_BOOK, null as Book?)
            }
        }
    }

    lateinit var viewModel: SearchPageViewModel
    /**
     * When set, results open in this book rather than one looked up by the page's parent path, and
     * searches are limited to its path while the scope toggle is checked.
     */
    var book: Book? = null

    val db: BookshelfDatabase = a0_2.e()
    /**
     * Removing an entry deletes it straight from the database. A click sets the input text and
     * puts the cursor at the end; setting the text fires SearchTextWatcher, so a history click
     * starts a search.
     */
    val searchPageHistoryAdapter = object : SearchPageHistoryAdapter() {
        override fun onHistoryRemove(searchPageHistory: SearchPageHistory) {
            db.searchPageHistoryDao().delete(searchPageHistory)
        }

        override fun onHistoryClick(searchPageHistory: SearchPageHistory) {
            viewBinding.inputText.setText(searchPageHistory.keyword)
            viewBinding.inputText.setSelection(viewBinding.inputText.text?.length ?: 0)
        }

    }
    val searchPageResultAdapter = object : SearchPageResultAdapter() {
        // Saves the keyword to history and opens the dialog at the page's index within the current
        // results' pages. indexOf gives -1 when the page is absent, and that value is passed on as
        // is. The activity registers itself so that removals and page changes come back to it.
        override fun onResultClick(page: Page) {
            val keyword = getSearchText()

            saveSearchHistory(keyword)

            val book = this@SearchPageActivity.book ?: db.bookDao().getByPath(page.parentPath())
            val self = this@SearchPageActivity
            val list = viewModel.searchResults.value ?: listOf()
            list.pagesOnly.indexOf(page).let {
                ImageTextPageListDialog.show(
                    supportFragmentManager,
                    it,
                    book,
                    highlight = keyword
                ).also {
                    it.onPageRemoveListener = self
                    it.onPageChangeListener = self
                }
            }
        }
    }

    /**
     * Trimmed text of the latest edit; searchDelayed compares against it so that a search
     * scheduled for an older keyword does nothing.
     */
    var lastKeyword = ""

    /**
     * Coroutines launched through the activity, such as the delayed search from the watcher, run
     * on the main thread; delay suspends them without blocking the UI.
     */
    override val coroutineContext = Dispatchers.Main

    // Keeps at most five entries by dropping the oldest one
    fun saveSearchHistory(keyword: String) {
        val searchPageHistoryDao = db.searchPageHistoryDao()
        val old = searchPageHistoryDao.findByKeyword(keyword)
        if (old == null) {
            searchPageHistoryDao.insert(SearchPageHistory(System.currentTimeMillis(), keyword))

            if (searchPageHistoryDao.count() > 5) {
                searchPageHistoryDao.getOldest()?.let { oldest ->
                    searchPageHistoryDao.delete(oldest)
                }
            }
        } else {
            old.timestamp = System.currentTimeMillis()
            searchPageHistoryDao.update(old)
        }
    }

    private fun onVoiceSearchResultReceived(text: String) {
        viewBinding.inputText.setText(text)
        viewBinding.inputText.setSelection(viewBinding.inputText.text?.length ?: 0)
    }

    /**
     * The sort order is the stored preference used as an index into SearchResultsSort.values();
     * the default 0 picks the first constant. The page list view model is built from the same
     * results mapped to pages only.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            SearchPageViewModelFactory(
                db.pageDao(),
                db.searchPageHistoryDao(),
                SearchResultsSort.values()[
                    AppPreferencesManager.getInstance().getPreferences(this)
                        .getInt("KEY_SEARCH_RESULTS_SORT", 0)
                ]
            )
        ).get(SearchPageViewModel::class.java)

        val imageTextPageListViewModel = ViewModelProvider(this,
            ImageTextPageListViewModelFactory(viewModel.searchResults.map { it.pagesOnly })).get(
            ImageTextPageListViewModel::class.java)

        observe(viewModel.histories) {
            searchPageHistoryAdapter.submitList(it)

            // INVISIBLE rather than GONE keeps the header's space in the layout when there is no
            // history.
            if (it.isNotEmpty()) {
                viewBinding.searchHistoriesHeader.visibility = View.VISIBLE
            } else {
                viewBinding.searchHistoriesHeader.visibility = View.INVISIBLE
            }
        }

        observe(viewModel.searchResults) {
            searchPageResultAdapter.submitList(it)
            viewBinding.searchResultCount.text = getString(R.string.search_result).format(Locale.US, it.size)
        }

        // The bar never shows less than 10, so a search at 0 still shows a sliver. A value of 1000
        // counts as finished: the bar waits 500 ms and fades out over 500 ms. It is then hidden
        // and its alpha reset to 1, so the next search shows it opaque. Values from 10 to 999 make
        // it visible.
        observe(viewModel.progress) {
            viewBinding.searchProgress.progress = maxOf(it, 10)
            if (it == 1000) {
                viewBinding.searchProgress.animate()
                    .alpha(0f)
                    .setStartDelay(500L)
                    .setDuration(500L)
                    .withEndAction {
                        viewBinding.searchProgress.isVisible = false
                        viewBinding.searchProgress.alpha = 1f
                    }
                    .start()
            } else if (it >= 10) {
                viewBinding.searchProgress.isVisible = true
            }
        }

        observe(viewModel.noSearchResult) {
            viewBinding.noSearchResultImg.visible(it, 0L)
            viewBinding.noSearchResultTitle.visible(it, 0L)
            viewBinding.noSearchResultDescription.visible(it, 0L)
        }

        observe(viewModel.pagePosition) {
            viewBinding.searchResults.i0(it)
        }
    }

    override fun setupViews() {
        // Item animations are removed for history, and change animations are off for results, so
        // resubmitted lists do not cross-fade.
        viewBinding.searchHistories.apply {
            adapter = searchPageHistoryAdapter
            itemAnimator = null
        }

        viewBinding.searchResults.apply {
            adapter = searchPageResultAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        setupViewModel()

        viewBinding.inputText.apply {
            // The screen stays on only while the search field has focus.
            setOnFocusChangeListener { view, hasFocus ->
                view.keepScreenOn = hasFocus
            }

            addTextChangedListener(
                SearchTextWatcher(
                    viewBinding.voiceSearch,
                    viewBinding.clearText,
                    viewBinding.searchHistoriesContainer,
                    viewBinding.searchResultsContainer,
                    this@SearchPageActivity
                )
            )

            // Enter only hides the keyboard and consumes the key; searching is driven by text
            // changes, not by Enter.
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    this@apply.hideKeyboard()
                    true
                } else {
                    false
                }
            }
        }

        viewBinding.apply {
            lifecycleOwner = this@SearchPageActivity
            vm = viewModel
        }

        // If there is no book extra, the scope area is hidden and searchDelayed leaves the path
        // unrestricted.
        book = intent.getParcelableExtra(KEY_BOOK)
        if (book != null) {
            viewBinding.scopeArea.visibility = View.VISIBLE

            viewBinding.scope.apply {
                isChecked = true
                text = book?.name
                // 16 dp corners are converted to pixels with Screen.density; the tint is applied
                // at alpha 33 of 255, a faint highlight.
                background = MaterialShapeDrawable(
                    ShapeAppearanceModel.builder()
                        .setAllCornerSizes(16f * Screen.density)
                        .build()
                ).apply {
                    setTint(ContextCompat.getColor(this@SearchPageActivity, R.color.lb_search_scope_title_selected))
                    alpha = 33
                }
                // Toggling only flips isChecked; searchDelayed reads it when each search starts,
                // so it affects the next search only.
                setOnClickListener {
                    isChecked = !isChecked
                }
            }
        } else {
            viewBinding.scopeArea.visibility = View.GONE
        }
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        // Focus is requested once the slide-in has finished rather than during it.
        viewBinding.inputText.requestFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The slide-in transition is set before super.onCreate.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        super.onCreate(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotating to landscape hides the soft keyboard.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewBinding.inputText.hideKeyboard()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The slide direction is reversed for the exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Request code 0 is treated as the speech recognizer result, and its first result is
            // used. A missing list yields an empty string, which clears the input and brings
            // history back through the watcher.
            val text = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.get(0) ?: ""
            onVoiceSearchResultReceived(text)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Drops the removed page from the current search results
    override fun onPageRemove(page: Page) {
        viewModel.pages.remove(page)
        viewModel.removedPagePaths.add(page.path)
        // The filter runs on a mutable copy of the current results, matched by each item's page.
        // When the last result goes, the empty state is switched on as well.
        val results = (viewModel.searchResults.value ?: emptyList()).toMutableList()
        results.removeIf { it.page == page }
        viewModel.searchResults.l(results)
        if (results.isEmpty()) {
            viewModel.noSearchResult.l(true)
        }
    }

    override fun onPageChange(p: Int) {
        // The dialog's page index goes into pagePosition, whose observer in setupViewModel passes
        // it to the results list.
        viewModel.pagePosition.l(p)
    }

    /**
     * Trimmed the same way as in SearchTextWatcher, so a saved keyword matches the text that was
     * searched.
     */
    fun getSearchText(): String = viewBinding.inputText.text.toString().trim()
}
