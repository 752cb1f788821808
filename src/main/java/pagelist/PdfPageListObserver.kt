package pagelist

import androidx.lifecycle.Observer
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.fragment.PdfPageListDialog

/** Follows the PDF preview's pages: the pager and the page count are refreshed on each change. */
class PdfPageListObserver(private val dialog: PdfPageListDialog, private val kind: Int) : Observer<List<Page>> {
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    override fun onChanged(value: List<Page>) {
        dialog.refreshPages(value.size)
    }
}
