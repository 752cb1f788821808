/*
 * Prepares an edited copy of a page. The page image is decoded for display, and a new page record
 * is derived with a fresh path in the same folder, the current time, OCR ready and handwriting
 * removal done. Whether the page was updated or moved is kept as a pair of flags in a StateFlow,
 * and updateFlags changes only the flags it is given.
 */
package app.bookshelf

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.viewModelScope
import app.camera.getPageFile
import app.camera.bookFilePath
import app.camera.getFolderId
import app.ui.compare.HandwritingRemovalLayoutData
import app.eraser.PageEditFlags
import app.processing.ProcessingMonitor
import com.valnotix.livedewarp.system.BookFileUtils
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.OcrState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.UUID

class PageEditViewModel(
    val originalPage: Page
) : CombinedLiveDataViewModel() {
    /**
     * If decoding returns null, a 1×1 bitmap is used, so the state always holds an image.
     */
    val imageState = MutableStateFlow(
        HandwritingRemovalLayoutData(
            BitmapFactory.decodeFile(originalPage.getPageFile().path)?.asImageBitmap() ?: ImageBitmap(1, 1),
            null,
            true
        )
    )
    /**
     * A random UUID names the new file in the original page's folder. The private copy overload
     * below ignores id and maps filename to path and modifiedAt to date.
     */
    val page = originalPage.copy(
        id = 0L,
        filename = BookFileUtils.bookFilePath(originalPage.getFolderId(), UUID.randomUUID().toString()),
        modifiedAt = System.currentTimeMillis(),
        ocrState = OcrState.READY,
        handwritingRemovalState = HandwritingRemovalState.DONE
    )

    val loading = MutableStateFlow(PageEditFlags(false, true))
    var flagState = false
        private set

    init {
        ProcessingMonitor.state.asStateFlow()
            .onEach { }
            .launchIn(viewModelScope)
        viewModelScope.launch { }
    }

    /**
     * A null argument keeps the current value, e.g. updateFlags(pageMoved = true) sets pageMoved
     * and leaves pageUpdated as it was.
     */
    fun updateFlags(pageUpdated: Boolean? = null, pageMoved: Boolean? = null) {
        val oldFlags = loading.value
        val newMoved = pageMoved ?: loading.value.pageMoved
        val newUpdated = pageUpdated ?: loading.value.pageUpdated
        loading.value = oldFlags.copy(pageUpdated = newUpdated, pageMoved = newMoved)
    }
}

/**
 * The copy as this screen's older page model named its fields: [filename] is the page's path,
 * [modifiedAt] its date; [id] 0 (a new row) needs no field here, a page row is keyed by its path.
 */
private fun Page.copy(
    id: Long,
    filename: String,
    modifiedAt: Long,
    ocrState: OcrState,
    handwritingRemovalState: HandwritingRemovalState,
): Page = copy(path = filename, date = modifiedAt, ocrState = ocrState, handwritingRemovalState = handwritingRemovalState)
