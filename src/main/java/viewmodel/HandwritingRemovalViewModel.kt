package viewmodel

import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.livedewarp.system.BookFileUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.UUID

/** The handwriting-removal screen's top bar: whether the result can be saved yet. */
data class HandwritingUiState(val isComplete: Boolean = false)

/** The screen's content: the page being cleaned, and the cleaned image once there is one. */
data class HandwritingProgress(
    val beforePage: Page,
    val progressImage: ImageBitmap? = null,
    val isComplete: Boolean = false,
)

/**
 * The handwriting-removal screen of one page ([beforePage]). The cleaned image is saved as
 * [afterPage]: a new page file in the same folder, marked as cleaned.
 */
class HandwritingRemovalViewModel(val beforePage: Page) : ViewModel() {
    private val mutableState = MutableStateFlow(HandwritingUiState())
    val state: StateFlow<HandwritingUiState> = mutableState.asStateFlow()

    val progress = MutableStateFlow(HandwritingProgress(beforePage))

    /** True once the cleaned image exists (kept across rotation). */
    var flagComputed = false

    val afterPage: Page = run {
        val parsed = BookFileUtils.parsePagePath(beforePage.path)
        val path = if (parsed != null) BookFileUtils.pagePath(parsed.bookId, UUID.randomUUID().toString()) else beforePage.path
        beforePage.copy(path = path, handwritingRemovalState = HandwritingRemovalState.DONE)
    }

    fun updateProgressUi(isComplete: Boolean) {
        mutableState.value = HandwritingUiState(isComplete)
        progress.update { it.copy(isComplete = isComplete) }
    }
}

/** Makes the screen's view model for [beforePage] ([kind] 1: the handwriting-removal screen). */
class HandwritingRemovalViewModelFactory(val beforePage: Page, val kind: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = HandwritingRemovalViewModel(beforePage) as T
}
