/*
 * Deletes the selected pages from the book. It copies the book's pages without the selection and
 * re-sorts the copy in the view model's page order. It then hands the moved and remaining lists to
 * the page DAO as one operation. Finally it logs the delete count and shows a toast, but only if
 * the fragment still has an activity.
 */
package com.valnotix.livedewarp.fragment

import android.os.Bundle
import com.valnotix.livedewarp.system.EventLogger
import app.camera.AppDatabase
import operation.PageOperation
import pagelist.PageCollections
import sorting.PageSorter
import toast.ToastUtils

internal fun confirmDeletePages(fragment: BookPageListFragment) {
    val context = fragment.requireContext()
    val pageDao = AppDatabase.get().pageDao()
    val pageOrder = fragment.viewModel.pageOrder
    val movedPages = fragment.viewModel.selectedPages.toMutableList()
    val updatedPagesSet = PageCollections.of(fragment.viewModel.pages).toMutableList()
    // Removal uses element equality, so every entry equal to a selected page is dropped from the
    // copy.
    updatedPagesSet.removeAll(movedPages)
    PageSorter.sort(updatedPagesSet, pageOrder)
    pageDao.execute(PageOperation(1, movedPages, updatedPagesSet))
    android.support.v4.media.session.a_2.t(context, fragment.book.id, movedPages, "BookPageListFragment")
    // The count is taken from the selection, so it includes selected pages that were not found in
    // the book's list.
    val deleteCount = movedPages.size
    EventLogger.log(
        Bundle().apply {
            putInt("count", deleteCount)
        },
        "delete_pages"
    )
    fragment.activity?.let {
        ToastUtils.show(it, 2132018140)
    }
}
