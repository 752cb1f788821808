/*
 * Gives each item of the books grid its span size, found by asking the fragment's main adapter for
 * that position's view type.
 */
package com.valnotix.livedewarp.fragment

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup as SpanSizeProvider

class BooksSpanSizeLookup(
    private val fragment: BooksFragment,
    private val spanCount: Int,
) : SpanSizeProvider() {
    override fun getSpanSize(position: Int): Int {
        val adapter = fragment.mainAdapter
        // With spanCount 3, a type 20001 item fills one of three columns and any other item fills
        // all three.
        return if (adapter.getItemViewType(position) == 20001) {
            1
        } else {
            spanCount
        }
    }
}
