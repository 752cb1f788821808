package pageedit

import androidx.lifecycle.Observer
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.fragment.PdfPageEditFragment

/**
 * What the PDF page picker follows: kind 0 the folder's pages, 1 the selected pages, 2 whether all
 * are selected.
 */
class PdfPageEditObserver(val fragment: PdfPageEditFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (!fragment.isAdded || fragment.view == null) return
        when (kind) {
            0 -> fragment.onPagesChanged((value as? List<*>).orEmpty().filterIsInstance<Page>())
            else -> fragment.onSelectionChanged()
        }
    }
}
