/*
 * Shows trashed entries as a three-column grid and lets the user open folders, preview pages, and
 * pick entries to restore or delete for good. With no KEY_TRASH argument it shows the root list,
 * split by section headers; with a folder argument it shows that folder's contents. The view
 * model's LiveData drives the screen: trashes feed the sectioned adapter, selectedIdSet triggers
 * redraws, action swaps the bottom buttons, isEditMode arms the back callback, and selectionMode
 * refreshes the action bar. Deleting and restoring run behind a progress UI through TrashManager,
 * then lower the stored page count of the folder being shown. initViewModels hands trashPath,
 * which onCreate resolves, to the view model factory.
 */
package com.valnotix.livedewarp.fragment

import android.os.Bundle
import android.support.v4.media.session.a_2
import app.db.page.TrashManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.TrashActivity
import app.adapter.SectionHeader
import app.adapter.SectionedListAdapter
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.livedewarp.system.FastScroller
import com.valnotix.livedewarp.system.PositionMapper
import com.valnotix.livedewarp.system.SelectionListener
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash

import app.camera.AppDatabase as BookshelfDb
import data.dewarpedImage
import data.rawImage

import databinding.FragmentTrashBinding
import databinding.ItemTrashBinding
import databinding.ItemTrashHeaderBinding

import briderio.isDone

import dragselect.DragSelectMode
import dragselect.DragSelectReceiver
import dragselect.DragSelectTouchListener

import extensions.observe

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup as GridSpanSizeLookup

import selection.SectionHeaderKeySelector

import input.ime.AndroidUtils.runWithProgress

import com.valnotix.livedewarp.fragment.TrashStrings as StringUtils
import toast.ToastUtils

import viewholder.TrashHeaderViewHolder
import viewholder.TrashItemViewHolder

import viewmodel.SelectionViewModelFactory
import viewmodel.TrashAction
import viewmodel.TrashSharedViewModel
import app.bookshelf.TrashListViewModel as TrashViewModel
import viewmodel.TrashViewModelFactory

import java.util.Locale

class TrashFragment : BaseFragment<FragmentTrashBinding>(R.layout.fragment_trash), View.OnClickListener {

    /**
     * Assigned in initViewModels. Every adapter callback, observer and menu handler reads it, so
     * none of them may run before that assignment.
     */
    private lateinit var viewModel: TrashViewModel
    /**
     * Created in onViewCreated after the adapter is attached; onItemLongClicked starts drag
     * selection through it.
     */
    private lateinit var dragSelectTouchListener: DragSelectTouchListener
    /**
     * Folder entry this screen shows, read from KEY_TRASH; null means the root list. It decides
     * the section-index correction, the header key selector and whether the clear menu item is
     * visible.
     */
    private var trash: Trash? = null
    /**
     * Path of the shown folder, handed to TrashViewModelFactory. It stays null at the root, and
     * also when the trash entry is not a folder or no folder row matches its id.
     */
    private var trashPath: String? = null
    private var isSelectionMode: Boolean = false
    /**
     * Set by the fast scroller's listener. While true, bindItemViewHolder blanks cells instead of
     * querying the database and loading images; onScrollEnded then rebinds everything.
     */
    private var isScrolling: Boolean = false

    /**
     * Starts disabled and follows isEditMode. When enabled, Back leaves the current action and
     * drops the selection instead of popping this fragment.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.setAction(TrashAction.NONE)
            viewModel.clearSelection()
        }
    }

    /**
     * After "delete forever" (TrashFragmentCallback kind 0): the selection is cleared, the list
     * redrawn, and selection mode left (the back callback follows the edit mode).
     */
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        viewModel.setAction(TrashAction.NONE)
        viewModel.clearSelection()
        adapter.notifyDataSetChanged()
        backPressedCallback.isEnabled = false
    }

    /**
     * Items take one of the grid's three columns; headers and any other view type take GRID, a
     * full row. For example, a header at 0 fills row one and items 1 to 3 share row two. Positions
     * outside the inner adapter's range fall back to 1.
     */
    private val sectionedSpanSizeLookup = object : GridSpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (position < adapter.innerAdapter.itemCount && position >= 0) {
                when (adapter.getItemViewType(position)) {
                    ITEM -> {
                        1
                    }
                    else -> {
                        GRID
                    }
                }
            } else {
                1
            }
        }

    }

    /**
     * Also serves as the drag-select receiver, so every position it receives is an adapter
     * position that counts header rows.
     */
    private val adapter = object : SectionedListAdapter(), DragSelectReceiver {
        override fun setItemSelected(position: Int, isSelected: Boolean) {
            // 루트 목록에서는 섹션 헤더 수만큼 위치를 보정
            val sectionIndex = if (trash == null) getSectionIndex(position) else 0
            // Inside a folder the value subtracted is zero, so the adapter position goes straight
            // to selectAt.
            viewModel.selectAt(position - sectionIndex, isSelected)
        }

        // Header rows can never be picked by a drag; only Trash rows qualify.
        override fun isSelectable(position: Int): Boolean {
            return getItem(position) is Trash
        }

        // For Trash rows the answer comes from viewModel.isSelectable; headers always report
        // false. onItemLongClicked reads this to choose the drag mode.
        override fun isSelected(position: Int): Boolean {
            return if (getItem(position) is Trash) {
                viewModel.isSelectable(getItem(position) as Trash)
            } else false
        }

        override fun createHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return TrashHeaderViewHolder(parent)
        }

        override fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return TrashItemViewHolder(
                ItemTrashBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        // Casts to Trash, so it must only be called with item rows. setHasStableIds(true) below
        // depends on these ids.
        override fun getStableItemId(item: Any?): Long {
            return (item as Trash).id
        }

        override fun isSelectionEnabled(): Boolean {
            return viewModel.isSelectionMode()
        }

        // The header's check state comes from the view model, judged on the items getSectionItems
        // returns for that header.
        override fun isHeaderSelectable(header: SectionHeader): Boolean {
            return viewModel.isSectionSelected(getSectionItems(header))
        }

        override fun isItemSelectable(item: Any?): Boolean {
            val clickedTrash = item as Trash?
            return if (clickedTrash != null) {
                viewModel.isSelectable(clickedTrash)
            } else false
        }

        override fun bindHeaderViewHolder(
            holder: RecyclerView.ViewHolder,
            header: SectionHeader,
            position: Int
        ) {
            val binding = (holder as TrashHeaderViewHolder).binding as ItemTrashHeaderBinding
            val sectionHeader = getItem(position) as SectionHeader
            // The n_items format string is filled with the header's value under Locale.US, so
            // digits do not follow the device locale.
            val format = requireContext().getString(R.string.n_items)
            binding.invalidateAll()
            binding.listener = this
            binding.header = header
            binding.title.text = String.format(Locale.US, format, sectionHeader.value)
            // The first header (position 0) uses its own top margin; every later header uses the
            // header height as its margin.
            val margin = if (position > 0) resources.getDimensionPixelSize(R.dimen.trash_header_height)
            else resources.getDimensionPixelSize(R.dimen.trash_header_first_top_margin)
            binding.topMargin = margin
            // Applies the bindings at once so a recycled header never shows the previous section's
            // text or margin.
            binding.executePendingBindings()
        }

        override fun bindItemViewHolder(
            holder: RecyclerView.ViewHolder,
            item: Any?,
            position: Int
        ) {
            val trash = item as Trash
            val binding = (holder as TrashItemViewHolder).binding as ItemTrashBinding

            // During a fast scroll the cell is emptied and returns early, skipping the database
            // lookups and the Glide request below.
            if (isScrolling) {
                binding.trash = null
                binding.title.text = null
                binding.count.visibility = View.GONE
                binding.thumbnail.setImageDrawable(null)
                binding.executePendingBindings()
                return
            }

            binding.trash = trash
            val title = binding.title
            binding.listener = this
            binding.executePendingBindings()

            val context = requireContext()
            title.text = a_2.p(context, trash)
            // The title is always set to 12sp here, whatever size the layout gives it.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            // A folder shows how many pages it holds below its title.
            val trashedFolder = if (trash.isFolder) BookshelfDb.getDefault().folderDao().firstOrNull(trash.id) else null
            // The count is null for non-folders and for folders with no folder row, and then the
            // count line is hidden.
            val pageCount = trashedFolder?.count
            // The count is passed both as the plural quantity and as the format argument, for
            // example "3" picking the plural form and filling it in.
            binding.count.text = pageCount?.let { resources.getQuantityString(R.plurals.trash_folder_page_count, it, it) }
            binding.count.visibility = if (pageCount != null) View.VISIBLE else View.GONE
            // 폴더는 폴더 안 첫 항목의 페이지를 썸네일로 사용
            val image: Page? = if (trash.isFolder) {
                val folder = trashedFolder
                if (folder != null) {
                    // Only the folder's first entry is checked. If that entry is itself a folder,
                    // or has no page, the cell gets no thumbnail; nested folders are not searched.
                    val firstTrash: Trash? = BookshelfDb.getDefault().trashDao().firstOrNull(folder.path())
                    if (firstTrash != null && firstTrash.isFolder.not()) {
                        val page = BookshelfDb.getDefault().pageDao().findByTrashId(firstTrash.id)
                        page?.page
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                // A plain entry uses the page stored under its own trash id; the result is null
                // when none exists.
                val page = BookshelfDb.getDefault().pageDao().findByTrashId(trash.id)
                page?.page
            }

            if (image != null) {
                binding.page = image
                // Pages whose briderio is done show the dewarped image. All others show the raw
                // capture.
                Glide.with(holder.itemView)
                    .load(if (image.briderioState.isDone()) image.dewarpedImage() else image.rawImage())
                    .E(DrawableTransitionOptions.withCrossFade())
                    .into(binding.thumbnail)
            } else {
                // Cancels any pending load and empties the view so a recycled cell does not keep
                // another entry's thumbnail.
                Glide.with(holder.itemView).clear(binding.thumbnail)
            }
        }

        // Tapping a header hands all of that section's items to selectSection.
        override fun onHeaderClicked(header: SectionHeader) {
            viewModel.selectSection(getSectionItems(header))
        }

        // Outside selection mode, a folder opens a new TrashFragment for it, placed on the back
        // stack so Back returns to the parent list, and a page opens the preview dialog. In
        // selection mode the tap goes to selectTrash instead.
        override fun onItemClicked(item: Any?) {
            val clickedTrash = item as Trash
            if (!viewModel.isSelectionMode()) {
                if (clickedTrash.isFolder) {
                    val folderFragment = TrashFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("KEY_TRASH", clickedTrash)
                        }
                    }
                    requireActivity().supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.fragment_container,
                            folderFragment,
                            null
                        )
                        .addToBackStack(null)
                        .commit()
                } else {
                    // The index is taken in currentTrashes, which has no header rows, not as the
                    // adapter position; it is -1 if the id is missing.
                    val clickedPosition = viewModel.currentTrashes.indexOfFirst { trash ->
                        trash.id == clickedTrash.id
                    }
                    val dialog = ImageTextTrashListDialog()
                    dialog.arguments = Bundle().apply {
                        putInt("KEY_POSITION", clickedPosition)
                        // The dialog receives the folder this screen shows (null at the root), not
                        // the clicked entry.
                        putParcelable("KEY_TRASH", this@TrashFragment.trash)
                    }
                    dialog.show(childFragmentManager, null)
                }
            } else {
                viewModel.selectTrash(clickedTrash)
                EventLogger.log("TrashFragment", "clickTrash")
            }
        }

        // A long press enters the UNDECIDED action when not already selecting, selects the entry,
        // and then starts a drag from its adapter position. The drag mode follows the entry's
        // state after that selection, so dragging extends the same choice to the cells it crosses.
        override fun onItemLongClicked(item: Any?) {
            val clickedTrash = item as Trash
            if (viewModel.isSelectionMode().not()) {
                viewModel.setAction(TrashAction.UNDECIDED)
            }
            viewModel.selectTrash(clickedTrash)
            val targetItemPosition = indexOfItem(clickedTrash)
            val selected = isSelected(targetItemPosition)
            val mode = if (selected) DragSelectMode.SELECT else DragSelectMode.UNSELECT
            dragSelectTouchListener.startDragSelection(targetItemPosition, mode)
            EventLogger.log("TrashFragment", "longClickTrash")
        }
    }.apply {
        // Stable ids come from getStableItemId, so header rows must never reach it.
        setHasStableIds(true)
    }

    /**
     * Only acts when this screen shows a folder that has a folder row. It lowers that row's stored
     * page count by the number of entries handled and writes it back; for example, 10 minus 3
     * restored leaves 7. At the root it does nothing.
     */
    private fun subtractTrashCount(count: Int) {
        if (trash != null) {
            val folderDao = BookshelfDb.getDefault().folderDao()
            val folder = if (trash!!.isFolder) folderDao.firstOrNull(trash!!.id) else null
            if (folder != null) {
                folder.count -= count
                folderDao.update(folder)
            }
        }
    }

    private fun updateActionButtons(action: TrashAction) {
        // NONE and UNDECIDED show the menu group; DELETE and RESTORE show the single action button
        // instead.
        if (listOf(TrashAction.NONE, TrashAction.UNDECIDED).contains(action)) {
            binding.actionMenuGroup.visibility = View.VISIBLE
            binding.actionButtonGroup.visibility = View.GONE
        } else {
            binding.actionMenuGroup.visibility = View.GONE
            binding.actionButtonGroup.visibility = View.VISIBLE
        }

        when (action) {
            TrashAction.NONE -> {
                // Text is blanked and an empty listener replaces the previous one, so an old
                // action cannot fire from this state.
                binding.actionButton.text = ""
                binding.actionButton.setOnClickListener { }
            }
            TrashAction.UNDECIDED -> {
                binding.actionButton.setText(R.string.select)
                // In the UNDECIDED state, pressing the button moves to the RESTORE action.
                binding.actionButton.setOnClickListener { viewModel.setAction(TrashAction.RESTORE) }
            }
            TrashAction.DELETE -> {
                binding.actionButton.setText(R.string.delete)
                binding.actionButton.setOnClickListener { onDeleteClick() }
            }
            TrashAction.RESTORE -> {
                binding.actionButton.setText(R.string.restore)
                binding.actionButton.setOnClickListener { onRestoreClick() }
            }
            else -> {}
        }
    }

    /**
     * The up indicator is a close icon while selecting and a back arrow otherwise, tinted with
     * viewer_bar_icon. It runs on every selectionMode change.
     */
    private fun setupActionBar() {
        val activity = activity as AppCompatActivity
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(
                context?.let { context ->
                    ToastUtils.getDrawable(
                        when (viewModel.isSelectionMode()) {
                            true -> R.drawable.ic_baseline_close_24
                            else -> R.drawable.ic_baseline_arrow_back_24
                        },
                        context, R.color.viewer_bar_icon
                    )
                }
            )
        }
        // Rebuilding the menu makes onCreateOptionsMenu switch between the selection menu and the
        // normal menu.
        this.activity?.invalidateOptionsMenu()
    }

    private fun updateTitle() {
        // The value -1 means the screen is not in selection mode. For example, with 4 picked the
        // title becomes n_selected filled with 4, and with 0 picked it becomes the plain trash
        // title.
        val selected = viewModel.takeIf { it.isSelectionMode() }?.selectedCount() ?: -1
        val title: CharSequence = when (selected) {
            -1 -> a_2.o(requireContext(), trash)
            0 -> StringUtils.getString(context, R.string.trash)
            else -> StringUtils.getString(
                context,
                R.string.n_selected,
                viewModel.selectedCount()
            )
        }

        // The title is shown only when the host is TrashActivity. It goes to the activity's own
        // title view, and the action bar's built-in title is hidden.
        activity?.let { activity ->
            if (activity is TrashActivity) {
                activity.supportActionBar?.setDisplayShowTitleEnabled(false)
                activity.viewBinding.title.text = title
            }
        }
        activity?.invalidateOptionsMenu()
    }

    /**
     * Reached from the layout's delete and restore buttons through binding.setFragment; any other
     * id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.delete -> {
                onDeleteClick()
            }
            R.id.restore -> {
                onRestoreClick()
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BundleCompat reads the parcelable in a way that works on every API level; a missing
        // argument leaves trash null.
        trash = arguments?.let { BundleCompat.getParcelable(it, "KEY_TRASH", Trash::class.java) }

        // trashPath is reset first, so it is set only when the argument is a folder with a
        // matching folder row.
        trashPath = null
        if (trash != null) {
            val folder = if (trash!!.isFolder) BookshelfDb.getDefault().folderDao().firstOrNull(trash!!.id) else null
            if (folder != null) {
                this.trashPath = folder.path()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // In selection mode the selectAll item reads "select none" once every item is picked; for
        // example, 5 of 5 shows select_none and 4 of 5 shows select_all.
        if (viewModel.isSelectionMode()) {
            inflater.inflate(R.menu.menu_trash_selected, menu)
            menu.findItem(R.id.selectAll)?.let { item ->
                val count = viewModel.selectedCount()
                item.setTitle(
                    when (count == viewModel.itemCount) {
                        true -> R.string.select_none
                        else -> R.string.select_all
                    }
                )
            }
        } else {
            inflater.inflate(R.menu.menu_trash, menu)

            // 최상위 목록에서만 비우기 메뉴 표시
            (activity as? TrashActivity)?.let { activity ->
                val isFolder = trash == null
                // These items are looked up on the activity toolbar's menu, not on the menu passed
                // in here (which may not hold them yet while the menu is rebuilt).
                activity.viewBinding.toolbar.menu.findItem(R.id.clear)?.apply {
                    setVisible(isFolder)
                }
            }

            // 서랍 아이템 없을때 메뉴 변경
            (activity as? TrashActivity)?.let { activity ->
                val areAllTrashesSelected = viewModel.currentTrashes.isNotEmpty()
                val clearTrashMenu = activity.viewBinding.toolbar.menu.findItem(R.id.clear)
                val recoverTrashMenu = activity.viewBinding.toolbar.menu.findItem(R.id.select)
                clearTrashMenu?.isEnabled = areAllTrashesSelected
                recoverTrashMenu?.isEnabled = areAllTrashesSelected
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val activity = activity as TrashActivity
        // Removes the toolbar click listener so the activity's toolbar does not keep a reference
        // tied to this view.
        activity.viewBinding.toolbar.setOnClickListener(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Enters the UNDECIDED action, which turns on selection mode without choosing
            // anything.
            R.id.select -> {
                viewModel.setAction(TrashAction.UNDECIDED)
                EventLogger.log("TrashFragment", "select")
            }
            R.id.clear -> {

                val context = requireContext()
                // The list is read when the menu item is tapped, before the confirmation, so the
                // delete and the count subtraction act on that snapshot.
                val list = BookshelfDb.getDefault().trashDao().getAllForExport()
                MaterialAlertDialogBuilder(context, R.style.AppTheme_MaterialAlertDialog512)
                    .setTitle(R.string.delete_all_items_in_the_trash)
                    .setPositiveButton(R.string.yes) { _, _ ->
                        runWithProgress(requireActivity(), getString(R.string.deleting), { _ ->
                            TrashManager.deleteForever(context, list, "TrashFragment")
                            subtractTrashCount(list.size)
                            ToastUtils.show(context, R.string.toast_item_deleted)
                        }, {})
                    }
                    .setNegativeButton(R.string.no, null)
                    .show()
                EventLogger.log("TrashFragment", "clear")
            }
            R.id.selectAll -> {
                val count = viewModel.selectedCount()
                // Uses the same rule as the menu title: when everything is picked the selection is
                // cleared, and otherwise all items are selected.
                if (count == viewModel.itemCount) {
                    viewModel.clearSelection()
                    EventLogger.log("TrashFragment", "selectNone")
                } else {
                    viewModel.selectAll()
                    EventLogger.log("TrashFragment", "selectAll")
                }
            }
        }
        // Returns the superclass result, so this handler does not itself mark the item as
        // consumed.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        // Three columns, matching GRID and the value passed to TrashViewModelFactory.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = sectionedSpanSizeLookup
        }

        binding.recyclerView.adapter = adapter
        // A pick (or one taken back) redraws the cells' selection marks.
        observe(viewModel.selectedIdSet, { adapter.notifyItemRangeChanged(0, adapter.itemCount) })
        // Each new list goes to the sectioned adapter, which adds the header rows.
        observe(viewModel.trashes, { adapter.submitList(it) })
        observe(viewModel.action, { updateActionButtons(it) })
        observe(viewModel.isEditMode, { backPressedCallback.isEnabled = it })
        observe(viewModel.selectionMode, { setupActionBar() })

        setupActionBar()
        updateTitle()
        // Built after the adapter is attached, because drag selection calls back into the
        // adapter's DragSelectReceiver methods.
        dragSelectTouchListener = DragSelectTouchListener(requireContext(), adapter, PositionMapper(18))
        binding.recyclerView.addOnItemTouchListener(dragSelectTouchListener)
        // Applies the current action's buttons immediately rather than waiting for the observer.
        updateActionButtons(viewModel.currentAction)

        activity?.apply {
            // Registered with viewLifecycleOwner, so the callback is removed together with this
            // view.
            onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
        }

        // Header-based keys are used only at the root list; a folder list gets no key selector.
        adapter.keySelector = if (trash == null) SectionHeaderKeySelector() else null

        val fastScroller = FastScroller(ContextCompat.getDrawable(requireContext(), R.drawable.scrubber_short))
        fastScroller.attachTo(binding.recyclerView)
        fastScroller.apply {
            listener = object : SelectionListener {
                override fun onScrollingChanged(scrolling: Boolean) {
                    isScrolling = scrolling
                }

                override fun onScrollEnded() {
                    // A full redraw after scrolling refills the cells that were blanked while
                    // isScrolling was true.
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // noticeview의 표시 여부
        (activity as? TrashActivity)?.let { activity ->
            if (activity.viewBinding.notice.visibility != View.VISIBLE) {
                // The notice view slides up only when it is not already visible, so returning to a
                // screen does not replay the animation.
                val anim = AnimationUtils.loadAnimation(activity, R.anim.slide_up)
                activity.viewBinding.notice.visibility = View.VISIBLE
                activity.viewBinding.notice.startAnimation(anim)
            }
        }
    }

    override fun initViewModels(savedInstanceState: Bundle?) {
        // The view model is keyed to this fragment's store, so each folder screen gets its own
        // list for its trashPath.
        viewModel = ViewModelProvider(
            viewModelStore,
            TrashViewModelFactory(trashPath, 3),
            defaultViewModelCreationExtras
        )[TrashViewModel::class]

        // Created in the same store from viewModel.trashes, which is why viewModel must be
        // assigned first.
        ViewModelProvider(
            viewModelStore,
            SelectionViewModelFactory(1, viewModel.trashes),
            defaultViewModelCreationExtras
        )[TrashSharedViewModel::class]

        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // The action buttons (restore, delete) call this fragment's onClick.
        binding.setFragment(this)
        // The flipper always starts on its first child.
        binding.viewFlipper.displayedChild = 0
    }

    /** Deletes the selected trash entries for good (the confirmation's positive button). */
    fun deleteSelectedForever(context: android.content.Context) {
        // The selection is copied before deleting, so the count given to subtractTrashCount
        // matches the entries handed to deleteForever.
        val list = viewModel.selectedTrashes().toMutableList()
        TrashManager.deleteForever(context, list, "TrashFragment")
        subtractTrashCount(list.size)
        // The toast is posted through runOnUiThread, and it is skipped when the fragment has no
        // activity.
        activity?.runOnUiThread { ToastUtils.show(context, R.string.toast_item_deleted) }
    }

    private fun onDeleteClick() {
        // The first tap outside selection mode only sets DELETE. A later tap with at least one
        // entry picked asks for confirmation; with none picked nothing happens. Every tap is
        // logged.
        if (viewModel.isSelectionMode().not()) {
            viewModel.setAction(TrashAction.DELETE)
        } else {
            if (viewModel.selectedCount() > 0) {
                val context = requireContext()
                val count = viewModel.selectedCount()
                MaterialAlertDialogBuilder(context, R.style.AppTheme_MaterialAlertDialog512)
                    .setMessage(String.format(Locale.US, getString(R.string.remove_selected_items), count))
                    .setPositiveButton(R.string.yes) { _, _ ->
                        runWithProgress(requireActivity(), getString(R.string.deleting), { _ ->
                            val list = viewModel.selectedTrashes().toMutableList()
                            TrashManager.deleteForever(context, list, "TrashFragment")
                            subtractTrashCount(list.size)
                            ToastUtils.show(context, R.string.toast_item_deleted)
                        }, { viewModel.setAction(TrashAction.NONE) })
                    }
                    .setNegativeButton(R.string.no, null)
                    .show()
            }
        }
        EventLogger.log("TrashFragment", "delete")
    }

    private fun onRestoreClick() {
        // Follows the same two-step pattern as delete, but restores without a confirmation dialog.
        if (viewModel.isSelectionMode().not()) {
            viewModel.setAction(TrashAction.RESTORE)
        } else {
            if (viewModel.selectedCount() > 0) {
                runWithProgress(requireActivity(), getString(R.string.restore_selected_items), { scope ->
                    val context = scope.context
                    val list = viewModel.selectedTrashes()
                    TrashManager.restore(context, list, "TrashFragment")
                    subtractTrashCount(list.size)
                    ToastUtils.show(context, R.string.toast_item_restored)
                }, { viewModel.setAction(TrashAction.NONE) })
            }
        }
        EventLogger.log("TrashFragment", "restore")
    }

    companion object {
        /**
         * ITEM is the item view type checked by the span lookup; GRID is the full-row span and
         * equals the grid's column count.
         */
        const val ITEM = 1
        const val GRID = 3
    }
}
