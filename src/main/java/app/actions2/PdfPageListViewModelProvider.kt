/*
 * Returns one of a PdfPageListDialog's view models: the page list one for code 0, otherwise page
 * detail.
 */
package app.actions2

import com.valnotix.livedewarp.fragment.PdfPageListDialog

class PdfPageListViewModelProvider(private val dialog: PdfPageListDialog, private val code: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (code) {
            0 -> dialog.pageListViewModel
            else -> dialog.pageDetailViewModel
        }
    }
}
