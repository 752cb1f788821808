package com.valnotix.livedewarp.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bookshelf.BookshelfViewModel
import app.bookshelf.BookshelfViewModelFactory
import app.camera.AppDatabase
import app.databinding.PageListBinding
import com.bumptech.glide.Glide
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.data.PageAction
import com.valnotix.livedewarp.data.PageFilter
import model.Book
import app.camera.getPageFile
import analytics.ExportScreen
import app.actions2.BookPageResultCallback
import app.actions2.PageListAction
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.system.Analytics
import dragselect.DragSelectReceiver
import dragselect.DragSelectTouchListener
import kotlinx.coroutines.launch
import launcher.DialogLaunchers
import premium.PremiumGate
import share.ShareHelper
import sharedialog.ShareDialogListener

// The pages of one folder (book): a grid of page thumbnails that opens the page viewer, with
// selection, sorting, colour-tag filtering, PDF import and the folder's menu actions (rename, lock,
// trash, search, settings, ...). Hosted by LibraryActivity and FilteredPageListActivity.
// Arguments: KEY_BOOK (the folder), KEY_INDEX (a page to open at once, -1 for none) and
// KEY_FILTER (an optional PageFilter).
class BookPageListFragment : BaseFragment<PageListBinding>(R.layout.fragment_book_pages), ShareDialogListener {

    companion object {
        const val KEY_BOOK = "KEY_BOOK"
        const val KEY_INDEX = "KEY_INDEX"
        const val KEY_FILTER = "KEY_FILTER"
        const val KEY_FORWARDED_TASK = "KEY_FORWARDED_TASK"

        /** Imports the pages of the PDFs at [uris] into the folder [bookId]; runs off the UI thread. */
        fun importPdfPages(context: Context, bookId: Long, uris: List<Uri>): Any =
            ImportPdfAction(context, bookId, uris).run()
    }

    /** The action that the item at the bottom of the list offers (a sort hint, or none). */
    class ItemActionHolder {
        var action: Any? = null
    }

    lateinit var book: Book

    /** The screen-wide state the bottom bar takes along (BottomActionBarContent). */
    val viewModelDelegate: Lazy<ScreenUiModel> = lazy { ScreenUiModel() }
    lateinit var viewModel: BookshelfViewModel

    val pageAdapter = PageAdapter()
    val adapter: PageAdapter get() = pageAdapter
    // View types are kept as the adapters give them: BookPageListSpanSizeLookup gives pages (type 1) one column.
    val concatAdapter = ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), pageAdapter)
    val itemActionHolder = ItemActionHolder()

    /**
     * Reorder by drag in the user-order mode: a page touched there follows the finger, and where it
     * is let go the selected pages (with it) are moved as one block (BookshelfViewModel.movePage,
     * which stores the new page numbers).
     */
    val pageDragHelper = ItemTouchHelper(PageDragCallback())

    /** True while the list is in the user-order mode (pages are dragged, not opened). */
    var userOrderMode = false

    /** True while the list shows its empty placeholder instead of pages. */
    var showingPlaceholder = false

    /** What the library sent this folder to do (export or pick its pages); null when opened to browse. */
    var forwardedTask: folder.ForwardedTask? = null

    /** Index of a page to open once the pages are loaded (from KEY_INDEX); -1 when none. */
    private var pendingIndex = -1

    /** Set once the list was first scrolled into place (BookPageTask kind 1). */
    var initialScrollDone = false

    /** True when the screen was restored: the grid then keeps the scroll position it had. */
    private var restoredState = false

    fun hasRestoredScroll(): Boolean = restoredState

    /**
     * Drag selection over the grid (BookPageResultCallback kind 3 re-arms it while pages are picked).
     * The grid picks pages by tap and long press, so nothing starts a drag with it here.
     */
    val dragSelectTouchListener: DragSelectTouchListener by lazy {
        DragSelectTouchListener(requireContext(), object : DragSelectReceiver {
            override fun updateSelected(index: Int, isSelected: Boolean) = viewModel.setItemSelected(index, isSelected)
            override fun isIndexValid(index: Int): Boolean = index in viewModel.itemsValue.indices
            override fun isSelected(index: Int): Boolean = viewModel.isSelected(viewModel.itemsValue[index])
        })
    }
    val hasPendingTask: Boolean get() = pendingIndex >= 0

    /** Ends selection mode on the back key; enabled while pages are being selected. */
    internal val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = resetAfterAction()
    }

    private val importPdfLauncher =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
            if (uris.isNotEmpty()) BookPageActionCallback(2, this).invoke(uris)
        }

    /** The page the crop screen (the bottom bar's "crop") edits, and the file it writes the result to. */
    private var cropping: Pair<Page, java.io.File>? = null

    /** The crop screen returned: on OK its result replaces the page's picture, as the page viewer's crop does. */
    private val cropLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val (page, edited) = cropping ?: return@registerForActivityResult
            cropping = null
            if (result.resultCode == android.app.Activity.RESULT_OK && edited.exists()) {
                edited.copyTo(page.getPageFile(), overwrite = true)
                edited.delete()
                refreshPages()
            }
        }

    /** Opens the crop screen for [page]'s picture. */
    fun cropPage(page: Page) {
        val file = page.getPageFile()
        if (!file.exists()) return
        val target = com.valnotix.livedewarp.system.ImageFileFactory.create(pages.PageFiles.getBookId(page), java.util.UUID.randomUUID())
        cropping = page to target
        val intent = Intent(requireContext().applicationContext, com.valnotix.elvedex.crop.CropMainActivity::class.java)
        intent.putExtra("KEY_SOURCE_URI", com.valnotix.elvedex.crop.CropMainActivity.toUri(file))
        intent.putExtra("KEY_TARGET_URI", com.valnotix.elvedex.crop.CropMainActivity.toUri(target))
        intent.putExtra("KEY_JPEG_QUALITY", 80)
        cropLauncher.launch(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        @Suppress("DEPRECATION")
        book = args.getParcelable(KEY_BOOK) ?: throw IllegalArgumentException("KEY_BOOK is missing")
        if (savedInstanceState == null) pendingIndex = args.getInt(KEY_INDEX, -1)
        restoredState = savedInstanceState != null
        @Suppress("DEPRECATION")
        forwardedTask = args.getSerializable(KEY_FORWARDED_TASK) as folder.ForwardedTask?
        setHasOptionsMenu(true)
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun initViewModels(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this, BookshelfViewModelFactory(book))[BookshelfViewModel::class.java]
        @Suppress("DEPRECATION")
        val filter = arguments?.getSerializable(KEY_FILTER) as PageFilter?
        if (filter != null) viewModel.filterValue = filter
    }

    override fun onInitDataBinding(savedInstanceState: Bundle?) {
        binding.setFragment(this)
        binding.setViewModel(viewModel)
        val spanCount = resources.getInteger(R.integer.page_list_span_count)
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        layoutManager.spanSizeLookup = BookPageListSpanSizeLookup(spanCount, this)
        binding.pageList.layoutManager = layoutManager
        binding.pageList.adapter = concatAdapter
        pageDragHelper.attachToRecyclerView(binding.pageList)
        initBottomActionBar(binding.composeView)
        val task = forwardedTask
        if (task != null) {
            // Sent by the library to export or pick pages: selection starts at once, and the
            // primary button finishes the task with the selected pages.
            viewModel.actionModeValue = PageAction.UNDECIDED
            binding.primaryButton.visibility = View.VISIBLE
            binding.primaryButton.setText(
                if (task == folder.ForwardedTask.PICK_SINGLE || task == folder.ForwardedTask.PICK_MULTIPLE) R.string.done
                else R.string.export
            )
            binding.primaryButton.setOnClickListener {
                runForwardedTask(task)
                closeFolder()
            }
        }
        updateTitle()
    }

    override fun observeViewModel(savedInstanceState: Bundle?) {
        viewModel.items.observe(viewLifecycleOwner) { pages ->
            // The page viewer (ImageTextPageListDialog, a child of this fragment) pages through these.
            ViewModelProvider(this)[app.bookshelf.PageListViewModel::class.java].setPages(pages)
            pageAdapter.submitList(pages) { if (hasPendingTask) runPendingTask() }
            showingPlaceholder = pages.isEmpty()
            binding.flipper.displayedChild = if (pages.isEmpty()) 1 else 0
        }
        // The selection is derived from the pages (live only while observed): the title counts it,
        // and a drag moves it.
        viewModel.selectedItems.observe(viewLifecycleOwner) { updateTitle() }
        viewModel.mutableActionMode.observe(viewLifecycleOwner) { mode ->
            backPressedCallback.isEnabled = mode != PageAction.NONE
            pageAdapter.notifyDataSetChanged()
            updateTitle()
            requireActivity().invalidateOptionsMenu()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.book_page_list, menu)
        menu.findItem(R.id.action_lock_folder)?.setTitle(
            if (book.isSecureFolder) R.string.menu_unlock_folder else R.string.menu_lock_folder
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> SearchAction(this).invoke()
            R.id.action_sort -> openSortOptions()
            R.id.action_user_order -> EnterUserOrderModeAction(this).invoke()
            R.id.action_view_tagged -> ViewPagesWithTagsAction(this).invoke()
            R.id.action_rename_folder -> onOptionsRenameFolder()
            R.id.action_lock_folder -> toggleLockFolder()
            R.id.action_import_pdf -> importPdfLauncher.launch("application/pdf")
            R.id.action_share_link_manage -> openShareLinkManager()
            R.id.action_trash -> openTrash()
            R.id.action_settings -> openSettings()
            R.id.action_feedback -> FeedbackAction(this).invoke()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** A page of the list was tapped: selects it in selection mode, otherwise opens the viewer. */
    fun onPageClicked(page: Page, position: Int) {
        if (viewModel.actionModeValue != PageAction.NONE) {
            viewModel.toggleSelection(page)
            pageAdapter.notifyItemChanged(position)
            updateTitle()
        } else {
            ImageTextPageListDialog.show(childFragmentManager, position, book)
        }
    }

    /** A long press starts selection mode with that page selected. */
    fun onPageLongClicked(page: Page, position: Int) {
        if (viewModel.actionModeValue == PageAction.NONE) {
            viewModel.actionModeValue = PageAction.UNDECIDED
        }
        viewModel.select(page)
        pageAdapter.notifyItemChanged(position)
        updateTitle()
    }

    /**
     * The camera button's own step. Its binding (BookPageListBinding.onAction 2) then starts the
     * camera behind the premium guide (PageListAction kind 4 stores this folder as the camera's), so
     * no camera is started here.
     */
    fun onFabClick() {}

    /** Opens the page that KEY_INDEX asked for, once. */
    fun runPendingTask() {
        val index = pendingIndex
        pendingIndex = -1
        if (index in 0 until pageAdapter.itemCount) {
            ImageTextPageListDialog.show(childFragmentManager, index, book)
        }
    }

    /** Closes selection mode after a menu action. */
    fun onMenuItemHandled() = resetAfterAction()

    fun onMenuActionDone() = resetAfterAction()

    /** Leaves selection mode and clears the selection. */
    fun resetAfterAction() {
        userOrderMode = false
        viewModel.clearSelection()
        viewModel.actionModeValue = PageAction.NONE
    }

    /** Rebinds every page, e.g. after the sort order changed. */
    fun refreshPages() {
        pageAdapter.notifyDataSetChanged()
    }

    /** Reloads the folder (its title or lock may have changed) and the pages. */
    fun refresh() {
        AppDatabase.get().bookDao().getBookById(book.id)?.let { book = it }
        updateTitle()
        refreshPages()
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * A share link of this folder was created or changed (the share-link screen returned): the menu
     * ("manage share links") and title follow the new state.
     */
    suspend fun updateShareLink() {
        if (!isAdded) return
        updateTitle()
        requireActivity().invalidateOptionsMenu()
    }

    /** Leaves the folder (it was deleted): back to the library, or the host closes. */
    fun closeFolder() {
        val manager = parentFragmentManager
        if (manager.backStackEntryCount > 0) manager.popBackStack() else activity?.finish()
    }

    /** Sorts by the user's own order and enters selection mode, so pages can be moved. */
    fun enterUserOrderMode() {
        userOrderMode = true
        viewModel.sortValue = app.sort.CreationSortOrder.PAGE_NUM_ASC
        viewModel.actionModeValue = PageAction.UNDECIDED
        refreshPages()
    }

    /**
     * The share sheet of the folder (the bottom bar's "share"): the selected pages, else all of
     * them, as a share link, a file or to a PC.
     */
    override fun onShareLink() {
        val pages = selectedPagesInOrder(allWhenNone = true).filter { it.getPageFile().exists() }
        if (pages.isNotEmpty()) {
            DialogLaunchers.shareLink(requireActivity(), ShareTrigger.FOLDER_SHARE, book.title, pages) {
                lifecycleScope.launch { updateShareLink() }
            }
        }
        Analytics.logAction("ShareDialog", "shareLink")
    }

    override fun onSharePdf() {
        exportPages(folder.ForwardedTask.PDF_EXPORT, selectedPagesInOrder(allWhenNone = true), ExportScreen.SHARE_DIALOG_IN_FOLDER, true)
        Analytics.logAction("ShareDialog", "sharePdf")
    }

    override fun onShareTxt() {
        exportPages(folder.ForwardedTask.TXT_EXPORT, selectedPagesInOrder(allWhenNone = true), ExportScreen.SHARE_DIALOG_IN_FOLDER, true)
        Analytics.logAction("ShareDialog", "shareTxt")
    }

    override fun onShareZip() {
        PageListAction(1, this).invoke()
    }

    override fun onShareDocx() {
        PremiumGate.checkAccess(requireActivity(), childFragmentManager, "share_docx", "folder", PageListAction(5, this))
    }

    override fun onShareImage() {
        ShareHelper.shareBook(requireActivity(), book.id, {}, {})
        Analytics.logAction("ShareDialog", "shareJpg")
    }

    /** The send-to-PC screen with the pages (BookPageResultCallback kind 10; kind 14 says when they were sent). */
    override fun onSendToPc() {
        BookPageResultCallback(10, this).invoke(true)
        Analytics.logAction("ShareDialog", "sendToPc")
    }

    override fun onSaveToGallery() {
        onColorTagEvent(app.model.ColorTagEvent.ACTION_SAVE_TO_GALLERY)
    }

    /** Asks for a new folder name and saves it. */
    fun renameFolder() {
        val input = EditText(requireContext())
        input.setText(book.title)
        input.setSelection(book.title.length)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.menu_rename_folder)
            .setView(input)
            .setPositiveButton(R.string.dialog_ok) { _, _ ->
                val title = input.text.toString().trim()
                if (title.isNotEmpty() && title != book.title) {
                    book.title = title
                    book.touch()
                    AppDatabase.get().bookDao().updateBook(book)
                    updateTitle()
                }
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    /** Locks or unlocks the folder and saves it. */
    fun setSecureFolder(secure: Boolean) {
        book.isSecureFolder = secure
        AppDatabase.get().bookDao().updateBook(book)
        requireActivity().invalidateOptionsMenu()
    }

    /** Deletes the folder with its pages, then leaves it. */
    fun forceDeleteFolder() {
        AppDatabase.get().bookDao().deleteBook(book)
        java.io.File(app.file.FileUtils.getElveDexDirectory(), com.valnotix.livedewarp.system.BookFileUtils.bookDirName(book.id)).deleteRecursively()
    }

    /** Shows the folder title, or the selection count in selection mode. */
    fun updateTitle() {
        val activity = activity ?: return
        val title: CharSequence = if (viewModel.actionModeValue != PageAction.NONE) {
            getString(R.string.n_pages_selected, viewModel.selectedItemsValue.size)
        } else {
            book.title
        }
        LibraryActivity.updateToolbarTitle(activity, title, true)
    }

    /** The page thumbnails. */
    inner class PageAdapter : ListAdapter<Page, PageViewHolder>(PageDiff()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
            PageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_page_thumbnail, parent, false))

        override fun getItemViewType(position: Int): Int = 1

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            val page = getItem(position)
            holder.number.text = (position + 1).toString()
            holder.check.visibility =
                if (viewModel.actionModeValue != PageAction.NONE && viewModel.isSelected(page)) View.VISIBLE else View.GONE
            Glide.with(holder.itemView).load(page.getPageFile()).into(holder.thumbnail)
            holder.itemView.setOnClickListener { onPageClicked(page, holder.bindingAdapterPosition) }
            holder.itemView.setOnLongClickListener {
                onPageLongClicked(page, holder.bindingAdapterPosition)
                true
            }
            holder.itemView.setOnTouchListener { _, event ->
                if (userOrderMode && event.actionMasked == android.view.MotionEvent.ACTION_DOWN) {
                    pageDragHelper.startDrag(holder)
                }
                false
            }
        }
    }

    /** The drag of the user-order mode: remembers the page dropped on, and moves there on release. */
    inner class PageDragCallback : ItemTouchHelper.Callback() {
        private var dragged = -1
        private var target = -1

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
            )

        override fun isLongPressDragEnabled(): Boolean = false

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            dragged = viewHolder.bindingAdapterPosition
            this.target = target.bindingAdapterPosition
            // The list itself changes only on release, when the database order is written.
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            val from = dragged
            val to = target
            dragged = -1
            target = -1
            if (from < 0 || to < 0 || from == to || !userOrderMode) return
            val page = pageAdapter.currentList.getOrNull(from) ?: return
            if (!viewModel.isSelected(page)) viewModel.select(page)
            // movePage takes the gap the block goes into: before the page dropped on when moving
            // up, after it when moving down. The selection reaches selectedItems through a posted
            // update, so the move runs after it.
            val gap = if (to > from) to + 1 else to
            recyclerView.post {
                viewModel.movePage(gap, true)
                updateTitle()
            }
        }
    }

    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById<ImageView>(R.id.page_thumbnail)!!
        val number: TextView = view.findViewById<TextView>(R.id.page_number)!!
        val check: View = view.findViewById<View>(R.id.page_check)!!
    }

    class PageDiff : DiffUtil.ItemCallback<Page>() {
        override fun areItemsTheSame(oldItem: Page, newItem: Page) = oldItem.path == newItem.path
        override fun areContentsTheSame(oldItem: Page, newItem: Page) = oldItem == newItem
    }
}
