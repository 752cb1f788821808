/*
 * Forwards pager selections to the dialog's view model and page listener.
 */
package com.valnotix.livedewarp.fragment

import androidx.viewpager2.widget.ViewPager2

class ItemListDialogPageSelected(
    private val dialog: ItemListDialog<*, *>
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // A position with no non-null item is dropped, leaving viewModel.position unchanged.
        if (dialog.viewModel.items.getOrNull(position) != null) {
            dialog.viewModel.position = position
            dialog.onPageChangeListener?.onPageChanged(dialog.viewModel.position)
        }
    }
}
