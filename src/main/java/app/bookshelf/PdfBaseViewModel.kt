package app.bookshelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.valnotix.elvedex.data.db.bookshelf.entity.Page

/**
 * Base of the PDF export view models: the pages to export, as the page list adapter reads them
 * (pageCount(), pages by index) and whether they are exported in grayscale.
 */
abstract class PdfBaseViewModel : ViewModel() {
    private var pageSource: LiveData<out List<Any>>? = null

    /** Binds the list the screen shows; later values of [source] are read on each access. */
    protected fun bindPages(source: LiveData<out List<Any>>) {
        pageSource = source
    }

    /** The bound pages (only Page items count). */
    val pageItems: List<Page>
        get() = pageSource?.value.orEmpty().filterIsInstance<Page>()

    fun pageCount(): Int = pageItems.size

    /** Whether the export is grayscale (false unless a subclass says so). */
    open val isGrayscaleExport: Boolean
        get() = false
}

/** The view model type of the PDF page list adapter. */
typealias BaseViewModel = PdfBaseViewModel
