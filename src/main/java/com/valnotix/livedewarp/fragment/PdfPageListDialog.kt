/*
 * Shows a list of pages as a swipeable pager, one PdfPageDetailFragment per page. initViewModels
 * gets the shared PageListDialogViewModel from the parent fragment's store, or from the activity's
 * when there is no parent, and a PageListViewModel from the dialog's own store. The lazy getters
 * then expose them and throw IllegalStateException if first read before initViewModels.
 * onInitDataBinding builds the pager adapter, binds the view model and dialog to the layout,
 * empties the toolbar menu and observes items and size. Closing and completing both press back on
 * the dialog and log the host activity's class name.
 */
package com.valnotix.livedewarp.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import callbacks.Callback
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import app.databinding.PdfPageListBinding
import app.listeners2.LiveDataObserver
import pagelist.PdfPageListObserver
import viewmodels.PageListDialogViewModel
import app.bookshelf.PageListViewModel
import com.valnotix.livedewarp.fragment.PdfItemListDialog as ItemListDialog

open class PdfPageListDialog : ItemListDialog<Page, PdfPageListBinding>(2131558659) {
    private var viewModel: PageListDialogViewModel? = null
    private var pageListViewModel: PageListViewModel? = null

    /**
     * Lazy caches the first read, so a later reassignment of viewModel does not change what
     * itemListViewModel returns.
     */
    private val lazyDialogViewModel: PageListDialogViewModel by lazy { checkNotNull(viewModel) }
    private val lazyPageListViewModel: PageListViewModel by lazy { checkNotNull(pageListViewModel) }

    override fun pagesViewModel(): PageListViewModel = lazyPageListViewModel

    override fun onClose() {
        // With no dialog the back press is skipped; the screen view is still logged when an
        // activity is attached.
        dialog?.onBackPressed()
        activity?.let {
            EventLogger.logScreenView(it::class.simpleName)
        }
    }

    override fun onComplete() {
        dialog?.onBackPressed()
        activity?.let {
            EventLogger.logScreenView(it::class.simpleName)
        }
    }

    override fun onInitDataBinding() {
        adapter = object : ImageTextPageListAdapter(
            getChildFragmentManager(),
            getLifecycle()
        ) {}
        getViewBinding().setViewModel(itemListViewModel())
        getViewBinding().setDialog(this)
        viewPager = getViewBinding().content.viewPager
        toolbar = getViewBinding().content.toolbar.also {
            it.menu.clear()
        }
        LiveDataObserver.observe(this, itemListViewModel().items(), PdfPageListObserver(this, 11))
        LiveDataObserver.observe(this, itemListViewModel().size, Callback(16))
    }

    override fun initViewModels() {
        // Taking the store from the parent, or from the activity, lets the dialog and its host
        // share one view-model instance.
        if (getParentFragment() != null) {
            val owner = requireParentFragment()
            viewModel = ViewModelProvider(
                owner.viewModelStore,
                owner.defaultViewModelProviderFactory,
                owner.defaultViewModelCreationExtras
            )[PageListDialogViewModel::class.java]
        } else {
            val owner = requireActivity()
            viewModel = ViewModelProvider(
                owner.viewModelStore,
                owner.defaultViewModelProviderFactory,
                owner.defaultViewModelCreationExtras
            )[PageListDialogViewModel::class.java]
        }
        // This one lives in the dialog's own store and ends with it.
        pageListViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[PageListViewModel::class.java]
    }

    override fun itemListViewModel(): PageListDialogViewModel = lazyDialogViewModel

    companion object
    ;

    /**
     * Page ids replace positions as item ids, so FragmentStateAdapter keeps or drops each page
     * fragment by page. containsItem must then answer for those ids and does so by scanning the
     * current pages.
     */
    abstract inner class ImageTextPageListAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount() = itemListViewModel().itemCount()

        override fun getItemId(i: Int) = itemListViewModel().pages()[i].getLongId()

        override fun containsItem(j: Long): Boolean = itemListViewModel().pages().firstOrNull {
            it.getLongId() == j
        } != null

        override fun createFragment(i: Int): Fragment {
            val page = itemListViewModel().pages()[i]
            val fragment = PdfPageDetailFragment()
            val bundle = Bundle()
            // Each fragment receives its Page as a parcelable under KEY_PAGE.
            bundle.putParcelable("KEY_PAGE", page)
            fragment.arguments = bundle
            return fragment
        }
    }
}
