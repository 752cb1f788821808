package app.bookshelf

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.data.Book
import app.camera.AppDatabase
import app.delegate.PreferenceValueDelegate
import app.handwriting.HandwritingRemovalMessage
import app.handwriting.HandwritingRemovalProgress
import app.handwriting.HandwritingRemovalSnackbarState
import app.livedata.mutableValueDelegate
import app.observe.LiveDataValueDelegate
import app.prefs.Preferences
import app.preset.TransformedFlow
import app.query.BookListQuery
import app.session.SessionManager
import app.status.StatusRepository
import com.valnotix.livedewarp.common.livedata.SimplePreferenceLiveData
import com.valnotix.livedewarp.data.FolderAction
import com.valnotix.livedewarp.service.HandwritingRemovalForegroundService
import com.valnotix.livedewarp.system.NewFeatureTracker
import com.valnotix.livedewarp.system.SystemEvents
import com.valnotix.elvedex.data.type.BooksSort

class BookListViewModel2 : SchemaDocument<Book>() {
    /**
     * Reads through ::mutableSort on each access, so it must not be read before mutableSort is
     * initialised further down.
     */
    val sortValue: BooksSort by PreferenceValueDelegate(::mutableSort)

    var actionModeValue: FolderAction by mutableValueDelegate(::mutableActionMode, FolderAction.NONE)

    /**
     * Reads isEditMode, which is assigned in init; it yields false until that LiveData has a
     * value.
     */
    val isEditModeValue: Boolean by LiveDataValueDelegate(::isEditMode, false)

    val sessionState = SessionManager.state

    val statusLiveData = TransformedFlow(StatusRepository.getInstance().state, 15).asLiveData()

    val newFeatureBadge: SimplePreferenceLiveData = NewFeatureTracker.getInstance().badgeState

    val clickedFeatureHistory = SimplePreferenceLiveData("KEY_CLICKED_FEATURE_HISTORY", 3, "")

    var isHandwritingRemovalSnackbarVisibleValue: Boolean by
        mutableValueDelegate(::mutableIsHandwritingRemovalSnackbarVisible, false)

    val favoriteHandler: MutableState<HandwritingRemovalSnackbarState> =
        mutableStateOf(HandwritingRemovalMessage(2132017991))

    val mutableSort =
        Preferences.enumLiveData("KEY_BOOKS_SORT", BooksSort.MODIFIED_DATE_DESC).also { keepObserved(it) }

    val mutableActionMode = MutableLiveData(FolderAction.NONE)

    val mutableIsHandwritingRemovalSnackbarVisible: MutableLiveData<Boolean>

    private val settingsCallback: SystemEventCallback

    val isEditMode: LiveData<Boolean>

    init {
        // Live query over the "book" table
        val booksLiveData = AppDatabase.getInstance().bookDao().database.invalidationTracker
            .createLiveData(arrayOf("book"), false, BookListQuery(1))
        // Assigned here rather than at declaration, so this and the following fields exist before
        // the source is set and the callback is registered.
        mutableIsHandwritingRemovalSnackbarVisible = MutableLiveData(false)
        settingsCallback = SystemEventCallback(this, 1)
        // Edit mode is on for every action mode except NONE.
        isEditMode = mutableActionMode.map { it != FolderAction.NONE }.also { keepObserved(it) }
        setSource(sortedItems(booksLiveData, mutableSort, BookSortFunction))
        // The callback list is shared outside this view model and the callback holds this, so
        // onCleared must remove it or the view model stays reachable.
        SystemEvents.callbacks.add(settingsCallback)

        // Resume the snackbar when a removal job is already running
        if (HandwritingRemovalForegroundService.isRunning) {
            // Both counts are read first so the progress shown matches the job that was running
            // when this view model was created.
            val completed = HandwritingRemovalForegroundService.completedCount
            val total = HandwritingRemovalForegroundService.totalCount
            // The snackbar is made visible before its state is replaced with the progress.
            isHandwritingRemovalSnackbarVisibleValue = true
            setHandwritingRemovalState(
                HandwritingRemovalProgress(completed, total)
            )
        }
    }

    fun setHandwritingRemovalState(state: HandwritingRemovalSnackbarState) {
        favoriteHandler.value = state
    }

    /**
     * Keys must be unique per book; the id is used so that renaming or re-sorting keeps the same
     * key.
     */
    override fun itemKey(item: Book): String = item.id.toString()

    override fun onCleared() {
        super.onCleared()

        SystemEvents.callbacks.remove(settingsCallback)
    }
}
