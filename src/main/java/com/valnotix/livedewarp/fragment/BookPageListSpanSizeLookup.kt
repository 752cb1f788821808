/*
 * Sets grid span sizes for the page list: view type 1 takes a single span, and every other view
 * type fills the whole row.
 */
package com.valnotix.livedewarp.fragment

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup as SpanLookup

internal class BookPageListSpanSizeLookup(
    private val spanCount: Int,
    private val fragment: BookPageListFragment
) : SpanLookup() {

    override fun getSpanSize(position: Int): Int {
        val adapter = fragment.concatAdapter
        // Positions outside the concat adapter's range get one span without asking the adapter for
        // a view type.
        if (position in 0 until adapter.itemCount) {
            return when (adapter.getItemViewType(position)) {
                1 -> 1
                else -> spanCount
            }
        }

        return 1
    }
}
