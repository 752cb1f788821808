package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bookshelf.PageMode

/** The page viewer's mode: the page image or its text, and whether it was opened by a search. */
class PageModeViewModel : ViewModel() {
    val mode = MutableLiveData(PageMode.PAGE)
    val searchMode = MutableLiveData(false)

    fun currentMode(): PageMode = mode.value ?: PageMode.PAGE
}
