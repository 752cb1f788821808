/*
 * Runs a two-tab bookshelf screen: a view pager with a tab strip, a toolbar and a sort button, all
 * reached through data binding and backed by a BookshelfViewModel. onCreate inflates the layout,
 * gets the view model, hands it a callback and registers lifecycle-bound observers for PDF export
 * and sort order, then sets up the pager and applies the saved sort. A later intent that carries a
 * page under the PDF-export key switches the view model into multi-page export with that page
 * selected. The binding and viewModel fields are lateinit, so the companion helpers and
 * updateSortLabel may run only after onCreate has set them.
 */
package com.valnotix.livedewarp.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valnotix.livedewarp.data.PageItem
import com.valnotix.livedewarp.data.SortOrder
import com.valnotix.livedewarp.databinding.BookshelfBinding
import com.valnotix.livedewarp.listener.PdfExportObserver
import com.valnotix.livedewarp.listener.SortClickListener
import com.valnotix.livedewarp.listener.SortObserver
import com.valnotix.livedewarp.listener.ViewModelCallback
import com.valnotix.livedewarp.util.preference.SortPreference
import app.bookshelf.BookshelfViewModel
import com.valnotix.scanner.R
import n.n.d.y

class BookshelfActivity : AppCompatActivity() {

    companion object {

        fun newIntent(context: Context): Intent = Intent(context, BookshelfActivity::class.java)

        /**
         * While selecting, pager swiping and tab clicks are turned off and the back icon becomes a
         * close icon; passing false restores all three.
         */
        fun setSelectionMode(activity: BookshelfActivity, isSelecting: Boolean) {
            val isNormal = isSelecting.not()

            activity.binding.viewPager.isSwipeEnabled = isNormal
            activity.binding.tabLayout.run {
                (getChildAt(0) as LinearLayout).forEach {
                    it.isClickable = isNormal
                }
            }
            activity.binding.toolbar.setNavigationIcon(if (isSelecting) R.drawable.ic_close else R.drawable.ic_back)
        }

        fun getViewModel(activity: BookshelfActivity): BookshelfViewModel = activity.viewModel
    }

    private val pagerAdapter = PageAdapter()
    private lateinit var binding: BookshelfBinding
    private lateinit var viewModel: BookshelfViewModel

    // Behavior 1: only the fragment of the current page is resumed
    inner class PageAdapter : y(supportFragmentManager, 1) {
        /**
         * Two pages: position 0 shows PageItemFragment and every other position shows
         * BookItemFragment, and getPageTitle follows the same split.
         */
        override fun getCount(): Int = 2
        override fun getItem(position: Int): Fragment = when (position) {
            0 -> PageItemFragment()
            else -> BookItemFragment()
        }

        override fun getPageTitle(position: Int): CharSequence? = when (position) {
            0 -> getString(R.string.bookshelf_page)
            else -> getString(R.string.bookshelf_book)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bookshelf)
        viewModel = ViewModelProvider(this).get(BookshelfViewModel::class.java)
        // The observers are tied to this activity's lifecycle, so they stop receiving updates once
        // it is destroyed.
        viewModel.callback = ViewModelCallback(this)
        viewModel.pdfExport.observe(this, PdfExportObserver(this))
        viewModel.sortOrder.observe(this, SortObserver(this))

        setSupportActionBar(binding.toolbar)

        binding.viewPager.run {
            adapter = pagerAdapter
            isSwipeEnabled = true
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.sortButton.setOnClickListener(SortClickListener(this))
        // Must follow the view model assignment, because updateSortLabel calls viewModel.sort.
        updateSortLabel()

        // Status bar and Navigation bar
        window.run {
            val flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            val color = ContextCompat.getColor(context, R.color.white)

            // The light navigation bar flag and colour apply only on API 26 and up. There,
            // systemUiVisibility becomes LIGHT_STATUS_BAR or LIGHT_NAVIGATION_BAR; below that it
            // is LIGHT_STATUS_BAR alone.
            var decorFlags = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                decorFlags = decorFlags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                navigationBarColor = color
            }

            statusBarColor = color
            decorView.systemUiVisibility = flags or decorFlags
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A page the view model cannot find, where indexOf returns -1, is ignored. Otherwise the
        // mode and the export flag are set before the page is selected.
        intent.getParcelableExtra<PageItem>(IntentFactory.KEY_PDF_EXPORT)?.also { page ->
            if (viewModel.indexOf(page) != -1) {
                viewModel.setMode(BookshelfViewModel.ViewModelMode.MULTI_PDF_EXPORT)
                viewModel.pdfExport.value = true
                viewModel.selectPage(viewModel.indexOf(page))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded with this activity, whatever its request code.
        c.i.a.c.x.w.a(this, requestCode, resultCode, data)
    }

    fun updateSortLabel() {
        // Maps each stored preference to a label, an arrow icon and a matching sort call. The two
        // descending orders use ic_sort_up and the two ascending orders use ic_sort_down. A value
        // that matches none of the four branches leaves the button and the order unchanged.
        when (SortPreference.load(this)) {
            SortPreference.NEW_FIRST -> {
                binding.sortButton.setText(R.string.sort_date_desc)
                binding.sortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sort_up, 0)
                viewModel.sort(SortOrder.NEW_FIRST)
            }
            SortPreference.OLD_FIRST -> {
                binding.sortButton.setText(R.string.sort_date_asc)
                binding.sortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sort_down, 0)
                viewModel.sort(SortOrder.OLD_FIRST)
            }
            SortPreference.PAGE_NUM_DESC -> {
                binding.sortButton.setText(R.string.sort_pagenum_desc)
                binding.sortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sort_up, 0)
                viewModel.sort(SortOrder.PAGE_NUM_DESC)
            }
            SortPreference.PAGE_NUM_ASC -> {
                binding.sortButton.setText(R.string.sort_pagenum_asc)
                binding.sortButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sort_down, 0)
                viewModel.sort(SortOrder.PAGE_NUM_ASC)
            }
        }
    }

    object IntentFactory {
        const val KEY_PDF_EXPORT = "KEY_PDF_EXPORT"

        /**
         * Stores the page under any key given, but onNewIntent reads only KEY_PDF_EXPORT.
         */
        fun newIntentWithKey(context: Context, key: String, page: PageItem): Intent =
            Intent(context, BookshelfActivity::class.java).apply {
                putExtra(key, page)
            }

        fun newPdfExportIntent(context: Context, page: PageItem): Intent =
            newIntentWithKey(context, KEY_PDF_EXPORT, page)
    }
}
