/*
 * Concrete page list dialog where tapping a page, or the check box, toggles whether the current
 * page is checked in a shared PageListViewModel. The list view model comes from the parent
 * fragment when there is one, else the activity, so checks are visible to the host; the detail
 * view model belongs to this dialog. The adapter makes one SimplePageDetailFragment per page, and
 * the binding shows a 1-based page number and the page count.
 */
package com.valnotix.livedewarp.fragment

import android.os.Bundle
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.core.common.databinding.DialogSimplePageListBinding
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import app.core.common.viewmodel.PageDetailViewModel
import app.core.common.viewmodel.PageListViewModel
import app.helper.ktx.extension.observe
import com.valnotix.scanner.R

class SimplePageListDialog : PageListDialog<DialogSimplePageListBinding>(R.layout.dialog_simple_page_list) {
    lateinit var pageListViewModel: PageListViewModel
    lateinit var pageDetailViewModel: PageDetailViewModel

    lateinit var checkBox: CheckBox

    /**
     * Lazy, so the first read happens after initViewModels has assigned the backing field; reading
     * it earlier throws.
     */
    override val listViewModel: PageListViewModel by lazy { pageListViewModel }
    override val modeViewModel: PageDetailViewModel by lazy { pageDetailViewModel }

    override fun initViewModels() {
        // Scoping to the parent or activity makes the dialog share the host's instance instead of
        // getting its own.
        pageListViewModel = if (parentFragment != null) ViewModelProvider(requireParentFragment())[PageListViewModel::class.java] else ViewModelProvider(requireActivity())[PageListViewModel::class.java]
        pageDetailViewModel = ViewModelProvider(this).get(PageDetailViewModel::class.java)
    }

    override fun initViews() {
        adapter = ImageTextPageListAdapter(childFragmentManager, lifecycle)
        viewBinding.setViewModel(listViewModel)
        viewBinding.setFragment(this)
        viewPager = viewBinding.common.viewPager.apply {
            registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
                // 1-based: pager index 0 shows page number 1.
                override fun onPageSelected(i: Int) = viewBinding.setPageNumber(i+1)
            })
        }
        toolbar = viewBinding.common.toolbar
        checkBox = viewBinding.checkBox.apply {
            setOnClickListener {
                // Does nothing when the current index has no page.
                listViewModel.pageList().getOrNull(listViewModel.currentIndex())?.also { page: Page ->
                    onPageTapped(page)
                }
            }
        }
        observe(listViewModel.pages) { viewBinding.setPageCount(it.size) }
        observe(listViewModel.currentPosition) {
            // Shows unchecked when the position has no page.
            checkBox.isChecked = listViewModel.pageList().getOrNull(it)?.let { page -> listViewModel.isChecked(page) } ?: false
        }
        listViewModel.attach(this)
    }

    // 페이지를 탭하면 선택 상태를 토글한다.
    override fun onPageTapped(page: Page) {
        // Overrides the base full-screen behaviour without calling super, so here a tap only
        // changes the checked state.
        if (listViewModel.isChecked(page)) listViewModel.uncheckPage(page)
        else listViewModel.checkPage(page)
    }

    override fun releaseViews() {

    }

    inner class ImageTextPageListAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(
        fm, lifecycle) {

        override fun getItemCount(): Int = listViewModel.pageCount()
        /**
         * Stable ids from page ids let FragmentStateAdapter keep fragments across
         * notifyDataSetChanged; containsItem must agree, or fragments of removed pages are kept.
         */
        override fun getItemId(position: Int): Long = listViewModel.pageList()[position].id
        override fun containsItem(itemId: Long): Boolean = listViewModel.pageList().find { page -> page.id == itemId } != null
        override fun createFragment(position: Int): Fragment = SimplePageDetailFragment().apply {
            // The page is passed as a Parcelable under KEY_PAGE.
            listViewModel.pageList()[position].also { page: Page -> arguments = Bundle().apply { putParcelable("KEY_PAGE", page) }}
        }
    }
}
