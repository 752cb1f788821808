/*
 * Runs the library screen: a grid of book folders with an optional banner in front, a Compose
 * bottom action bar, and a toolbar menu, all driven by the action mode and the selection held in
 * the view model. Taps and long presses on rows go through bookAdapter, which toggles the
 * selection, opens a folder, or opens it with an export or pick task, depending on
 * viewModel.actionModeValue. Most bar actions take two steps: the first call only sets a mode, and
 * a later call, once books are selected, does the work. Changes to the mode and selection come
 * back through observeViewModel, which redraws the rows, the title and the menu. observeViewModel
 * must assign viewModel before any code that reads it runs.
 */
package com.valnotix.livedewarp.fragment

import action.ActionSync
import action.BookDeleter
import app.storage.ActionItemDefaults as CustomActions
import app.adapter.BannerAdapter
import app.adapter.BannerState
import app.adapter.ThumbnailAdapter as BookAdapter
import analytics.LibraryAmplitudeLogger
import amplitude.LibraryEvent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.service.ShareLinkAvailability
import com.valnotix.livedewarp.service.ShareLinkConfigManager
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.BackgroundDecoration
import com.valnotix.livedewarp.system.BookRenamer
import com.valnotix.livedewarp.system.PdfImporter
import com.valnotix.livedewarp.widget.BottomActionBar
import com.valnotix.livedewarp.widget.LibrarySnackbar
import com.valnotix.livedewarp.widget.dialog.ImportDialog
import com.valnotix.livedewarp.widget.dialog.OnActionClickListener
import input.ime.AndroidUtils as UiTasks
import app.camera.AppDatabase as AppDatabaseProvider
import androidx.core.os.BundleCompat as BundleUtils
import app.databinding.BooksFragmentBinding as FragmentBooksBinding
import app.databinding.ItemSelectionBaseBinding as ItemBookBinding
import dialog.CustomMenuDialog
import dialog.ImageImportDialog
import dragselect.DragSelectMode
import dragselect.DragSelectReceiver
import dragselect.DragSelectTouchListener
import analytics.GestureType
import ext.observeWithLifecycle
import com.valnotix.livedewarp.data.FolderAction
import folder.ForwardedTask
import input.InputDialog
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.model.ColorTagEvent as ActionItem
import model.Book
import prefs.UserPrefs
import premium.PremiumGate
import snackbar.SnackbarViewModel
import app.util3.AppUtils2 as Drawables
import app.bookshelf.BookListViewModel2 as BooksViewModel

/**
 * The fragment of the list of books
 */
class BooksFragment : Hilt_BooksFragment<FragmentBooksBinding>(), OnActionClickListener {

    private val snackbarViewModel by viewModels<SnackbarViewModel>()
    /**
     * Assigned in observeViewModel; any member that reads it before that assignment would fail on
     * the uninitialized lateinit.
     */
    lateinit var viewModel: BooksViewModel

    /** The screen-wide state the bottom bar takes along (BooksBottomActionBarContent). */
    val libraryViewModel: ScreenUiModel by lazy { ScreenUiModel() }
    /**
     * Built in onViewCreated around dragSelectReceiver; a long press on a row starts a drag from
     * that row's position.
     */
    lateinit var dragSelectTouchListener: DragSelectTouchListener
    /**
     * Holds bannerAdapter and then bookAdapter, so with the banner shown every book position is
     * one higher than its index in the book list.
     */
    lateinit var mainAdapter: ConcatAdapter

    @Inject
    lateinit var libraryAmplitudeLogger: LibraryAmplitudeLogger

    /**
     * Starts disabled; observeViewModel enables it only while the action mode is not NONE, so in
     * normal browsing the back key keeps its default behaviour.
     */
    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Drops the listener that openBookWithAction registers, so a later result under that
            // key cannot reset a mode the user has already left.
            parentFragmentManager.clearFragmentResultListener("KEY_RESULT_REQ")
            viewModel.actionModeValue = FolderAction.NONE
            viewModel.clearSelection()
        }
    }

    /**
     * Occupies adapter position 0 while hidden is false; onResume shows it and fills in its state,
     * and the span lookup and drag receiver both read hidden to shift positions.
     */
    val bannerAdapter =
        object : BannerAdapter() {
            override fun onBannerClicked() {
                // Finishes the library before it opens the camera, so the camera comes up with
                // these extras in place of returning to this screen.
                requireActivity().finish()
                val intent = Intent(requireContext(), CameraActivity::class.java)
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                intent.putExtra("LORLEFEN_OPEN", true)
                intent.putExtra("LORLEFEN_SOURCE", "library.banner")
                startActivity(intent)
            }

            override fun onBannerDismissed() {
                // Adds the banner key only if it is missing, so dismissing more than once saves
                // the same set with no duplicate entry.
                if (!UserPrefs.dismissedBanners().contains("banner.lorlefen")) {
                    UserPrefs.dismissedBanners().add("banner.lorlefen")
                    UserPrefs.saveDismissedBanners(UserPrefs.dismissedBanners())
                }
            }
        }

    /**
     * Translates grid positions into book indices. For example, with the banner shown, position 4
     * is viewModel.itemsValue[3]; with it hidden, position 4 is itemsValue[4].
     */
    val dragSelectReceiver = object : DragSelectReceiver {
        override fun updateSelected(index: Int, isSelected: Boolean) {
            // The banner takes the first position while it is shown
            viewModel.setItemSelected(
                index - (if (bannerAdapter.hidden) 0 else 1),
                isSelected
            )
        }

        override fun isIndexValid(index: Int): Boolean {
            // Accepts every index from the first book row up; there is no upper bound check here.
            return index > (if (bannerAdapter.hidden) -1 else 0)
        }

        override fun isSelected(index: Int): Boolean {
            return viewModel.isSelected(
                viewModel.itemsValue[index - (if (bannerAdapter.hidden) 0 else 1)]
            )
        }
    }

    val bookAdapter =
        object : BookAdapter() {
            // The rows as the list was notified of them (the ListAdapter's list); the view model's list changes a diff earlier.
            override val items: List<Book> get() = currentList

            override val context: Context get() = requireContext()

            override val lifecycleScope: LifecycleCoroutineScope get() = this@BooksFragment.lifecycleScope

            // Delete, import, rename and the UNDECIDED mode that a long press sets all make rows
            // show selection state; the export and pick modes do not.
            override val isSelectionMode: Boolean get() = isDeleteOrImportMode()

            override fun isSelected(book: Book): Boolean {
                return book?.let {
                    viewModel.isSelected(book)
                } ?: false
            }

            override val isEditing: Boolean get() = isRenameMode()

            override fun setSelected(item: Book) = viewModel.toggleSelection(item)

            override fun onItemClick(book: Book) {
                // Checks the modes in this order: selection modes toggle the book, export and pick
                // modes open it with that task, and any other mode opens the folder normally.
                when {
                    isDeleteOrImportMode() -> {
                        // In rename mode the old selection is cleared before the toggle, so at
                        // most one book is selected and the rename dialog acts on that book.
                        if (this@BooksFragment.isRenameMode()) {
                            viewModel.clearSelection()
                        }
                        viewModel.toggleSelection(book)
                    }
                    // Export and pick modes skip the selection and open the tapped book straight
                    // away with the matching forwarded task.
                    isExportMode() -> {
                        openBookWithAction(book, viewModel.actionModeValue)
                    }
                    // A locked folder opens only after the PIN (AuthHelper: asked only when a PIN is set).
                    else -> app.storage.AuthHelper.instance.authenticateForItems(listOf(book), requireActivity(), {
                        // The folder's page list takes the shelf container and goes on the back
                        // stack, so the back key returns to this grid. The second callback passed
                        // to authenticateForItems does nothing.
                        requireActivity().supportFragmentManager.commit(allowStateLoss = true) {
                            replace(R.id.book_shelf_container, BookPageListFragment().apply {
                                arguments = Bundle().apply {
                                    putParcelable("KEY_BOOK", book)
                                }
                            })
                            addToBackStack(null)
                        }
                        Analytics.logAction("BooksFragment", "clickBook")
                        libraryAmplitudeLogger.log(LibraryEvent.TAP_FOLDER)
                    }, {})
                }
            }

            override fun bindItem(binding: ItemBookBinding, position: Int, book: Book) {
                super.bindItem(binding, position, book)
                // Reads the page count synchronously during bind. A book whose lastAccessTime is 0
                // or lower keeps the count the base binding set.
                val pageDao = AppDatabaseProvider.get().pageDao()
                if (book.lastAccessTime > 0L) {
                    binding.setPageCount(
                        pageDao.countPages(book.id.toString(), book.lastAccessTime)
                    )
                }
            }

            override fun onItemLongClick(book: Book) {
                // Works only outside edit mode; a long press during selection gets no handling
                // here.
                if (!this@BooksFragment.isSelectionMode()) {
                    // UNDECIDED counts as a delete/import mode, so after a long press a normal tap
                    // toggles books until a bar action picks a real mode.
                    viewModel.actionModeValue = FolderAction.UNDECIDED
                    viewModel.toggleSelection(book)
                    // Finds the child adapter whose current list holds the book, then adds the
                    // item counts of the adapters before it. For example, with the banner shown (1
                    // item) and the book at index 2, index becomes 3; if no adapter holds the
                    // book, index stays -1.
                    val listAdapter = mainAdapter.adapters
                        .filterIsInstance<ListAdapter<*, *>>()
                        .firstOrNull { book in it.currentList }
                    // Position of the book across all adapters of mainAdapter
                    var index = -1
                    if (listAdapter != null) {
                        val indexInAdapter = listAdapter.currentList.indexOf(book)
                        val adapters = mainAdapter.adapters
                        if (listAdapter in adapters) {
                            val adapterIndex = adapters.indexOf(listAdapter)
                            var offset = 0
                            for (i in 0 until adapterIndex) {
                                offset += adapters[i].itemCount
                            }
                            index = offset + indexInAdapter
                        }
                    }
                    // Clears any earlier drag before starting a new one at the pressed position.
                    dragSelectTouchListener.reset()
                    dragSelectTouchListener.startDragSelection(
                        index,
                        if (dragSelectReceiver.isSelected(index)) {
                            DragSelectMode.SELECT
                        } else {
                            DragSelectMode.UNSELECT
                        }
                    )
                }
            }
        }

    /**
     * Shows progress with getString(2132018573) as its message while PdfImporter.importInto adds
     * the picked URIs to the book with this id, and passes clearing the selection as the second
     * callback.
     */
    fun importPdf(
        bookId: Long,
        selectedBooks: List<Uri>
    ) {

        val context = requireContext()
        val fragmentActivity = requireActivity()
        val message = getString(2132018573)

        UiTasks.runWithProgress(
            fragmentActivity,
            message,
            { PdfImporter.importInto(context, bookId, selectedBooks) },
            { viewModel.clearSelection() }
        )
    }

    fun initBottomActionBar() {

        val actions = CustomActions.getLibraryViewActions()
        // The bar shows the first four configured actions followed by ACTION_MORE, and the rest go
        // to list2. For example, 6 actions give a bar of 4 plus more and list2 of 2; with 3
        // actions list2 is empty.
        val list = actions.take(4) + ActionItem.ACTION_MORE

        val list2 = actions.drop(4)

        // Setting the content again replaces the bar, so onClickCustomMenu calls this method to
        // show a new arrangement.
        binding.composeView.setContent {
            BottomActionBar(list, list2, this)
        }
    }

    /**
     * Comes from the view model's own edit flag, not from actionModeValue, so it can disagree with
     * the mode checks below.
     */
    fun isSelectionMode(): Boolean =
        viewModel.isEditModeValue

    /**
     * CHANGE_NAME and UNDECIDED count here too, so rename mode and the mode set by a long press
     * both make a tap toggle the selection.
     */
    fun isDeleteOrImportMode(): Boolean {
        return viewModel.actionModeValue in arrayOf(
            FolderAction.DELETE,
            FolderAction.IMPORT_FROM_GALLERY,
            FolderAction.IMPORT_FROM_PDF,
            FolderAction.CHANGE_NAME,
            FolderAction.UNDECIDED
        )
    }

    /**
     * The pick modes are grouped with the exports because openBookWithAction maps each of these
     * five to a ForwardedTask.
     */
    fun isExportMode(): Boolean {
        return viewModel.actionModeValue in arrayOf(
            FolderAction.PDF_EXPORT,
            FolderAction.TXT_EXPORT,
            FolderAction.ZIP_EXPORT,
            FolderAction.PICK_SINGLE,
            FolderAction.PICK_MULTIPLE
        )
    }

    fun isRenameMode(): Boolean {
        return viewModel.actionModeValue in arrayOf(
            FolderAction.CHANGE_NAME
        )
    }

    /**
     * The first call from outside the selection modes only enters CHANGE_NAME and logs the event;
     * a call made inside any selection mode shows the rename dialog for the first selected book.
     */
    fun changeFolderName() {
        if (!isDeleteOrImportMode()) {
            viewModel.actionModeValue = FolderAction.CHANGE_NAME
            libraryAmplitudeLogger.log(LibraryEvent.RENAME_FOLDER)
            return
        }
        showConfirmRenameDialog()
    }

    private fun showConfirmRenameDialog() {
        val context = requireContext()
        // Needs at least one selected book; with an empty selection no dialog is shown.
        val book = viewModel.selectedItemsValue.firstOrNull() ?: return
        // The rename ends the CHANGE_NAME mode with the selection, so the next tap opens a folder.
        val onRenamed = { viewModel.actionModeValue = FolderAction.NONE; viewModel.clearSelection() }
        val currentTitle = book.title
        val onConfirm = { newTitle: String ->
            BookRenamer.rename(book, currentTitle, newTitle, "BooksFragment", onRenamed)
        }

        InputDialog(context).apply {
            showCancelButton()
            showConfirmButton()
            setTitle(2132017859)
            setHint(2132017739)
            setSingleLine()

            setText(currentTitle)
            onConfirmListener = onConfirm

        }.show()

        Analytics.logAction("BooksFragment", "changeFolderName")
    }

    /**
     * Two steps, like renaming: the first call enters DELETE; a later call asks for confirmation
     * of every selected book.
     */
    fun deleteFolder() {
        if (!isDeleteOrImportMode()) {
            viewModel.actionModeValue = FolderAction.DELETE
            libraryAmplitudeLogger.log(LibraryEvent.DELETE_FOLDER)
            return
        }

        val context = requireContext()
        val list = viewModel.selectedItemsValue

        // The confirmation appears only while the fragment is resumed; otherwise the call does
        // nothing and the mode and selection stay as they are.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {

            // The confirmed delete ends the DELETE mode with the selection, so the next tap opens a folder.
            BookDeleter.confirmDelete(
                list,
                requireActivity(),
                { deleteFolders(list, context, this, AppDatabaseProvider.get().pageDao(), AppDatabaseProvider.get().bookDao()); exitEditMode(); selection.clear() },
                { }
            )
        }
    }

    /**
     * In edit mode the first selected book opens with the PDF export task; otherwise PDF_EXPORT
     * mode starts, and onItemClick opens the next tapped book with it.
     */
    fun exportPdf() {
        if (isSelectionMode()) {
            openBookWithAction(
                viewModel.selectedItemsValue[0],
                FolderAction.PDF_EXPORT
            )
            Analytics.logAction("BooksFragment", "exportPdf")
            return
        }
        viewModel.actionModeValue = FolderAction.PDF_EXPORT
        Analytics.logAction("BooksFragment", "selectionModeExportPdf")
    }

    /**
     * Works like exportPdf, with TXT_EXPORT as the task and the mode.
     */
    fun exportTxt() {
        if (isSelectionMode()) {
            openBookWithAction(
                viewModel.selectedItemsValue[0],
                FolderAction.TXT_EXPORT
            )
            Analytics.logAction("BooksFragment", "exportTxt")
            return
        }
        viewModel.actionModeValue = FolderAction.TXT_EXPORT
        Analytics.logAction("BooksFragment", "selectionModeExportTxt")
    }

    /**
     * Works like exportPdf with ZIP_EXPORT; onClickAction reaches this only through the premium
     * gate.
     */
    fun onClickExportZip() {
        if (isSelectionMode()) {
            openBookWithAction(
                viewModel.selectedItemsValue[0],
                FolderAction.ZIP_EXPORT
            )
            Analytics.logAction("BooksFragment", "exportZip")
            return
        }
        viewModel.actionModeValue = FolderAction.ZIP_EXPORT
        Analytics.logAction("BooksFragment", "selectionModeExportZip")
    }

    fun importImages() {
        libraryAmplitudeLogger.log(
            LibraryEvent.IMPORT_IMAGE,
            "source" to "library_bottom"
        )
        // With nothing selected, the guide comes first and switches to gallery import mode once
        // it is closed (at once when it was shown before).
        if (viewModel.selectedItemsValue.isEmpty()) {
            ImportGuideDialog.show(childFragmentManager) {
                run {
                    viewModel.actionModeValue = FolderAction.IMPORT_FROM_GALLERY
                }
            }
            return
        }

        // With a selection, the import dialog targets the first selected book, and gallery import
        // mode starts only when the dialog's callback reports true.
        val book = viewModel.selectedItemsValue[0]
        ImageImportDialog.show(
            book,
            requireActivity()
        ) { isPossibleQuicklyComplete ->
            if (isPossibleQuicklyComplete) {
                viewModel.actionModeValue = FolderAction.IMPORT_FROM_GALLERY
            }
        }
    }

    fun showImportGuide() {
        // The book is null when nothing is selected, so the PDF picker gets no target folder.
        val book = if (viewModel.selectedItemsValue.isEmpty()) {
            null
        } else {
            viewModel.selectedItemsValue[0]
        }
        val activity = requireActivity() as AppCompatActivity
        ImportGuideDialog.show(childFragmentManager) {
            run {
                PdfImporter.pick(activity, book, this)
            }
        }
    }

    fun submitBooks(books: List<Book>) {
        // updateActionBar runs in the submitList callback, once the differ has applied the list.
        bookAdapter.submitList(books) { updateActionBar() }

        // The flipper starts on child 0 (set in onViewCreated). A non-empty list shows child 1
        // with an animation only on the first switch; the animation is then removed so later lists
        // appear without it. An empty list shows child 2.
        if (books.isNotEmpty()) {
            if (binding.flipper.displayedChild != 1) {
                binding.flipper.setInAnimation(context, 2130772043)
                binding.flipper.displayedChild = 1
            } else {
                binding.flipper.inAnimation = null
            }
        } else {
            binding.flipper.displayedChild = 2
        }
    }

    fun updateActionBar() {
        (activity as? LibraryActivity)?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            val fragmentContext = context
            // The indicator drawable depends on isDeleteOrImportMode; with no context attached, no
            // indicator is set.
            setHomeAsUpIndicator(
                if (fragmentContext != null) {
                    Drawables.getTintedDrawable(
                        if (isDeleteOrImportMode()) 2131231282 else 2131231280,
                        fragmentContext,
                        2131100588
                    )
                } else {
                    null
                }
            )
        }
        // Makes the menu rebuild, so onCreateOptionsMenu runs again for the current mode.
        activity?.invalidateOptionsMenu()
    }

    fun updateTrashNotice() {
        // -1 marks a state with no selection. Outside edit mode the title is the HTML text; in
        // edit mode 0 selected gives the plain text, and for example 3 selected formats the count
        // string with 3.
        val numberOfBooks = if (isSelectionMode()) viewModel.selectionCountValue else -1
        val noticeText: CharSequence? = if (numberOfBooks != -1) {
            if (numberOfBooks != 0) {
                context?.getString(2132018237, viewModel.selectionCountValue)
            } else {
                context?.getText(2132017869)
            }
        } else {
            Html.fromHtml(
                getString(2132017870),
                Html.FROM_HTML_MODE_LEGACY,
            )
        }

        // A null text, when no context is attached, becomes an empty title.
        activity?.let { LibraryActivity.updateToolbarTitle(it, noticeText ?: "", false) }
        activity?.invalidateOptionsMenu()
    }

    override fun onClickCustomMenu() {
        val listAny = CustomActions.getLibraryViewActions()
        val list = CustomActions.getLibraryViewDefaults()

        CustomMenuDialog.show(
            requireActivity() as AppCompatActivity,
            listAny,
            list,
            { initBottomActionBar() },
            { },
            "BooksFragment"
        )

        // Logs the opening of the dialog with empty menu lists and zero counts; the lists given to
        // the dialog are not logged here.
        val bundle = Bundle()
        bundle.putString("entry", "BooksFragment")
        bundle.putString("action", "open")
        bundle.putString("active_menus", "")
        bundle.putInt("active_menu_count", 0)
        bundle.putString("deactive_menus", "")
        bundle.putInt("deactive_menu_count", 0)
        Analytics.logEvent(bundle, "custom_menu")
        libraryAmplitudeLogger.log(LibraryEvent.CUSTOM_ACTION)
    }

    /** Draws the folder rows again, their page counts read anew (BooksFragmentCallback type 0). */
    fun refreshBooks() {
        // Clearing the cache before the full rebind makes bindItem read each page count again.
        with(bookAdapter) {
            pageCountCache.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * The positions are bookAdapter's own positions; the ConcatAdapter moves them past the banner
     * when it passes the change on.
     */
    private fun redrawRows() = bookAdapter.notifyItemRangeChanged(0, bookAdapter.currentList.size)

    /** A bottom-bar action was tapped (BooksFragmentCallback). */
    fun handleColorTagEvent(action: ActionItem) = onClickAction(action)

    override fun onClickAction(actionItem: ActionItem) {
        // Records the tap before dispatching, so ordinals with no branch below are recorded as
        // well.
        UserPrefs.recordActionClick(actionItem)

        // Dispatches by the position of the action in ActionItem
        when (actionItem.ordinal) {
            // Branches use the enum ordinal, so reordering ActionItem changes which handler each
            // action reaches; ordinals with no branch do nothing more.
            0 -> {
                libraryAmplitudeLogger.log(LibraryEvent.IMPORT)
                ImportDialog.show(
                    requireContext(),
                    object : ImportDialog.OnImportListener {
                        override fun onImportFromGallery() {
                            importImages()
                        }

                        override fun onImportFromPdf() {
                            showImportGuide()
                        }
                    }
                )
            }
            3 -> {
                libraryAmplitudeLogger.log(LibraryEvent.EXPORT_PDF)
                exportPdf()
            }
            5 -> {
                deleteFolder()
            }
            8 -> {
                libraryAmplitudeLogger.log(LibraryEvent.EXPORT_TXT)
                exportTxt()
            }
            9 -> {
                libraryAmplitudeLogger.log(LibraryEvent.EXPORT_ZIP)
                // onClickExportZip is passed as the action to run after the gate for the ZIP
                // export.
                PremiumGate.launch(
                    2132018495,
                    requireActivity(),
                    childFragmentManager,
                    "export_zip",
                    "library",
                    ::onClickExportZip
                )
            }
            17 -> {
                changeFolderName()
            }
            21 -> {
                // createAction returns a function; the trailing call logs "more" and then runs
                // MoreActionsAction.
                createAction(
                    action = MoreActionsAction(this),
                    destination = "more"
                )()
            }
        }
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        // Rename and export modes have no toolbar menu.
        if (isRenameMode() || isExportMode()) {
            return
        }
        if (isDeleteOrImportMode()) {
            inflater.inflate(2131689479, menu)

            // The item's title switches between two strings depending on whether every book is
            // selected, so the same item selects all or none.
            menu.findItem(R.id.menu_select_all)?.let { item ->

                val numberOfBooks = if (viewModel.selectionCountValue == viewModel.sizeValue) {
                    2132018700
                } else {
                    2132018699
                }
                item.setTitle(numberOfBooks)
            }
        } else {
            inflater.inflate(2131689473, menu)
            // The share-link item is removed only when its availability is UNAVAILABLE.
            if (ShareLinkConfigManager.availability == ShareLinkAvailability.UNAVAILABLE) {
                menu.removeItem(R.id.menu_manage_share_link)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_sort -> {
                // Each entry wraps its action in createAction, so the destination is logged first;
                // the sort, settings and feedback entries also log a gesture event before running
                // it.
                val action = createAction(
                    action = FolderOrderAction(this),
                    destination = "changeSort",
                )
                val bundle = Bundle()
                bundle.putString("type", GestureType.CLICK.toString())
                bundle.putString("source", "sort")
                bundle.putString("screen", "library.options")
                Analytics.logEvent(bundle, "gesture")
                action()
            }
            R.id.menu_search -> createAction(
                action = BooksSearchAction(this),
                destination = "search",
            )()
            R.id.menu_setting -> {
                val action = createAction(
                    action = BooksSettingsAction(this),
                    destination = "setting",
                )
                val bundle = Bundle()
                bundle.putString("type", GestureType.CLICK.toString())
                bundle.putString("source", "settings")
                bundle.putString("screen", "library.options")
                Analytics.logEvent(bundle, "gesture")
                action()
            }
            R.id.menu_trash -> createAction(
                action = BooksTrashAction(this),
                destination = "trash",
            )()
            R.id.menu_manage_share_link -> createAction(
                action = ShareLinkAction(this),
                destination = "manageShareLink",
            )()
            R.id.menu_select_all -> {
                // When all books are selected, this clears the selection; otherwise it selects
                // all.
                val toggle = viewModel.selectionCountValue == viewModel.sizeValue

                if (toggle) {
                    viewModel.clearSelection()
                    Analytics.logAction("BooksFragment", "selectNone")
                } else {
                    viewModel.selectAllItems()
                    Analytics.logAction("BooksFragment", "selectAll")
                }
            }
            R.id.menu_feedback -> {
                val action = createAction(
                    action = BooksFeedbackAction(this),
                    destination = "feedback",
                )
                val bundle = Bundle()
                bundle.putString("type", GestureType.CLICK.toString())
                bundle.putString("source", "send_feedback")
                bundle.putString("screen", "library.options")
                Analytics.logEvent(bundle, "gesture")
                action()
            }
        }
        // Returns the super result even for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    fun openBookWithAction(book: Book, action: FolderAction) {
        // Any other action returns at once, with no listener registered and no navigation.
        val forwardedTask = when (action) {
            FolderAction.PDF_EXPORT -> ForwardedTask.PDF_EXPORT
            FolderAction.TXT_EXPORT -> ForwardedTask.TXT_EXPORT
            FolderAction.ZIP_EXPORT -> ForwardedTask.ZIP_EXPORT
            FolderAction.PICK_SINGLE -> ForwardedTask.PICK_SINGLE
            FolderAction.PICK_MULTIPLE -> ForwardedTask.PICK_MULTIPLE
            else -> return
        }

        // The listener is bound to this fragment's lifecycle. When a result arrives under this
        // key, the mode goes back to NONE and the selection is cleared.
        parentFragmentManager
            .setFragmentResultListener(
                "KEY_RESULT_REQ",
                this
            ) { _, _ ->
                viewModel.actionModeValue = FolderAction.NONE
                viewModel.clearSelection()
            }

        // allowStateLoss lets the commit go ahead after state has been saved, at the risk of
        // losing it on restore.
        requireActivity().supportFragmentManager.commit(
            allowStateLoss = true,
            body = {
                replace(R.id.book_shelf_container, BookPageListFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("KEY_BOOK", book)
                        putSerializable("KEY_FORWARDED_TASK", forwardedTask)
                    }
                })
                addToBackStack(null)
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // The banner shows until it is dismissed; its state is set only when it differs from the
        // current one, so repeated resumes send no change events.
        if (!UserPrefs.isBannerDismissed("banner.lorlefen")) {

            val bannerAdapter = bannerAdapter
            val state = BannerState.LORLEFEN_INTRO

            if (bannerAdapter.bannerState != state) {
                bannerAdapter.bannerState = state
                // A hidden banner is inserted at position 0; a banner already showing only gets a
                // change event.
                if (bannerAdapter.hidden) {
                    bannerAdapter.hidden = false
                    bannerAdapter.notifyItemInserted(0)
                } else {
                    bannerAdapter.notifyItemChanged(0)
                }
            }
        }

        // Every resume throws away the cached page counts, so counts changed inside a folder show
        // when the user comes back.
        with(bookAdapter) {
            pageCountCache.clear()
            notifyDataSetChanged()
        }
    }

    override fun onStart() {
        super.onStart()
        ActionSync.refresh()
        // Null lists become empty, so submitBooks then shows the empty-state child.
        UiTasks.observeOnMainThread(viewModel.items) { books -> submitBooks(books.orEmpty()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // The banner and book rows share view types and stable IDs across the two adapters.
        mainAdapter =
            ConcatAdapter(
                ConcatAdapter.Config.Builder()
                    .setIsolateViewTypes(false)
                    .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
                    .build(),
                bannerAdapter,
                bookAdapter
            )
        val layoutManager = GridLayoutManager(context, 3)
        // Screens whose smallest width is 600dp or more get 4 columns and the rest 3; the span
        // lookup captures this value.
        layoutManager.spanCount =
            if (resources.configuration.smallestScreenWidthDp >= 600) 4 else 3
        val spanCount = layoutManager.spanCount
        layoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A visible banner at position 0 spans the whole row (for example 4 spans on a
                    // wide screen); every book takes one span.
                    return if (!bannerAdapter.hidden && position == 0) spanCount else 1
                }
            }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = mainAdapter
        binding.setFragment(this@BooksFragment)
        binding.setViewModel(viewModel)
        binding.flipper.displayedChild = 0
        viewModel.items.observe(viewLifecycleOwner) { books ->
            submitBooks(books)
        }
        // A caller can start the screen in a given mode by passing a FolderAction under
        // KEY_FOLDER_ACTION.
        arguments?.let { args ->
            BundleUtils.getSerializable(args, "KEY_FOLDER_ACTION", FolderAction::class.java)?.let {
                viewModel.actionModeValue = it
            }
        }

        dragSelectTouchListener = DragSelectTouchListener(
            requireContext(),
            dragSelectReceiver
        ) { }
        binding.recyclerView.addOnItemTouchListener(dragSelectTouchListener)

        // Registered with the view lifecycle, so the callback is removed when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
        updateActionBar()
        initBottomActionBar()

        binding.composeHeader.apply {
            // The snackbar composition is disposed with the view tree's lifecycle, not the
            // fragment's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                LibrarySnackbar(snackbarViewModel)
            }
        }

        BackgroundDecoration(
            ContextCompat.getDrawable(
                requireContext(),
                2131231479
            )
        ).attach(binding.recyclerView)
    }

    override fun observeViewModel(savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the selection and mode survive configuration changes but not
        // leaving the fragment.
        viewModel = ViewModelProvider(this)[BooksViewModel::class.java]
        // A new list can change the selection state that the home indicator and menu show, so the
        // action bar is rebuilt.
        observeWithLifecycle(this, viewModel.items) { updateActionBar() }
        // The rows draw their check marks anew as the selection or the mode changes (rows only
        // change: a new list on its way keeps its own moves).
        observeWithLifecycle(this, viewModel.selectedIdSet) { updateTrashNotice(); redrawRows() }
        observeWithLifecycle(this, viewModel.mutableActionMode) { action ->
            backPressedCallback.isEnabled = action != FolderAction.NONE
            // The mode's bar or confirm button, and the title of the mode (updateActionBar).
            app.actions2.BooksFragmentCallback(this, 7)(action)
            updateTrashNotice()
            redrawRows()
        }
        // Changes from favoriteHandler refresh only the title.
        observeWithLifecycle(this, viewModel.favoriteHandler) { updateTrashNotice() }
        // The book query runs on the IO dispatcher in the view model's scope, off the main thread.
        viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            logLibraryStatus(AppDatabaseProvider.get().bookDao().getAllBooks(), this@BooksFragment)
        }
    }

    /** The "new folder" button: asks for a name and adds an empty folder of that name. */
    fun onCreateFolder() {
        InputDialog(requireContext()).apply {
            showCancelButton()
            showConfirmButton()
            setTitle(R.string.create_folder_title)
            setHint(R.string.create_folder_hint)
            setSingleLine()
            onConfirmListener = { name ->
                val title = name.trim()
                if (title.isNotEmpty()) {
                    val now = System.currentTimeMillis()
                    AppDatabaseProvider.get().bookDao().insertBook(Book(0, now, title, "", now, now, false))
                    libraryAmplitudeLogger.log(LibraryEvent.CREATE_FOLDER)
                }
            }
        }.show()
    }

    /**
     * A menu action was used: a pick mode with no folder picked ends, as with the back key. Picked
     * folders stay for the action (the "more" sheet's actions act on them).
     */
    fun onUserAction() {
        if (viewModel.selectedItemsValue.isEmpty()) viewModel.actionModeValue = FolderAction.NONE
    }

    companion object {

        /**
         * Returns a function that logs the destination only when called, so building an action
         * records nothing until it runs.
         */
        fun createAction(action: () -> Unit, destination: String): () -> Unit {
            return {
                Analytics.logAction("BooksFragment", destination)
                action()
            }
        }
    }
}
