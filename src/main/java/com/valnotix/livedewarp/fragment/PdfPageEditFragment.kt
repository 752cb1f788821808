/*
 * Shows a book's pages in a three-column grid where the user picks pages by tap, long-press drag,
 * section header or a select-all menu item. onCreate reads the Book argument and a saved list of
 * ids, and onBindingCreated hands both, with the page DAO and the sort, to a PdfPageEditViewModel
 * that holds the selection. Three observers built with kinds 0, 1 and 2 follow the view model's
 * items, selected items and selection state. The nested PageAdapter reads selection from that view
 * model and writes drag selection back to it, shifting grid positions past any section headers.
 */
package com.valnotix.livedewarp.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import cachekeys.CacheKey
import callbacks.Callback
import com.bumptech.glide.Glide
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.ExportPdfEditActivity
import com.valnotix.livedewarp.system.DragSelectConfig
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import common.Databases
import pages.PageFiles
import app.camera.getPageFile
import compat.Bundles
import databinding.PageHeaderBinding
import com.valnotix.livedewarp.fragment.PdfPageItemBinding as PageItemBinding
import app.databinding.PdfPageEditBinding
import dragselect.DragSelectMode
import dragselect.DragSelectReceiver
import dragselect.DragSelectTouchListener
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup as SectionSpanSizeLookup
import helpers.StateChecks
import imaging.ImageOptions
import app.listeners2.LiveDataObserver
import model.Book
import observation.LiveDataSubscriptions
import pageedit.PdfPageEditObserver
import app.prefs.AppPrefs
import app.adapter.SectionHeader
import com.valnotix.livedewarp.fragment.TypedSectionedAdapter as SectionedListAdapter
import sorting.PagesSort
import storage.SavedLists
import text.Texts
import viewholders.HeaderViewHolder
import viewholders.ItemViewHolder
import viewmodels.PdfPageEditViewModel
import viewmodels.PdfPageEditViewModelFactory
import java.text.SimpleDateFormat
import java.util.Locale

class PdfPageEditFragment : BaseFragment<PdfPageEditBinding>(2131558684) {
    /**
     * Assigned in onBindingCreated; onSaveInstanceState checks isInitialized first, so a save
     * before then writes no selection.
     */
    lateinit var viewModel: PdfPageEditViewModel
    private lateinit var book: Book
    /**
     * Filled from pdf_export.dat in onCreate and passed to the view-model factory; stays empty
     * when readList returns null.
     */
    private val exportedIds = mutableListOf<String>()
    /**
     * Read once at construction, so labels, sectioning and the index mapping in setSelected keep
     * this sort for the fragment's lifetime.
     */
    private val sort: PagesSort = AppPrefs.getBookshelfPagesSort()

    // Section headers (view type 0) take the full row of three columns.
    private val sectionedSpanSizeLookup = object : SectionSpanSizeLookup() {
        // Bounds are checked before getItemViewType is called: a negative position, or one at or
        // past innerAdapter.itemCount, gets one column without being looked up.
        override fun getSpanSize(i: Int): Int {
            val pageAdapter: PageAdapter = pageAdapter
            return if (i >= pageAdapter.innerAdapter.itemCount || i < 0 || pageAdapter.getItemViewType(
                    i
                ) != 0
            ) {
                1
            } else {
                3
            }
        }
    }

    private val pageAdapter: PageAdapter = PageAdapter().apply {
        setHasStableIds(true)
        // With page-number sort no key provider is set and the grid has no headers; any other sort
        // groups pages under headers keyed by Callback(15).
        sectionKeyProvider = if (StateChecks.isSortedByPageNo(sort)) null else Callback(15)
    }

    /**
     * Set in onViewCreated; onItemLongClick needs it to start a drag.
     */
    private lateinit var dragSelectTouchListener: DragSelectTouchListener

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Missing arguments or a missing KEY_BOOK parcelable throw, so the fragment cannot start
        // without a book.
        val param = arguments?.let {
            Bundles.getParcelable(it, "KEY_BOOK", Book::class.java)
        } ?: throw Exception("book == null")
        book = param
        SavedLists.readList("pdf_export.dat")?.let { exportedIds.addAll(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(2131689479, menu)
        val item: MenuItem? = menu.findItem(R.id.menu_select_all)
        if (item != null) {
            // The title follows the same test onOptionsItemSelected uses. With no pages, 0 equals
            // 0, so the all-selected title shows and a tap calls deselectAll.
            item.setTitle(if (viewModel.selectedCount() == viewModel.itemCount()) 2132018700 else 2132018699)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_select_all) {
            // Equal counts mean everything is selected, so the tap clears; any smaller count
            // selects all.
            if (viewModel.selectedCount() == viewModel.itemCount()) {
                viewModel.deselectAll()
            } else {
                viewModel.selectAll()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::viewModel.isInitialized) {
            requireContext()
            // The same bundle is later passed to restoreState in onBindingCreated when the
            // fragment is recreated.
            outState.putStringArray(
                "KEY_SELECTED_ITEM_IDS",
                viewModel.selectedIds().toTypedArray()
            )
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Three spans match the 3 that the span lookup gives headers.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = sectionedSpanSizeLookup
        }
        binding.recyclerView.adapter = pageAdapter
        // The adapter is passed as the drag receiver; its isIndexSelectable, isSelected and
        // setSelected overrides answer for grid positions.
        dragSelectTouchListener =
            DragSelectTouchListener(requireContext(), pageAdapter, DragSelectConfig(18))
        binding.recyclerView.addOnItemTouchListener(dragSelectTouchListener)
        setHasOptionsMenu(true)
    }

    override fun onBindingCreated(bundle: Bundle?) {
        // The factory gets the same list object filled in onCreate.
        val factory = PdfPageEditViewModelFactory(Databases.get().pageDao(), book, sort, exportedIds)
        val vm = ViewModelProvider(
            viewModelStore,
            factory,
            defaultViewModelCreationExtras
        )[PdfPageEditViewModel::class.java]
        viewModel = vm
        // A bundle is present only when the fragment is being recreated.
        if (bundle != null) {
            vm.restoreState(requireContext(), bundle)
        }
        binding.setFragment(this)
        binding.setViewModel(viewModel)
        // Child 0 is the grid; onPagesChanged switches to child 1 when the list is empty.
        binding.viewFlipper.setDisplayedChild(0)
        LiveDataObserver.observe(this, viewModel.items(), PdfPageEditObserver(this, 0))
        // Unlike the other two, this subscription is not given the fragment as lifecycle owner.
        LiveDataSubscriptions.subscribe(viewModel.selectedItems, PdfPageEditObserver(this, 1))
        LiveDataObserver.observe(this, viewModel.selectionState(), PdfPageEditObserver(this, 2))
    }

    fun updateTitle() {
        // No selection shows a fixed string; otherwise the string is formatted with the selected
        // count.
        val title: String = if (viewModel.selectedCount() == 0) {
            Texts.getString(context, 2132017281)
        } else {
            val activity = context
            Texts.formatString(
                activity,
                2132018237,
                viewModel.selectedCount()
            )
        }
        val parentAc = activity
        // The action bar is touched only when the host is ExportPdfEditActivity; any other host
        // gets only the menu refresh below.
        if (parentAc is ExportPdfEditActivity) {
            val actionBar = parentAc.getSupportActionBar()
            if (actionBar != null) {
                actionBar.o(true)
                actionBar.s(title)
            }
        }
        // Invalidating makes the menu rebuild, so onCreateOptionsMenu picks the select-all title
        // again for the new count.
        activity?.invalidateOptionsMenu()
    }

    /** The folder's pages changed (PdfPageEditObserver kind 0): the grid shows them. */
    fun onPagesChanged(pages: List<Page>) {
        pageAdapter.submitList(pages)
        binding.viewFlipper.displayedChild = if (pages.isEmpty()) 1 else 0
    }

    /** The selection changed (PdfPageEditObserver kinds 1, 2): marks, title and menu follow it. */
    @Suppress("NotifyDataSetChanged")
    fun onSelectionChanged() {
        // Any page mark and any header's all-selected state may change, so every row is rebound.
        pageAdapter.notifyDataSetChanged()
        updateTitle()
    }

    companion object

    interface OnPageEditDoneCallback {
    }

    /**
     * Inner so it can read the fragment's viewModel, sort and dragSelectTouchListener. Rows are
     * either section headers or pages.
     */
    inner class PageAdapter : SectionedListAdapter<Page>(), DragSelectReceiver {
        /**
         * Two-digit year and Locale.US keep the date label short and independent of the device
         * locale.
         */
        private val dateFormat = SimpleDateFormat("yy.MM.dd HH:mm:ss", Locale.US)
        override fun onCreateHeaderViewHolder(parent: ViewGroup): ViewHolder {
            return HeaderViewHolder(parent)
        }

        override fun onCreateItemViewHolder(parent: ViewGroup): ViewHolder {
            return ItemViewHolder(parent)
        }

        override fun isSelectionEnabled(): Boolean {
            return true
        }

        /**
         * A header shows as selected only when areAllSelected holds for every page of its section.
         */
        override fun isHeaderSelected(header: SectionHeader): Boolean {
            return viewModel.areAllSelected(getSectionItems(header))
        }

        override fun isItemSelected(page: Page?): Boolean {
            return if (page != null) {
                viewModel.isSelected(page)
            } else {
                false
            }
        }

        /**
         * Header rows are not Pages, so a drag skips them.
         */
        override fun isIndexSelectable(i: Int): Boolean = getItem(i) is Page

        override fun isSelected(i: Int): Boolean {
            val item = getItem(i)
            var z = false
            if (item is Page) {
                if (viewModel.isSelected(getItem(i) as Page)) {
                    z = true
                }
            }
            return z
        }

        override fun setSelected(i: Int, z: Boolean) {
            if (StateChecks.isSortedByPageNo(sort)) {
                viewModel.setSelected(i, z)
            } else {
                // Grid positions count headers, view-model indices do not. Example: at position 7
                // with getSectionIndex(7) returning 2, the view model gets index 5.
                viewModel.setSelected(i - getSectionIndex(i), z)
            }
        }

        override fun getStableId(page: Page) = page.getLongId()

        override fun onBindHeaderViewHolder(
            holder: ViewHolder, sectionHeader: SectionHeader, i: Int
        ) {
            val headerViewHolder = holder as HeaderViewHolder
            val binding = headerViewHolder.binding as PageHeaderBinding
            binding.invalidateAll()
            binding.setAdapter(this@PageAdapter)
            binding.setHeader(sectionHeader)
            binding.title.setText(sectionHeader.value.toString())
            binding.executePendingBindings()
        }

        override fun onBindItemViewHolder(holder: ViewHolder, page: Page, i: Int) {
            val itemViewHolder = holder as ItemViewHolder
            val binding = itemViewHolder.binding as PageItemBinding

            val textView = binding.label
            val imageView = binding.thumbnail

            binding.setPage(page)
            binding.setAdapter(this@PageAdapter)
            // Pending bindings run now, so the label text and style set below are applied after
            // them.
            binding.executePendingBindings()

            if (StateChecks.isSortedByPageNo(sort)) {
                // Page numbers are stored from zero: pageNo 0 is shown as 1.
                textView.text = (page.getPageNo().toInt() + 1).toString()
                textView.setTypeface(null, Typeface.BOLD)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
            } else {
                textView.text = dateFormat.format(page.getDate())
                textView.setTypeface(null, Typeface.NORMAL)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f)
            }

            // Dewarped pages show their page file. The cache signature joins path and
            // lastModified, so a file rewritten at the same path loads fresh instead of from
            // Glide's cache.
            if (StateChecks.isDewarped(page.getBriderioState())) {
                if (page.getPageFile().exists()) {
                    Glide.with(holder.itemView)
                        .load(page.getPageFile())
                        .apply(ImageOptions.defaultOptions())
                        .signature(
                            CacheKey(
                                "${page.path}:${page.getPageFile().lastModified()}"
                            )
                        )
                        .into(imageView)
                } else {
                    // Clearing drops any pending load, so a recycled holder shows no image left
                    // over from an earlier page.
                    Glide.with(holder.itemView).clear(imageView)
                    imageView.setImageDrawable(null)
                }
            } else {
                // Pages that are not dewarped show their source file, with no signature.
                Glide.with(holder.itemView)
                    .load(PageFiles.sourceFile(page))
                    .apply(ImageOptions.defaultOptions())
                    .into(imageView)
            }
        }

        override fun onHeaderClick(header: SectionHeader) {
            // A header tap toggles all pages of that section at once.
            viewModel.toggleItems(getSectionItems(header))
        }

        override fun onItemClick(item: Page) {
            viewModel.toggleItem(item)
        }

        override fun onItemLongClick(item: Page) {
            val pageAdapter = pageAdapter
            viewModel.toggleItem(item)
            val indexOfItem: Int = pageAdapter.indexOfItem(item)
            // The long-pressed page is toggled first, so the drag mode follows its new state: now
            // selected starts SELECT, now unselected starts UNSELECT.
            dragSelectTouchListener.startDragSelection(
                indexOfItem, if (pageAdapter.isSelected(
                        indexOfItem
                    )
                ) DragSelectMode.SELECT else DragSelectMode.UNSELECT
            )
        }
    }
}
