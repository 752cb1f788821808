/*
 * Forwards page-list callbacks to the fragment: a pages change redraws the whole adapter, and a
 * placeholder change sets the fragment's flag.
 */
package com.valnotix.livedewarp.fragment

import actions.PageListCallback

internal class BookPageListFragmentListener(
    private val fragment: BookPageListFragment,
) : PageListCallback {

    override fun onPagesChanged() {
        fragment.adapter.notifyDataSetChanged()
    }

    override fun onPlaceholderChanged(showingPlaceholder: Boolean) {
        fragment.showingPlaceholder = showingPlaceholder
    }
}
