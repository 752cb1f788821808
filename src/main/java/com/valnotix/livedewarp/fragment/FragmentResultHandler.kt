/*
 * Acts as a one-argument callback for three fragments, chosen by kind. With 0 it takes a folder
 * list for BooksFragment and processes it on Dispatchers.Default. With 1 it takes an updated Page
 * for ImageTextPageDetailFragment and refreshes that fragment's views. Any other kind ignores the
 * argument and launches a coroutine in ImageTextPageListDialog's lifecycleScope. The fragment and
 * the argument must match kind, or the casts throw.
 */
package com.valnotix.livedewarp.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.OcrState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.view.UiUtils
import util.AppUtils

class FragmentResultHandler(
    val fragment: Fragment,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val self = fragment as BooksFragment
                val folders = p1 as List<*>
                self.lifecycleScope.launch(
                    Dispatchers.Default,
                    block = `BooksFragment$logLibraryStatus$1$1`(folders, self, null)
                )
            }
            1 -> {
                val self = fragment as ImageTextPageDetailFragment
                val page = p1 as Page
                self.binding.reset()
                self.updateViews()
                self.binding.setPage(page)
                // OCR has just finished for this page: refresh the open page list
                if (self.isVisible) {
                    val state = OcrState.DONE
                    // Both checks react only to a change of state. If currentPage already has DONE
                    // (or ERROR), another page with the same state does nothing. If no
                    // ImageTextPageListDialog is found, the safe call skips the refresh.
                    if (self.currentPage.ocrState != state && page.ocrState == state) {
                        (UiUtils.findFragment(self, ImageTextPageListDialog::class.java) as ImageTextPageListDialog?)
                            ?.refreshList()
                    }
                }
                // OCR has just failed for this page
                if (self.isVisible) {
                    val state = OcrState.ERROR
                    if (self.currentPage.ocrState != state && page.ocrState == state) {
                        AppUtils.viewLifecycleScope(self).launch(
                            block = `ImageTextPageDetailFragment$onCreate$2$2`(self, null)
                        )
                    }
                }
            }
            else -> {
                val self = fragment as ImageTextPageListDialog
                self.lifecycleScope.launch(block = `ImageTextPageListDialog$onClickShareLink$1$1`(self, null))
            }
        }
        return Unit
    }
}
