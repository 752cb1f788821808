/*
 * Updates the trash dialog's title and subtitle each time the pager reports a newly selected page.
 */
package com.valnotix.livedewarp.fragment

import databinding.content

import java.lang.IndexOutOfBoundsException

class ImageTextTrashListDialogOnPageChange(
    private val dialog: ImageTextTrashListDialog,
) : ItemListDialog.OnPageChangeListener {
    override fun onPageChanged(position: Int) {
        val content = dialog.viewBinding.content
        // A position outside viewModel.items throws IndexOutOfBoundsException, which is swallowed,
        // leaving both texts unchanged.
        try {
            val context = dialog.requireContext()
            val item = dialog.viewModel.items[position]
            content.title.text =
                android.support.v4.media.session.a_2.p(dialog.requireContext(), item)
            content.subtitle.text =
                android.support.v4.media.session.a_2.o(context, dialog.selectedTrash)
        } catch (_: IndexOutOfBoundsException) {
        }
    }
}
