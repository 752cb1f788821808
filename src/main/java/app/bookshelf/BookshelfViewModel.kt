package app.bookshelf

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.camera.BundleUtils
import app.camera.file
import app.camera.origin
import app.coroutines2.ApplicationScope
import app.coroutines2.EnforcedFeatures
import app.db.book.Book
import app.db.page.PageDao
import app.delegate.PreferenceValue
import app.dialog.SnackbarMessage
import app.dialog.SnackbarStateWithCount
import app.dialog.UiEvent
import app.livedata.cachedLoader
import app.livedata.observedValue
import app.paging.PageNumbering
import app.prefs.EnumPref
import app.dialog.ShareEvent
import app.sorting.sortedWith
import app.state.LiveDataValue
import app.storage.moveTo
import app.support.CrashReporter
import app.types.isDateOrPageNumAsc
import com.valnotix.livedewarp.R
import app.prefs.PrimitivePref
import com.valnotix.livedewarp.data.PageAction
import com.valnotix.livedewarp.data.PageFilter
import app.export.SaveMode
import com.valnotix.livedewarp.service.HandwritingRemovalForegroundService
import com.valnotix.livedewarp.system.AppSettings
import app.bridge.ServiceBridge
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.PageSort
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
) : SchemaDocument<Page>() {

    var sortValue: PageSort by PreferenceValue(::mutableSort)
    var actionModeValue: PageAction by cachedLoader(::mutableActionMode, PageAction.NONE)
    val isEditModeValue: Boolean by LiveDataValue(::isEditMode, false)

    var filterValue: PageFilter by cachedLoader(::mutableFilterMode, PageFilter.NONE)
    val isFilteredValue: Boolean by observedValue(::isFiltered)
    val shareEvents = ShareEvent.events
    val isOcrOnly = ApplicationScope.getInstance().storageWarningFlow
        .map { it.enforcedFeatures == EnforcedFeatures.OCR_ONLY }.asLiveData()
    val displayedPages = AppSettings.getInstance().isOcrEnabledFlow
    val clickedFeatureHistory = PrimitivePref("KEY_CLICKED_FEATURE_HISTORY", 3, "")

    var isHandwritingRemovalSnackbarVisibleValue: Boolean by cachedLoader(
        ::mutableIsHandwritingRemovalSnackbarVisible,
        false
    )
    val uiEvent = mutableStateOf<UiEvent>(SnackbarMessage(R.string.rpa_ongoing))

    val mutableSort = EnumPref.create("KEY_BOOKSHELF_PAGES_SORT", PageSort.PAGE_NUM_ASC)
        .also { keepActive(it) }
    val mutableActionMode = MutableLiveData(PageAction.NONE)
    val mutableFilterMode = MutableLiveData(PageFilter.NONE)

    // Locally reordered pages, shown until the database reports the new order
    val pages = MutableLiveData<List<Page>>(emptyList())
    val mutableIsHandwritingRemovalSnackbarVisible = MutableLiveData(false)

    val systemCallback: (Int, Int) -> Unit = { current, total ->
        emitUiEvent(SnackbarStateWithCount(current, total))
    }

    val isEditMode = distinct(
        mutableActionMode.map { it != PageAction.NONE }.also { keepActive(it) }
    )
    val isFiltered = distinct(
        mutableFilterMode.map { it != PageFilter.NONE }.also { keepActive(it) }
    )

    init {
        val isActionMode = distinct(
            mutableActionMode.map { it == PageAction.UNDECIDED }.also { keepActive(it) }
        )
        val bookId = book.id.toString()
        // isActionMode is combined only to re-emit when it changes; its value is ignored.
        setSource(
            combine(
                combine(
                    combine(
                        combine(pageDao.getPages(bookId), mutableSort) { items, sort ->
                            items.sortedWith(sort)
                        },
                        mutableFilterMode,
                        PageFilter.Companion::filterPages
                    ),
                    isActionMode
                ) { items, _ -> items },
                pages
            ) { loaded, moved -> if (moved.isEmpty()) loaded else moved }
        )

        // Removed again in onCleared; both steps must stay paired.
        ServiceBridge.addCallback(systemCallback)
        // If the service is already running when this model is created, the snackbar resumes with
        // its current progress.
        if (HandwritingRemovalForegroundService.isRunning) {
            val current = HandwritingRemovalForegroundService.processedCount
            val total = HandwritingRemovalForegroundService.totalCount
            isHandwritingRemovalSnackbarVisibleValue = true
            emitUiEvent(SnackbarStateWithCount(current, total))
        }
    }

    /**
     * Inserts the selected pages as one block at list position index, giving them fractional
     * pageNo values between their new neighbours. Expects a non-empty selection, since first() and
     * last() throw on an empty list.
     */
    fun movePage(index: Int, isBookshelfEditMode: Boolean) {
        val pages = currentItems()
        val sort = sortValue
        val displayedPages = selectedItems().sortedWith(sort)
        val offset = pageOffset()
        val i = index - offset
        // i equal to pages.size means the block is dropped after the last page.
        val lastIndex = pages.size
        val lower: Float
        val upper: Float
        // At either end there is only one neighbour, so a bound one unit past it is made up, in
        // the direction of the sort.
        if (i == 0) {
            upper = pages[i].pageNo
            lower = if (sort.isDateOrPageNumAsc) upper - 1 else upper + 1
        } else if (i == lastIndex) {
            lower = pages[i - 1].pageNo
            upper = if (sort.isDateOrPageNumAsc) lower + 1 else lower - 1
        } else {
            lower = pages[i - 1].pageNo
            upper = pages[i].pageNo
        }
        // Spreads the block evenly and strictly between the bounds. For example, bounds 3 and 4
        // with two pages give 3.333 and 3.667. In a descending sort upper is below lower, so unit
        // is negative and the values still fall between them.
        val unit = (upper - lower) / (displayedPages.size + 1)
        for ((j, page) in displayedPages.withIndex()) {
            page.pageNo = (j + 1) * unit + lower
        }
        // Unselected pages keep their order; the block goes before the first one that sorts after
        // it.
        val hiddenPages = pages
            .filter { !isSelected(it) }
            .toMutableList()
        var heighIndex: Int
        if (sortValue.isDateOrPageNumAsc) {
            heighIndex = hiddenPages.indexOfFirst { it.pageNo > displayedPages.first().pageNo }
            if (heighIndex == -1) {
                heighIndex = hiddenPages.size
            }
        } else {
            heighIndex = hiddenPages.indexOfLast { it.pageNo > displayedPages.last().pageNo } + 1
        }
        hiddenPages.addAll(heighIndex, displayedPages)
        renumberPages(hiddenPages, sort)
        // A non-empty local list overrides the database list in the combined source.
        this.pages.setValue(hiddenPages)
        // The new order is written to the database only in edit mode; otherwise it stays local.
        if (isBookshelfEditMode) {
            GlobalScope.launch(Dispatchers.IO) {
                pageDao.updatePages(this@BookshelfViewModel.pages.value.orEmpty())
            }
        }
    }

    /**
     * The database row is replaced before the files are moved. A failed move is only recorded and
     * never thrown, so database and files can then disagree.
     */
    fun swapPageFiles(pageA: Page, pageB: Page) {
        pageDao.replacePage(pageA, pageB)
        runCatching {
            if (pageA.file.exists()) {
                pageA.file.moveTo(pageB.file)
            }
            if (pageA.origin.exists()) {
                pageA.origin.moveTo(pageB.origin)
            }
        }.exceptionOrNull()?.let { CrashReporter.getInstance().record(it) }
    }

    fun indexOfPage(page: Page) = currentItems().indexOfFirst { it.path == page.path }

    fun emitUiEvent(event: UiEvent) {
        uiEvent.value = event
    }

    /**
     * Pages are keyed by path, matching how indexOfPage looks them up.
     */
    override fun getKey(item: Page): String = item.path

    override fun onCleared() {
        super.onCleared()
        ServiceBridge.removeCallback(systemCallback)
    }

    override fun restoreState(context: Context?, state: Bundle) {
        super.restoreState(context, state)

        // A state without a saved mode restores as UNDECIDED, not NONE.
        actionModeValue = BundleUtils.getCompat(state, "KEY_SELECTION_MODE", PageAction::class.java)
            ?: PageAction.UNDECIDED
    }

    companion object : PageNumbering() {

        fun requestHandwritingRemoval(pages: ArrayList<Page>, saveMode: SaveMode) {
            val context = ServiceBridge.applicationContext
            // Sends 100 only when no run is active, then starts the service off the main thread.
            if (!HandwritingRemovalForegroundService.isRunning) {
                HandwritingRemovalForegroundService.resultReceiver.send(100, null)
            }
            CoroutineScope(Dispatchers.IO).launch {
                HandwritingRemovalForegroundService.start(context, pages, saveMode)
            }
        }
    }

}
