/*
 * Keeps the bookshelf list state for one screen. A live query over the book table is ordered by
 * the stored sort preference and feeds the selection base class, while the folder action mode
 * yields the edit-mode flag. It also mirrors the handwriting-removal service in a snackbar: its
 * visibility lives in a MutableLiveData and its message in Compose state. The init block registers
 * settingsCallback in the global ListenerRegistry, and onCleared takes it out again. If the
 * service is already running at construction, the snackbar shows at once with the service's
 * completed and total counts.
 */
package app.bookshelf

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import model.Book
import app.camera.AppDatabase
import app.dialog.SnackbarMessage
import app.dialog.SnackbarStateWithCount
import app.dialog.UiEvent
import app.livedata.LiveDataValue
import app.livedata.PreferenceValue
import app.livedata.mutableLiveDataValue
import app.prefs.PrimitivePref
import app.sort.sortedWith
import app.db.page.BookshelfQueryRunner
import com.valnotix.livedewarp.common.livedata.enumPreference
import app.preset.TransformedFlow
import app.session.SessionState
import app.status.StatusRepository
import com.valnotix.livedewarp.data.FolderAction
import com.valnotix.livedewarp.service.HandwritingRemovalForegroundService
import com.valnotix.livedewarp.system.NewFeatureTracker
import com.valnotix.livedewarp.system.ListenerRegistry
import com.valnotix.elvedex.data.type.BooksSort

class BookListViewModel2 : SelectionViewModel<Book>() {
    val sortValue: BooksSort by PreferenceValue(::mutableSort)

    var actionModeValue: FolderAction by mutableLiveDataValue(::mutableActionMode, FolderAction.NONE)

    val isEditModeValue: Boolean by LiveDataValue(::isEditMode, false)

    val sessionState = SessionState.state

    val statusLiveData = TransformedFlow(StatusRepository.getInstance().state, 15).asLiveData()

    val newFeatureBadge: PrimitivePref = NewFeatureTracker.getInstance().badgeState

    val clickedFeatureHistory = PrimitivePref("KEY_CLICKED_FEATURE_HISTORY", 3, "")

    var isHandwritingRemovalSnackbarVisibleValue: Boolean by
        mutableLiveDataValue(::mutableIsHandwritingRemovalSnackbarVisible, false)

    /**
     * Message slot of the snackbar. setHandwritingRemovalState replaces it, both for service
     * results and on the resume path in init.
     */
    val favoriteHandler: MutableState<UiEvent> =
        mutableStateOf(SnackbarMessage(2132017991))

    /**
     * Handed to addSource at creation, as isEditMode is in init.
     */
    val mutableSort =
        enumPreference("KEY_BOOKS_SORT", BooksSort.MODIFIED_DATE_DESC).also { addSource(it) }

    val mutableActionMode = MutableLiveData(FolderAction.NONE)

    val mutableIsHandwritingRemovalSnackbarVisible: MutableLiveData<Boolean>

    private val settingsCallback: ProcessingObserver

    val isEditMode: LiveData<Boolean>

    init {
        // Live query over the "book" table
        val booksLiveData = AppDatabase.getInstance().bookDao().database.invalidationTracker
            .createLiveData(arrayOf("book"), false, BookshelfQueryRunner(1)) as LiveData<List<Book>>
        // Assigned before the init block writes isHandwritingRemovalSnackbarVisibleValue, whose
        // delegate reaches this LiveData through a property reference.
        mutableIsHandwritingRemovalSnackbarVisible = MutableLiveData(false)
        settingsCallback = ProcessingObserver(1, this)
        // NONE maps to false and any other action mode maps to true.
        isEditMode = mutableActionMode.map { it != FolderAction.NONE }.also { addSource(it) }
        bindSelectionSource(combine2(booksLiveData, mutableSort) { books, sort -> books.sortedWith(sort) })
        // The registry is reached statically, so the callback stays in it until onCleared removes
        // it.
        ListenerRegistry.listeners.add(settingsCallback)

        // Resume the snackbar when a removal job is already running
        if (HandwritingRemovalForegroundService.running) {
            val completed = HandwritingRemovalForegroundService.completedCount
            val total = HandwritingRemovalForegroundService.totalCount
            isHandwritingRemovalSnackbarVisibleValue = true
            setHandwritingRemovalState(
                SnackbarStateWithCount(completed, total)
            )
        }
    }

    /** True while the library has at least one folder. */
    val hasFolders: LiveData<Boolean> by lazy { isEmpty.map { !it } }

    fun setHandwritingRemovalState(state: UiEvent) {
        favoriteHandler.value = state
    }

    /** A result of the handwriting-removal service (ServiceResultReceiver): shown in the snackbar. */
    fun showStatus(event: UiEvent) = setHandwritingRemovalState(event)

    /** The service started (true) or ended (false) a run: the snackbar shows or hides. */
    fun setProcessing(processing: Boolean) {
        // Unlike onHandwritingRemovalFinished, this writes on the caller's thread.
        isHandwritingRemovalSnackbarVisibleValue = processing
    }

    /**
     * Item ids are the decimal text of Book.id; for example, 42 becomes "42".
     */
    override fun toItemId(item: Book): String = item.id.toString()

    /**
     * Handwriting removal finished (ServiceResultReceiver code 300): the progress snackbar goes
     * away; the page list follows the database by itself.
     */
    suspend fun onHandwritingRemovalFinished() {
        // Switches to the main dispatcher so the visibility write runs on the main thread,
        // whatever dispatcher the caller uses.
        withContext(Dispatchers.Main) {
            isHandwritingRemovalSnackbarVisibleValue = false
        }
    }

    override fun onCleared() {
        super.onCleared()

        ListenerRegistry.listeners.remove(settingsCallback)
    }
}
