/*
 * Serves one book's page list. The database pages for the book are sorted by a stored preference,
 * filtered by the filter mode and re-emitted when picking mode changes, and that result becomes
 * the selection source. A locally reordered list in pages overrides the database list until the
 * database emits the same order. movePage spaces the selected pages evenly between their new
 * neighbours and shows the result at once. Handwriting-removal progress reaches uiEvent and the
 * snackbar flag. The observer registered in init is removed in onCleared.
 */
package app.bookshelf

import kotlinx.coroutines.withContext
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.core.os.BundleCompat
import app.camera.getOriginFile
import app.camera.getPageFile
import app.coroutines2.ApplicationScope
import app.coroutines2.EnforcedFeatures
import app.coroutines2.enforcedFeatures
import model.Book
import app.db.page.PageDao
import app.livedata.PreferenceValue
import app.dialog.SnackbarMessage
import app.dialog.SnackbarStateWithCount
import app.dialog.UiEvent
import app.livedata.mutableLiveDataValue
import app.prefs.EnumPref
import app.dialog.ShareEvent
import app.sort.sortedWith
import app.livedata.LiveDataValue
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valnotix.livedewarp.system.ListenerRegistry
import com.valnotix.livedewarp.R
import app.prefs.PrimitivePref
import com.valnotix.livedewarp.data.PageAction
import com.valnotix.livedewarp.data.PageFilter
import app.export.SaveMode
import com.valnotix.livedewarp.service.HandwritingRemovalForegroundService
import com.valnotix.livedewarp.system.AppSettings
import app.bridge.ServiceBridge
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import app.sort.CreationSortOrder
import com.valnotix.livedewarp.common.livedata.enumPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import java.util.ArrayList

/**
 * Bookshelf view model.
 */
class BookshelfViewModel(
    val pageDao: PageDao,
    val book: Book
) : SelectionViewModel<Page>() {

    /**
     * Reads and writes the persisted sort held by mutableSort; a change re-sorts the source list.
     */
    var sortValue: CreationSortOrder by PreferenceValue(::mutableSort)
    /**
     * Any value other than NONE turns isEditMode true.
     */
    var actionModeValue: PageAction by mutableLiveDataValue(::mutableActionMode, PageAction.NONE)
    val isEditModeValue: Boolean by LiveDataValue(::isEditMode, false)

    /**
     * A change re-runs PageFilter.filterPages on the sorted list.
     */
    var filterValue: PageFilter by mutableLiveDataValue(::mutableFilterMode, PageFilter.NONE)
    val isFilteredValue: Boolean by LiveDataValue(::isFiltered, false)
    val shareEvents = ShareEvent.events
    /**
     * True while the storage warning's enforced features are OCR_ONLY.
     */
    val isOcrOnly = ApplicationScope.getInstance().storageWarningFlow
        .map { it.enforcedFeatures == EnforcedFeatures.OCR_ONLY }.asLiveData()
    val displayedPages = AppSettings.getInstance().isOcrEnabledFlow
    val clickedFeatureHistory = PrimitivePref("KEY_CLICKED_FEATURE_HISTORY", 3, "")

    var isHandwritingRemovalSnackbarVisibleValue: Boolean by mutableLiveDataValue(
        ::mutableIsHandwritingRemovalSnackbarVisible,
        false
    )
    /**
     * Starts as the ongoing-work message; emitUiEvent replaces it, so only the latest event is
     * held.
     */
    val uiEvent = mutableStateOf<UiEvent>(SnackbarMessage(R.string.rpa_ongoing))

    /**
     * Stored under its key, with PAGE_NUM_ASC until the user picks another order.
     */
    val mutableSort = enumPreference("KEY_BOOKSHELF_PAGES_SORT", CreationSortOrder.PAGE_NUM_ASC)
        .also { addSource(it) }
    val mutableActionMode = MutableLiveData(PageAction.NONE)
    val mutableFilterMode = MutableLiveData(PageFilter.NONE)

    // Locally reordered pages, shown until the database reports the new order
    val pages = MutableLiveData<List<Page>>(emptyList())
    val mutableIsHandwritingRemovalSnackbarVisible = MutableLiveData(false)

    /**
     * Forwards service progress, such as (3, 10), as a counted snackbar state.
     */
    val systemCallback: (Int, Int) -> Unit = { current, total ->
        emitUiEvent(SnackbarStateWithCount(current, total))
    }

    /**
     * True for every action mode except NONE.
     */
    val isEditMode = distinct(
        mutableActionMode.map { it != PageAction.NONE }.also { addSource(it) }
    )
    /**
     * True for every filter except NONE.
     */
    val isFiltered = distinct(
        mutableFilterMode.map { it != PageFilter.NONE }.also { addSource(it) }
    )

    init {
        // True only in UNDECIDED; the combine below ignores its value and uses it only to re-emit
        // the list when picking starts or ends.
        val isActionMode = distinct(
            mutableActionMode.map { it == PageAction.UNDECIDED }.also { addSource(it) }
        )
        val bookId = book.id.toString()
        // Example: movePage sets pages to paths [b, a, c] while the database still emits [a, b,
        // c], so [b, a, c] is shown; once the database emits b, a, c, pages is cleared and the
        // database list is shown again.
        bindSelectionSource(
            combine2(
                combine2(
                    combine2(
                        combine2(pageDao.getPages(bookId), mutableSort) { items, sort ->
                            items.sortedWith(sort)
                        },
                        mutableFilterMode,
                        PageFilter.Companion::filterPages
                    ),
                    isActionMode
                ) { items, _ -> items },
                pages
            ) { loaded, moved ->
                // The local order stands in only until the database reports it; from then on the
                // database list (later deletes, sorts) is shown again.
                if (moved.isNotEmpty() && moved.map { it.path } == loaded.map { it.path }) pages.value = emptyList()
                // An empty pages list means nothing was moved, or the database has just caught up.
                if (pages.value.isNullOrEmpty()) loaded else moved
            }
        )

        // Paired with the identity-based removal in onCleared.
        ListenerRegistry.listeners.add(ProcessingObserver(0, this))
        // A run already in progress shows its counts now, before any new progress callback
        // arrives.
        if (HandwritingRemovalForegroundService.running) {
            val current = HandwritingRemovalForegroundService.completedCount
            val total = HandwritingRemovalForegroundService.totalCount
            isHandwritingRemovalSnackbarVisibleValue = true
            emitUiEvent(SnackbarStateWithCount(current, total))
        }
    }

    /**
     * Example: neighbours numbered 2.0 and 3.0 with two selected pages give unit 1/3, so the pages
     * get 2.333 and 2.667. At i == 0 in ascending order with the first page at 1.0 and one
     * selected page, the bounds are 0 and 1, so the page gets 0.5.
     */
    fun movePage(index: Int, isBookshelfEditMode: Boolean) {
        val pages = itemsValue
        val sort = sortValue
        val displayedPages = selectedItemsValue.sortedWith(sort)
        val offset = pageOffset()
        val i = index - offset
        // Equal to the size, one past the last page, so i == lastIndex means a drop after the end.
        val lastIndex = pages.size
        val lower: Float
        val upper: Float
        if (i == 0) {
            upper = pages[i].pageNo
            lower = if (sort.isDateOrPageNumAsc()) upper - 1 else upper + 1
        } else if (i == lastIndex) {
            lower = pages[i - 1].pageNo
            upper = if (sort.isDateOrPageNumAsc()) lower + 1 else lower - 1
        } else {
            lower = pages[i - 1].pageNo
            upper = pages[i].pageNo
        }
        // Dividing by the count plus one keeps every moved page strictly between the bounds; in
        // descending order lower exceeds upper, so unit is negative and the numbers fall.
        val unit = (upper - lower) / (displayedPages.size + 1)
        for ((j, page) in displayedPages.withIndex()) {
            page.pageNo = (j + 1) * unit + lower
        }
        // Holds the unselected pages in their current order; the moved block is inserted into it.
        val hiddenPages = pages
            .filter { !isSelected(it) }
            .toMutableList()
        var heighIndex: Int
        // Ascending: insert before the first unselected page numbered above the first moved page,
        // or at the end if none is. Descending: insert after the last unselected page numbered
        // above the last moved page.
        if (sortValue.isDateOrPageNumAsc()) {
            heighIndex = hiddenPages.indexOfFirst { it.pageNo > displayedPages.first().pageNo }
            if (heighIndex == -1) {
                heighIndex = hiddenPages.size
            }
        } else {
            heighIndex = hiddenPages.indexOfLast { it.pageNo > displayedPages.last().pageNo } + 1
        }
        hiddenPages.addAll(heighIndex, displayedPages)
        ServiceBridge.renumberPages(hiddenPages as ArrayList<Page>, sort)
        // The combine shows this list until the database reports the same paths in the same order.
        this.pages.setValue(hiddenPages)
        // Only in edit mode is the new numbering written to the database; otherwise the order
        // stays local.
        if (isBookshelfEditMode) {
            GlobalScope.launch(Dispatchers.IO) {
                pageDao.updateAll(this@BookshelfViewModel.pages.value.orEmpty())
            }
        }
    }

    /**
     * Updates the database, then moves A's page and origin files onto B's paths. Exceptions thrown
     * by the renames go to Crashlytics and are not rethrown.
     */
    fun swapPageFiles(pageA: Page, pageB: Page) {
        pageDao.replacePage(pageA, pageB)
        runCatching {
            if (pageA.getPageFile().exists()) {
                pageA.getPageFile().renameTo(pageB.getPageFile())
            }
            if (pageA.getOriginFile().exists()) {
                pageA.getOriginFile().renameTo(pageB.getOriginFile())
            }
        }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
    }

    /** Rows the page list shows above its first page: none, so a drop position is a page index. */
    private fun pageOffset(): Int = 0

    /**
     * Matches by path, the same key toItemId uses; -1 when the page is not in the list.
     */
    fun indexOfPage(page: Page) = itemsValue.indexOfFirst { it.path == page.path }

    fun emitUiEvent(event: UiEvent) {
        uiEvent.value = event
    }

    /** A result of the handwriting-removal service (ServiceResultReceiver): shown in the snackbar. */
    fun showStatus(event: UiEvent) = emitUiEvent(event)

    /** The service started (true) or ended (false) a run: the snackbar shows or hides. */
    fun setProcessing(processing: Boolean) {
        isHandwritingRemovalSnackbarVisibleValue = processing
    }

    /**
     * Pages are keyed by file path, so reloaded Page objects keep their selection.
     */
    override fun toItemId(item: Page): String = item.path

    /**
     * Handwriting removal finished (ServiceResultReceiver code 300): the progress snackbar goes
     * away; the page list follows the database by itself.
     */
    suspend fun onHandwritingRemovalFinished() {
        // Switches to Main so callers on any dispatcher can set the LiveData-backed flag.
        withContext(Dispatchers.Main) {
            isHandwritingRemovalSnackbarVisibleValue = false
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Identity match removes only this view model's observer.
        ListenerRegistry.listeners.removeIf { (it as ProcessingObserver).target === this }
    }

    override fun restoreState(context: Context?, state: Bundle) {
        super.restoreState(context, state)

        // A missing key restores UNDECIDED rather than NONE, so the page list comes back in
        // picking mode.
        actionModeValue = BundleCompat.getSerializable(state, "KEY_SELECTION_MODE", PageAction::class.java)
            ?: PageAction.UNDECIDED
    }

    companion object {

        /**
         * Code 100 goes to the result receiver, if one is set, only when no run is active. The
         * start runs on a fresh IO scope that is not tied to any view model.
         */
        fun requestHandwritingRemoval(pages: ArrayList<Page>, saveMode: SaveMode) {
            val context = ListenerRegistry.appContext
            if (!HandwritingRemovalForegroundService.running) {
                HandwritingRemovalForegroundService.resultReceiver?.send(100, null)
            }
            CoroutineScope(Dispatchers.IO).launch {
                HandwritingRemovalForegroundService.start(context, pages, saveMode)
            }
        }
    }

    /**
     * The page list's mode as its binding (BookPageListBinding) reads it: NONE, or UNDECIDED
     * while pages are being picked (this version's page list has no OCR pick mode).
     */
    val actionModeState: LiveData<SelectionMode> =
        mutableActionMode.map { if (it == PageAction.NONE) SelectionMode.NONE else SelectionMode.UNDECIDED }
}
