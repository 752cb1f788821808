package app.pagelist

/** Selects the fragment's page when the page list changes and scrolls to it. */
class PageListChangeHandler(val fragment: PageListFragment) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        // Selection is applied before all rows are rebound, then the list scrolls to the page's
        // index.
        val page = fragment.page
        fragment.viewModel.select(page)
        fragment.adapter.notifyItemRangeChanged(
            0,
            fragment.viewModel.sizeValue
        )

        val position = fragment.viewModel.indexOfPage(page)
        fragment.viewBinding.recyclerView.scrollToPosition(position)

        fragment.updateToolbarTitle()
    }

}
