/*
 * Sends the view model's current page items to the page adapter, passing FragmentRunnable(5,
 * fragment) along with the list.
 */
package com.valnotix.livedewarp.fragment

import callbacks.FragmentRunnable

private class SubmitPagesAction(
    private val fragment: BookPageListFragment
) {
    fun run() {
        fragment.pageAdapter.submitList(
            fragment.viewModel.getPageItems(),
            FragmentRunnable(5, fragment)
        )
    }
}
