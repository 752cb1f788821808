/*
 * Shows a folder's pages full-screen in a ViewPager2, where each page can switch between its image
 * and its OCR text, and runs the per-page actions: OCR, share, export, move, delete, crop,
 * cleanup, rescan, rotate, translate and handwriting removal. The page list view model comes from
 * the parent fragment or the activity, so the dialog and its host share one list and one current
 * page. The mode view model belongs to the dialog alone. onCreate reads the arguments;
 * initViewModels must fill the lateinit view models before the lazy listViewModel and
 * modeViewModel are first read; onInitDataBinding builds the adapter, toolbar and OCR switch;
 * onViewCreated keeps the pager in step with the current page. Bottom-bar, custom-menu and
 * share-dialog choices end in onActionClick or the ShareDialogListener overrides, which log
 * analytics and Amplitude events and mostly act on the page at viewPager.currentItem.
 */
package com.valnotix.livedewarp.fragment

import actionmenu.ActionMenuSync
import actionmenu.ActionMenus

import alertdialog.AppAlertDialogBuilder

import analytics.PageAmplitudeEvent
import analytics.PageAmplitudeLogger

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import model.Book

import callbacks.NoOpAction
import callbacks.SendToPcCallback

import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity
import com.valnotix.livedewarp.activity.HandwritingRemovalActivity
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.ImageFileFactory
import com.valnotix.livedewarp.system.ImageFileOps
import com.valnotix.livedewarp.system.OcrErrorLogger
import com.valnotix.livedewarp.system.ScreenSource
import com.valnotix.livedewarp.widget.dialog.BottomActionDialog
import com.valnotix.livedewarp.widget.dialog.OnActionClickListener
import com.valnotix.livedewarp.widget.dialog.ShareOptionsDialog
import com.valnotix.elvedex.cleanup.CleanupMainActivity
import com.valnotix.elvedex.crop.CropMainActivity
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.OcrState

import com.valnotix.livedewarp.activity.BookshelfDatabaseCompat as BookshelfDatabase
import common.Bundles
import common.OcrRequester
import common.PageImages
import common.PageRefresher

import custommenu.CustomMenuCallback

import dagger.hilt.android.AndroidEntryPoint

import databinding.DialogImageTextPageListBinding

import gallery.GallerySaver

import indiashare.IndiaShareDialog

import javax.inject.Inject

import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

import launcher.DialogLaunchers
import launcher.IntentContract

import listeners.ConfirmClickListener
import listeners.DialogDismissListener as DismissClickListener
import listeners.ResultCallback
import app.listeners2.ViewClickListener

import livedata.LiveDataObservers

import longclick.ViewLongClickListener

import materialdialog.DialogBuilder

import app.model.ColorTagEvent as ActionItem
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import model.ShareType

import export.ExportSource
import export.OcrRequestSource

import ocrquota.OcrQuota

import pagedialog.PageDialogViewModel

import pagelist.CustomMenuDismissCallback
import pagelist.ExportZipCallback
import pagelist.ImageEditResultCallback
import pagelist.OcrDialogCancelListener
import app.actions2.OcrPageClickListener as OcrRunClickListener
import com.valnotix.livedewarp.fragment.ViewerPageAction as PageListAction
import pagelist.PageListObserver
import pagelist.PageResultCallback
import pagelist.PageTextAction

import preferences.AppPreferences

import premium.PremiumGate

import region.RegionChecker

import registry.InstanceRegistry

import resultcontract.IntentResultContract

import sharedialog.ShareDialog
import sharedialog.ShareDialogListener

import sortutil.SortOrders

import switchstate.SwitchState

import toolbarutil.ToolbarViews

import transition.ActivityTransitions

import uiutil.UiUtils

import app.bookshelf.PageListViewModel
import app.bookshelf.PageMode
import viewmodel.PageModeViewModel

@AndroidEntryPoint
class ImageTextPageListDialog : Hilt_ImageTextPageListDialog<Page, DialogImageTextPageListBinding>(),
    OnActionClickListener, ShareDialogListener {
    /**
     * Both factories pack their inputs into the arguments bundle, and onCreate reads the same keys
     * back.
     */
    companion object {

        /**
         * Opens the viewer at [position] of the pages its host shares (the search screen's text
         * results), with [keyword] marked; the folder is [page]'s.
         */
        fun show(fragmentManager: FragmentManager, position: Int, page: Page?, keyword: String?) {
            // A null page gives a null book. Otherwise the folder is looked up by the book id
            // taken from the page before the dialog is built, and the dialog opens in non-shortcut
            // mode.
            val book = page?.let { app.camera.AppDatabase.get().bookDao().getBookById(pages.PageFiles.getBookId(it)) }
            show(fragmentManager, position, book, false, keyword.orEmpty())
        }

        /**
         * The position is stored under KEY_POSITION. With shortcut true, dismissOrFinish finishes
         * the host activity instead of closing only the dialog. An empty keyword means the viewer
         * does not open in search mode.
         */
        fun show(
            fragmentManager: FragmentManager,
            position: Int,
            book: Book?,
            shortcut: Boolean = false,
            keyword: String = ""
        ) {
            val dialog = ImageTextPageListDialog()
            val args = Bundle()
            args.putInt("KEY_POSITION", position)
            args.putParcelable("KEY_BOOK", book)
            args.putString("KEY_KEYWORD", keyword)
            args.putBoolean("KEY_SHORTCUT", shortcut)
            dialog.arguments = args
            // The dialog is added without a tag, so callers cannot find it again by tag.
            dialog.show(fragmentManager, null)
        }
    }

    /**
     * The adapter is an inner class, so it reads the dialog's listViewModel and keyword at call
     * time. onInitDataBinding creates it as an anonymous subclass, and all its members are final.
     */
    abstract inner class ImageTextPageListAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        final override fun getItemCount(): Int {
            // The count is read from the live list each time, so the adapter must be notified
            // after the list changes or positions will point at the wrong pages.
            return listViewModel.pages().size
        }

        final override fun createFragment(position: Int): Fragment {
            // List entries can be null, and a null entry gets a placeholder fragment instead of a
            // detail page.
            val page = listViewModel.pages()[position]
                ?: return ImageTextPageEmptyFragment()

            // Only a non-empty keyword is passed to the detail fragment. Without one, the fragment
            // gets the page alone.
            if (keyword.isNotEmpty()) {
                val fragment = ImageTextPageDetailFragment()
                val bundle = Bundle()
                bundle.putParcelable("KEY_PAGE", page)
                bundle.putString("KEY_KEYWORD", keyword)
                fragment.arguments = bundle
                return fragment
            }

            val fragment = ImageTextPageDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("KEY_PAGE", page)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Items are keyed by the page's longId rather than by position, so a page keeps its
         * fragment when pages move or are removed. A position that is out of range or holds a null
         * entry gets -1.
         */
        final override fun getItemId(position: Int): Long {
            return listViewModel.pages().getOrNull(position)?.longId ?: -1L
        }

        /**
         * FragmentStateAdapter calls this to decide whether a fragment it kept for an id still
         * belongs to the list. It has to agree with getItemId, or stale page fragments would be
         * restored.
         */
        final override fun containsItem(itemId: Long): Boolean {
            return listViewModel.pages().any { it.longId == itemId }
        }
    }

    /**
     * This is the folder from the arguments. Export titles, the folder picker, TXT settings, share
     * links and the India share dialog read it, and it stays null when the caller had no book.
     */
    var book: Book? = null
    /**
     * When true, closing the viewer finishes the whole host activity.
     */
    var shortcut = false
    @Inject
    lateinit var pageAmplitudeLogger: PageAmplitudeLogger
    /**
     * initViewModels assigns both view models; onCreate assigns keyword, which is empty when the
     * viewer was not opened from search.
     */
    lateinit var pageListViewModel: PageListViewModel
    lateinit var pageModeViewModel: PageModeViewModel
    lateinit var keyword: String

    val pageDialogViewModel by viewModels<PageDialogViewModel>()

    /**
     * This launcher is registered with the activity's result registry in the handwriting-removal
     * action, so it outlives the fragment unless onDestroy unregisters it.
     */
    private var handwritingRemovalLauncher: ActivityResultLauncher<*>? = null

    /**
     * Each lazy delegate fixes its value on first read. If either one is read before
     * initViewModels runs, the lateinit field throws.
     */
    override val listViewModel: PageListViewModel by lazy { pageListViewModel }
    override val modeViewModel: PageModeViewModel by lazy { pageModeViewModel }

    /**
     * registerForActivityResult has to be called before the fragment reaches CREATED, so the
     * launchers are created in field initialisers. Crop and cleanup use the same contract and
     * differ only in the selector passed to ImageEditResultCallback.
     */
    val cropResultLauncher =
        registerForActivityResult(IntentResultContract(6), ImageEditResultCallback(0, this))

    val cleanupResultLauncher =
        registerForActivityResult(IntentResultContract(6), ImageEditResultCallback(1, this))

    /**
     * Shortcut mode finishes the host activity and plays its close transition. It does nothing
     * when the fragment is already detached from an activity.
     */
    override fun dismissOrFinish() {
        if (shortcut) {
            val activity = activity
            if (activity != null) {
                activity.finish()
                ActivityTransitions.applyCloseTransition(activity)
            }
            return
        }
        closeDialog()
    }

    /**
     * Cancelling goes through closeDialog even in shortcut mode, so the host activity stays open.
     */
    override fun onCancel() {
        closeDialog()
    }

    override fun onInitDataBinding() {
        val childFragmentManager = this.childFragmentManager
        val lifecycle = this.lifecycle
        // The adapter uses the dialog's child fragment manager and lifecycle, so the page
        // fragments are children of the dialog and are destroyed with it.
        adapter = object : ImageTextPageListAdapter(childFragmentManager, lifecycle) {}
        // With a lifecycle owner set, LiveData-backed binding expressions refresh while the dialog
        // is started.
        binding.setLifecycleOwner(this)

        binding.setViewModel(listViewModel)

        binding.setDialog(this)

        // A search keyword puts the viewer into search mode and starts it on the text view.
        if (keyword.isNotEmpty()) {
            modeViewModel.searchMode.k(true)
            modeViewModel.mode.k(PageMode.TEXT)
        }

        viewPager = binding.pageListLayout.viewPager
        toolbar = binding.pageListLayout.toolbar
        // When the context is null, no navigation icon is set.
        toolbar.navigationIcon = context?.let { UiUtils.getTintedDrawable(2131231280, it, 2131100517) }
        // The colour-tag button of the toolbar (a tap sets the quick tag, a long press picks one).
        toolbar.inflateMenu(com.valnotix.livedewarp.R.menu.page_viewer_toolbar)
        // The item view is found inside the toolbar after the menu is inflated. If it is not
        // found, the colour-tag button gets no listeners.
        ToolbarViews.findActionMenuItemView(toolbar)?.apply {
            setOnClickListener(ViewClickListener(this@ImageTextPageListDialog, 25))
            setOnLongClickListener(ViewLongClickListener(this@ImageTextPageListDialog, 2))
        }

        // Flipping the switch only changes the mode. The mode observer registered in onViewCreated
        // reacts to the change.
        binding.ocrSwitch.apply {
            setOnCheckedChangeListener { checked ->
                modeViewModel.mode.k(if (checked) PageMode.TEXT else PageMode.PAGE)
            }
            // The switch's first position comes from the current mode, and this is set after the
            // change listener is attached.
            setChecked(pageModeViewModel.currentMode() == PageMode.TEXT)
            ocrSwitchCallback = OcrSwitchListener(this@ImageTextPageListDialog)
        }
    }

    /**
     * When the dialog is nested, the parent fragment's store is used; otherwise the activity's
     * store is used. Either way, the host and the viewer share one PageListViewModel instance, its
     * list and its current page.
     */
    override fun initViewModels() {
        pageListViewModel = if (parentFragment != null) {
            val owner = requireParentFragment()
            ViewModelProvider.create(
                owner.viewModelStore,
                owner.defaultViewModelProviderFactory,
                owner.defaultViewModelCreationExtras
            )[PageListViewModel::class]
        } else {
            val owner = requireActivity()
            ViewModelProvider.create(
                owner.viewModelStore,
                owner.defaultViewModelProviderFactory,
                owner.defaultViewModelCreationExtras
            )[PageListViewModel::class]
        }
        // The mode view model comes from the dialog's own store, so the text/page mode and search
        // flag belong to this viewer and not to its host.
        pageModeViewModel = ViewModelProvider.create(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[PageModeViewModel::class]
    }

    /**
     * Text actions need OCR results. A page whose OCR is DONE runs doneAction right away. Any
     * other page gets a confirm dialog: the positive button hands the page, source, doneAction and
     * failAction to the OCR run listener, cancelling runs skipAction, and the negative button only
     * dismisses.
     */
    fun showOcrDialogOrAction(
        page: Page,
        source: OcrRequestSource,
        doneAction: () -> Unit,
        skipAction: () -> Unit,
        failAction: () -> Unit,
    ) {
        if (page.ocrState == OcrState.DONE) {
            doneAction()
            return
        }
        val context = requireContext()
        AppAlertDialogBuilder(context)
            .setTitle(2132017628)
            .setMessage(2132018241)
            .setCancelable(true)
            .setNegativeButton(2132017303, DismissClickListener(2))
            .setOnCancelListener(OcrDialogCancelListener(skipAction, 0))
            .setPositiveButton(2132017731, OcrRunClickListener(this, page, source, doneAction, failAction))
            .show()
    }

    fun closeDialog() {
        // Closing goes through the dialog's back handling. Afterwards the screen now showing is
        // logged: the parent fragment if there is one, otherwise the activity's simple class name.
        dialog?.onBackPressed()
        val parentFragment = parentFragment
        if (parentFragment != null) {
            Analytics.logScreen(parentFragment)
            return
        }
        activity?.let {
            Analytics.logScreenName(it::class.java.simpleName)
        }
    }

    /**
     * The page exported is the one under the pager. If no page is there, nothing is exported or
     * logged.
     */
    fun exportPdf(target: ExportSource, withShare: Boolean) {
        val page = listViewModel.pages().getOrNull(viewPager.currentItem) ?: return

        // The export also requires the view model to have a current page. The prepare activity
        // receives a one-page list and the folder title, which is empty when there is no book, and
        // PageListObserver(1) handles the result.
        if (pageListViewModel.currentPage() != null) {
            val activity = requireActivity() as AppCompatActivity
            val title = book?.title ?: ""
            DialogLaunchers.launchForResult(
                activity,
                "export_pdf",
                ExportPdfPrepareActivity.createIntent(requireContext(), listOf(page), title, target, withShare),
                PageListObserver(1, this)
            ).launch(Unit)
        }

        // This is logged even when no export was started because the view model had no current
        // page.
        Analytics.logAction("PageListDialog", "exportPdf")
    }

    /**
     * Like exportPdf, this takes the pager's page and returns silently when there is none.
     */
    fun exportTxt(target: ExportSource, withShare: Boolean) {
        val page = listViewModel.pages().getOrNull(viewPager.currentItem) ?: return
        if (pageListViewModel.currentPage() != null) {
            // The page is marked DONE but its OCR text cannot be read back, so a toast is shown
            // instead of opening the TXT settings.
            if (page.ocrState == OcrState.DONE && ImageFileOps.readOcrText(PageImages.getImageFile(page)) == null) {
                context?.let { UiUtils.showToast(it, 2132017770) }
                return
            }
            val book = book
            // The TXT settings dialog opens only when the viewer has a book. Without one, this
            // step is skipped with no message.
            if (book != null) {
                TxtSettingsDialog.show(
                    requireActivity() as AppCompatActivity,
                    listOf(page),
                    book,
                    target,
                    withShare,
                    PageListAction(0, this)
                )
            }
        }

        Analytics.logAction("PageListDialog", "exportTxt")
    }

    fun exportZip(target: ExportSource, withShare: Boolean) {
        // The share and export paths are gated under different keys ("share_zip" vs "export_zip").
        // The callback carries the target and share flag so the export can run once access is
        // granted.
        PremiumGate.checkAccess(
            requireActivity(),
            childFragmentManager,
            if (withShare) "share_zip" else "export_zip",
            "page",
            ExportZipCallback(this, target, withShare)
        )
    }

    /**
     * With no current page nothing is requested and nothing is logged. With no activity the
     * request is skipped, but the action is still logged.
     */
    fun onClickOcr() {
        val page = listViewModel.currentPage() ?: return
        val activity = activity
        if (activity != null) {
            // OCR quota left after the pages that are already waiting for OCR
            val remainingCount = OcrQuota.getInstance().remaining -
                BookshelfDatabase.getInstance().pageDao().getByOcrState(OcrState.DISPATCHED).size
            // remainingCount is worked out before this request, so it leaves out this page. For
            // example, quota 5 with 2 pages DISPATCHED gives 3, and the switch updates in the
            // callback; quota 2 with 2 DISPATCHED gives 0, and the switch is left as it was.
            OcrRequester.getInstance().request(activity, listOf(page), "ocr", "folder") {
                if (remainingCount > 0) {
                    updateOcrSwitch(page)
                }
            }
        }

        Analytics.logAction("PageListDialog", "ocr")
    }

    /**
     * This uses the pager's page. A page whose image file is missing is not saved and no
     * completion event is sent, but the tap is still logged.
     */
    fun saveToGallery() {
        val page = listViewModel.pages().getOrNull(viewPager.currentItem) ?: return

        if (PageImages.getImageFile(page).exists()) {
            GallerySaver(requireActivity(), listOf(page)).save()
            pageAmplitudeLogger.log(PageAmplitudeEvent.SAVE_TO_GALLERY_COMPLETE, "count" to 1)
        }

        Analytics.logAction("PageListDialog", "saveToGallery")
    }

    fun openTextMode() {
        // The mode switches to TEXT even without a current page. Only the OCR switch refresh needs
        // one.
        modeViewModel.mode.k(PageMode.TEXT)
        val page = pageListViewModel.currentPage() ?: return
        updateOcrSwitch(page)
    }

    /** Closes the page's action menu (after a page was moved away). */
    fun hideActionMenu() {
        // Menus are matched by simple class name in the activity's fragment manager, not the child
        // one. dismissAllowingStateLoss lets this run after the activity has saved its state.
        activity?.supportFragmentManager?.fragments
            ?.filterIsInstance<androidx.fragment.app.DialogFragment>()
            ?.filter { it.javaClass.simpleName == "CustomMenuDialog" }
            ?.forEach { it.dismissAllowingStateLoss() }
    }

    override fun showCustomMenu() {
        val page = listViewModel.currentPage()
        // The text menu is used only when OCR is DONE and the viewer is in TEXT mode. A page
        // without OCR shows the page menu even in TEXT mode, with entry
        // "ImageTextPageListDialog.page".
        val isTextMode = page?.ocrState == OcrState.DONE && modeViewModel.currentMode() == PageMode.TEXT
        val entry = "ImageTextPageListDialog" + if (isTextMode) ".text" else ".page"
        val (actions, config) = if (isTextMode) {
            Pair(ActionMenus.textActions(), ActionMenus.textActionConfig())
        } else {
            Pair(ActionMenus.pageActions(), ActionMenus.pageActionConfig())
        }

        DialogLaunchers.showCustomMenu(
            requireActivity() as AppCompatActivity,
            actions,
            config,
            CustomMenuCallback(2, this, entry, config, isTextMode),
            CustomMenuDismissCallback(entry, 0),
            entry
        )

        // The open event is logged with empty menu lists and zero counts for both active and
        // inactive menus.
        val bundle = bundleOf("entry" to entry, "action" to "open")
        bundle.putString("active_menus", "")
        bundle.putInt("active_menu_count", 0)
        bundle.putString("deactive_menus", "")
        bundle.putInt("deactive_menu_count", 0)
        Analytics.logEvent(bundle, "custom_menu")
        pageAmplitudeLogger.log(PageAmplitudeEvent.CUSTOM_ACTION)
    }

    fun sendOcrErrorCodeLog(page: Page, errorCode: String) {
        // Sending the log runs on the IO dispatcher in the scope returned for this fragment, so
        // the caller is not blocked.
        UiUtils.scopeOf(this).launch(Dispatchers.IO) {
            OcrErrorLogger.send(page, errorCode)
        }
    }

    override fun onShareLink() {
        // A share link needs both the book title and a current page whose image file exists. When
        // either is missing, nothing is shared, but the ShareDialog and Amplitude events below are
        // still logged.
        val book = book
        if (book != null) {
            val page = pageListViewModel.currentPage()?.takeIf { PageImages.getImageFile(it).exists() }
            if (page != null) {
                DialogLaunchers.shareLink(
                    requireActivity(),
                    ShareTrigger.PAGE_SHARE,
                    book.title,
                    listOf(page),
                    ShareLinkCallback(this, 2)
                )
                Analytics.logAction("PageListDialog", "shareLink")
            }
        }
        Analytics.logAction("ShareDialog", "shareLink")
        pageAmplitudeLogger.log(PageAmplitudeEvent.SHARE_SELECT_SHARE_LINK)
    }

    /**
     * This refreshes the bottom action bar and the OCR switch from one page's state. It only ever
     * makes the action bar visible, and a null search flag counts as not searching.
     */
    fun updateOcrSwitch(page: Page) {
        val searchMode = pageModeViewModel.searchMode.d() as Boolean?
        if (searchMode != true) {
            binding.actionMenu.visibility = View.VISIBLE
        }
        // Until the page's processing state is Processed there is nothing to OCR, so the switch is
        // hidden. The mode toggle, state and error icon are then left unchanged.
        if (page.briderioState != BriderioState.Processed) {
            binding.ocrSwitch.visibility = View.GONE
            return
        }
        // In search mode the switch stays hidden even for processed pages.
        val hidden = modeViewModel.searchMode.d() as Boolean?
        binding.ocrSwitch.visibility = if (hidden != true) View.VISIBLE else View.GONE
        // Order matters: a page that is UPLOADED while its handwriting removal is PROCESSING
        // matches the first branch and shows PROGRESS_WAITING, not RUNNING. Pages in any state
        // other than DONE or ERROR show ACTION, and DONE or ERROR pages show the toggle.
        binding.ocrSwitch.setState(
            when {
                page.ocrState == OcrState.DISPATCHED ||
                    page.handwritingRemovalState == HandwritingRemovalState.PROCESSING -> SwitchState.PROGRESS_WAITING
                page.ocrState == OcrState.UPLOADED -> SwitchState.PROGRESS_RUNNING
                page.ocrState != OcrState.DONE && page.ocrState != OcrState.ERROR -> SwitchState.ACTION
                else -> SwitchState.SWITCH
            }
        )
        // ERROR pages keep the toggle but also show the error icon.
        binding.ocrSwitch.setOcrErrorIconVisible(page.ocrState == OcrState.ERROR)
        binding.ocrSwitch.setChecked(modeViewModel.currentMode() == PageMode.TEXT)
    }

    /**
     * The share dialog routes PDF to the same export path as the menu, with the share flag set.
     */
    override fun onSharePdf() {
        exportPdf(ExportSource.SHARE_DIALOG_IN_PAGE, true)
        Analytics.logAction("ShareDialog", "sharePdf")
        pageAmplitudeLogger.log(PageAmplitudeEvent.SHARE_SELECT_PDF)
    }

    /**
     * The action list depends on the mode: the text list in text mode, the page list otherwise.
     */
    fun updateBottomActionBar(isTextMode: Boolean) {
        val actions = if (isTextMode) ActionMenus.textActions() else ActionMenus.pageActions()
        // The bar shows the first four actions and a "more" button for the rest
        val visibleActions = actions.take(4) + ActionItem.ACTION_MORE
        // For example, 6 actions give 4 buttons plus MORE, with 2 in the overflow. 3 actions give
        // 3 buttons plus MORE, with an empty overflow.
        val moreActions = actions.drop(4)
        binding.actionMenu.setContent {
            BottomActionBar(visibleActions, moreActions, this@ImageTextPageListDialog)
        }
    }

    override fun onSendToPc() {
        val page = pageListViewModel.currentPage()?.takeIf { PageImages.getImageFile(it).exists() }
        if (page != null) {
            Analytics.logEvent(bundleOf("action" to "entry", "source" to "page.share"), "send_to_pc")
            // The check asks for one unit of the named remaining count. SendToPcCallback carries
            // the page so it can be sent once the check passes.
            PremiumGate.checkRemainingCount(
                requireActivity(),
                childFragmentManager,
                "KEY_REMAINING_LORLEFEN_COUNT",
                1,
                "page.share",
                SendToPcCallback(8, this, page)
            )
        }
        // Both events are logged even when no page with an image was found and nothing was sent.
        Analytics.logAction("ShareDialog", "sendToPc")
        pageAmplitudeLogger.log(PageAmplitudeEvent.SHARE_SELECT_SEND_TO_PC)
    }

    fun updateColorTagIcon(page: Page) {
        // If the toolbar has no action item view, the icon is left unchanged.
        val view = ToolbarViews.findActionMenuItemView(toolbar)
        if (view != null) {
            val resources = resources
            // The icon is chosen by the tag's declaration order. Ordinals 0 to 5 have icons, and
            // any later constant throws.
            val iconRes = when (page.colorTag.ordinal) {
                0 -> 2131231506
                1 -> 2131231508
                2 -> 2131231509
                3 -> 2131231505
                4 -> 2131231504
                5 -> 2131231507
                else -> throw NoWhenBranchMatchedException()
            }
            view.setIcon(resources.getDrawable(iconRes, null))
        }
    }

    /**
     * The counter always counts in ascending order. With 10 pages, item 0 shows 1 under ascending
     * sort and 10 under descending sort, and item 9 under descending sort shows 1.
     */
    fun updatePageCountTitle() {
        var position = viewPager.currentItem
        val sort = AppPreferences.getBookshelfPagesSort()
        if (SortOrders.isAscending(sort)) {
            position++
        } else {
            position = listViewModel.pages().size - position
        }
        val format = getString(2132018009)
        // Locale.US keeps the digits ASCII whatever the device locale.
        binding.pageListLayout.pageCountText.text =
            String.format(Locale.US, format, position, listViewModel.pages().size)
    }

    override fun onSaveToGallery() {
        // Unlike the other share choices, the Amplitude event here is logged before the action
        // runs.
        pageAmplitudeLogger.log(PageAmplitudeEvent.SHARE_SELECT_SAVE_TO_GALLERY)
        saveToGallery()
        Analytics.logAction("ShareDialog", "saveGallery")
    }

    override fun onShareDocx() {
        // DOCX sharing sits behind the premium gate, and PageListAction(this) runs once access is
        // granted.
        PremiumGate.checkAccess(requireActivity(), childFragmentManager, "share_docx", "page", PageListAction(this))
        Analytics.logAction("ShareDialog", "shareDocx")
        pageAmplitudeLogger.log(PageAmplitudeEvent.SHARE_SELECT_DOCX)
    }

    override fun onShareTxt() {
        // TXT sharing reuses the export path with the share flag, so the same OCR-text checks
        // apply.
        exportTxt(ExportSource.SHARE_DIALOG_IN_PAGE, true)
        Analytics.logAction("ShareDialog", "shareTxt")
        pageAmplitudeLogger.log(PageAmplitudeEvent.SHARE_SELECT_TXT)
    }

    override fun onShareImage() {
        val page = listViewModel.pages().getOrNull(viewPager.currentItem)
        if (page != null) {
            // Users in India get a separate share dialog that takes the page and the non-null
            // book.
            if (RegionChecker.isIndia(requireContext())) {
                IndiaShareDialog(page, book!!).show(childFragmentManager, "INDIA_SHARE")
            } else {
                val file = PageImages.getImageFile(page)
                val applicationContext = requireContext().applicationContext
                // The authority has to match a FileProvider declared under the app's package name
                // plus ".share_provider", or getUriForFile throws.
                val uri = FileProvider.getUriForFile(
                    applicationContext,
                    applicationContext.packageName + ".share_provider",
                    file
                )
                // The share sheet opens only when the image file exists. Its callback refreshes
                // the OCR switch for the same page.
                if (PageImages.getImageFile(page).exists()) {
                    ShareOptionsDialog.show(
                        requireActivity(),
                        listOf(uri),
                        { updateOcrSwitch(page) },
                        ShareType.IMAGE,
                        1,
                        ShareTrigger.PAGE_SHARE
                    )
                }
            }
        }
        Analytics.logAction("ShareDialog", "shareJpg")
        pageAmplitudeLogger.log(PageAmplitudeEvent.SHARE_SELECT_IMAGE)
    }

    override fun onShareZip() {
        // ZIP sharing goes through the same premium check as export, using the "share_zip" key.
        exportZip(ExportSource.SHARE_DIALOG_IN_PAGE, true)
        Analytics.logAction("ShareDialog", "shareZip")
        pageAmplitudeLogger.log(PageAmplitudeEvent.SHARE_SELECT_ZIP)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keyword is read from saved state first and falls back to the arguments, so search
        // marking survives recreation. A missing key gives an empty string.
        keyword = if (savedInstanceState != null) {
            savedInstanceState.getString("KEY_KEYWORD", "")
        } else {
            requireArguments().getString("KEY_KEYWORD", "")
        }

        // The shortcut flag and the book are read from the arguments on every creation, since
        // onSaveInstanceState stores only the keyword.
        shortcut = arguments?.getBoolean("KEY_SHORTCUT", false) == true

        book = arguments?.let { Bundles.getParcelableCompat(it, "KEY_BOOK", Book::class.java) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the keyword is saved. The pager position and mode come from the shared and scoped
        // view models.
        outState.putString("KEY_KEYWORD", keyword)
    }

    override fun onDestroy() {
        // The handwriting launcher was registered with the activity's registry, which does not
        // unregister it when this fragment goes away, so it is unregistered here before
        // super.onDestroy.
        handwritingRemovalLauncher?.unregister()
        handwritingRemovalLauncher = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        pageListViewModel.apply {
            // The action menus are refreshed each time the dialog starts, so the bar reflects any
            // change made while the viewer was hidden.
            ActionMenuSync.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page list, current page, mode and search flag each get a PageListObserver,
        // distinguished by its selector.
        LiveDataObservers.observe(this, listViewModel.pagesLiveData(), PageListObserver(0, this))
        LiveDataObservers.observe(this, listViewModel.currentPageLiveData(), PageListObserver(2, this))
        LiveDataObservers.observe(this, modeViewModel.mode, PageListObserver(3, this))
        LiveDataObservers.observe(this, modeViewModel.searchMode, PageListObserver(5, this))

        // A swipe changes only the pager position, so the counter is refreshed on every page
        // selection.
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updatePageCountTitle()
            }
        }

        // Keeps the pager on the current page whenever the view model changes it
        listViewModel.currentPageLiveData().asFlow()
            .map { page -> page?.longId }
            .map { id -> listViewModel.pages().indexOfFirst { it?.longId == id } }
            .onEach { index ->
                if (index >= 0 && viewPager.currentItem != index) {
                    // The page is looked up by id rather than position. For example, a current
                    // page with id 42 at index 3 moves the pager from 0 to 3 without animation. A
                    // page not in the list gives -1 and the pager stays where it is.
                    viewPager.setCurrentItem(index, false)
                }
            }
            .onEach {
                // The counter is refreshed on every emission, even when the pager did not move.
                // The flow runs in the fragment's lifecycleScope on Main, so it stops only when
                // the fragment is destroyed.
                updatePageCountTitle()
            }
            .launchIn(lifecycleScope + Dispatchers.Main)
    }

    override fun onActionClick(actionItem: ActionItem) {
        // Every click is recorded, including ones whose ordinal has no branch. Ordinals 0, 7, 17
        // and any above 21 do nothing else.
        AppPreferences.recordActionClick(actionItem)
        // Branches follow the declaration order of ActionItem
        when (actionItem.ordinal) {
            1 -> onClickOcr()
            2 -> {
                // The share dialog is a child of this dialog, and its choices come back through
                // the ShareDialogListener overrides.
                ShareDialog().show(childFragmentManager, null)
                Analytics.logAction("PageListDialog", "shareDialog")
                pageAmplitudeLogger.log(PageAmplitudeEvent.SHARE)
            }
            3 -> {
                pageAmplitudeLogger.log(PageAmplitudeEvent.EXPORT_PDF)
                exportPdf(ExportSource.PAGE, false)
            }
            4 -> {
                // The page to move is captured now and handed to the folder-picker callback with
                // the current book.
                val page = listViewModel.pages().getOrNull(viewPager.currentItem) ?: return
                FolderPickerDialog.show(
                    childFragmentManager,
                    getString(2132017865),
                    getString(2132017863),
                    book,
                    callback = PageResultCallback(this, page, 3)
                )
                Analytics.logAction("PageListDialog", "move")
                pageAmplitudeLogger.log(PageAmplitudeEvent.MOVE)
            }
            5 -> {
                // The confirmation message is formatted for one page, and the negative button only
                // closes it.
                val format = getString(2132019117)
                DialogBuilder(requireContext(), 2132083712)
                    .setMessage(String.format(Locale.US, format, 1))
                    .setPositiveButton(2132018139, ConfirmClickListener(this, 8))
                    .setNegativeButton(2132017303, null)
                    .show()
                pageAmplitudeLogger.log(PageAmplitudeEvent.DELETE_PAGE)
            }
            6 -> {
                pageAmplitudeLogger.log(PageAmplitudeEvent.SAVE_TO_GALLERY)
                saveToGallery()
            }
            8 -> {
                pageAmplitudeLogger.log(PageAmplitudeEvent.EXPORT_TXT)
                exportTxt(ExportSource.PAGE, false)
            }
            9 -> {
                pageAmplitudeLogger.log(PageAmplitudeEvent.EXPORT_ZIP)
                exportZip(ExportSource.PAGE, false)
            }
            10 -> {
                // Crop writes to a new file named by a random UUID in the page's folder, so the
                // source image is not overwritten. A missing source file ends the action silently.
                val page = listViewModel.pages().getOrNull(viewPager.currentItem) ?: return
                val file = PageImages.getImageFile(page)
                if (!file.exists()) return
                val bookId = PageImages.getBookId(page)
                val targetFile = ImageFileFactory.create(bookId, UUID.randomUUID())
                val context = requireContext()
                val intent = Intent(context.applicationContext, CropMainActivity::class.java)
                intent.putExtra("KEY_SOURCE_URI", CropMainActivity.toUri(file))
                intent.putExtra("KEY_TARGET_URI", CropMainActivity.toUri(targetFile))
                intent.putExtra("KEY_JPEG_QUALITY", 80)
                // The crop result comes back through cropResultLauncher and is handled by
                // ImageEditResultCallback with selector 0.
                cropResultLauncher.launch(intent)
                Analytics.logAction("PageListDialog", "crop")
                pageAmplitudeLogger.log(PageAmplitudeEvent.CROP)
            }
            11 -> {
                // The camera receives the page's path so the rescan can target this page.
                val page = listViewModel.pages().getOrNull(viewPager.currentItem) ?: return
                val context = requireContext()
                val path = page.path
                val intent = Intent(context, CameraActivity::class.java)
                intent.putExtra("KEY_RESCAN_PAGE", path)
                startActivity(intent)
                Analytics.logAction("PageListDialog", "rescan")
                pageAmplitudeLogger.log(PageAmplitudeEvent.RESCAN)
            }
            12 -> {
                // Cleanup builds its intent the same way as crop, adds the PAGE screen source, and
                // returns through cleanupResultLauncher.
                val page = listViewModel.pages().getOrNull(viewPager.currentItem) ?: return
                val file = PageImages.getImageFile(page)
                if (!file.exists()) return
                val bookId = PageImages.getBookId(page)
                val targetFile = ImageFileFactory.create(bookId, UUID.randomUUID())
                val context = requireContext()
                val screenSource = ScreenSource.PAGE.toString()
                val intent = Intent(context.applicationContext, CleanupMainActivity::class.java)
                intent.putExtra("KEY_SOURCE_URI", CleanupMainActivity.toUri(file))
                intent.putExtra("KEY_TARGET_URI", CleanupMainActivity.toUri(targetFile))
                intent.putExtra("KEY_JPEG_QUALITY", 80)
                intent.putExtra("KEY_SCREEN_SOURCE", screenSource)
                cleanupResultLauncher.launch(intent)
                Analytics.logAction("PageListDialog", "cleanup")
                pageAmplitudeLogger.log(PageAmplitudeEvent.CLEANUP)
            }
            13 -> {
                // The Amplitude event is logged before the page check, so it is sent even when no
                // page is under the pager.
                pageAmplitudeLogger.log(PageAmplitudeEvent.COPY_ALL)
                val page = listViewModel.pages().getOrNull(viewPager.currentItem) ?: return
                // Copying needs OCR text. Cancelling the OCR prompt does nothing, and failure runs
                // PageTextAction with selector 1.
                showOcrDialogOrAction(
                    page,
                    OcrRequestSource.COPY_ALL,
                    PageTextAction(this, page, 0),
                    NoOpAction(23),
                    PageTextAction(this, page, 1)
                )
            }
            14 -> {
                pageAmplitudeLogger.log(PageAmplitudeEvent.TRANSLATE)
                val page = listViewModel.pages().getOrNull(viewPager.currentItem) ?: return
                // Translate follows the same path as copy, and its page-level log runs only when a
                // page was found.
                showOcrDialogOrAction(
                    page,
                    OcrRequestSource.TRANSLATE,
                    PageTextAction(this, page),
                    NoOpAction(23),
                    PageTextAction(this, page, 3)
                )
                Analytics.logAction("PageListDialog", "translate")
            }
            15 -> {
                // Editing OCR text and text-to-speech are each gated behind premium access before
                // their PageListAction runs.
                PremiumGate.checkAccess(
                    requireActivity(),
                    childFragmentManager,
                    "edit_ocr_text",
                    "page",
                    PageListAction(4, this)
                )
            }
            16 -> {
                PremiumGate.checkAccess(requireActivity(), childFragmentManager, "tts", "page", PageListAction(3, this))
            }
            18 -> {
                // Handwriting removal is launched through the activity's registry under a fixed
                // key. The launcher is kept so onDestroy can unregister it, and each new launch
                // overwrites the field.
                val page = listViewModel.currentPage() ?: return
                val activity = requireActivity()
                val context = requireContext()
                val intent = Intent(context, HandwritingRemovalActivity::class.java)
                intent.putExtra("KEY_BEFORE_PAGE", page)
                val launcher = activity.activityResultRegistry.register(
                    "handwriting_removal",
                    IntentContract(intent, PageResultCallback(page, this, 4), NoOpAction(23)),
                    ResultCallback(1)
                )
                handwritingRemovalLauncher = launcher
                launcher.launch(Unit)
                Analytics.logAction("PageListDialog", "handwritingRemoval")
                pageAmplitudeLogger.log(PageAmplitudeEvent.SCRIBBLE_ERASE)
            }
            19 -> {
                val page = listViewModel.currentPage() ?: return
                // The image file is rotated in place. The page record is then refreshed and
                // swapped into the shared list, and the first visible detail fragment reloads its
                // image so the rotation shows.
                ImageFileOps.rotate(PageImages.getImageFile(page), -90)
                val rotatedPage = PageRefresher.refresh(page)
                listViewModel.replacePage(page, rotatedPage)
                val fragment: PageDetailFragment<*>? = childFragmentManager.fragments
                    .filterIsInstance<ImageTextPageDetailFragment>()
                    .firstOrNull { it.isVisible }
                fragment?.reloadImage()
                Analytics.logAction("PageListDialog", "rotateLeft")
            }
            20 -> {
                val page = listViewModel.currentPage() ?: return
                // Rotating right runs the same steps as rotating left, with +90 instead of -90.
                ImageFileOps.rotate(PageImages.getImageFile(page), 90)
                val rotatedPage = PageRefresher.refresh(page)
                listViewModel.replacePage(page, rotatedPage)
                val fragment: PageDetailFragment<*>? = childFragmentManager.fragments
                    .filterIsInstance<ImageTextPageDetailFragment>()
                    .firstOrNull { it.isVisible }
                fragment?.reloadImage()
                Analytics.logAction("PageListDialog", "rotateRight")
            }
            21 -> {
                pageAmplitudeLogger.log(PageAmplitudeEvent.MORE_ACTION)
                // The overflow sheet lists the full action list for the current mode, not only the
                // actions beyond the first four.
                val actions = if (modeViewModel.currentMode() == PageMode.TEXT) {
                    ActionMenus.textActions()
                } else {
                    ActionMenus.pageActions()
                }
                // The sheet is shown in the activity's fragment manager, with the dialog as its
                // listener.
                val dialog = BottomActionDialog.show(
                    listViewModel,
                    actions,
                    requireActivity().supportFragmentManager,
                    this
                )
                // The sheet is stored under "more_actions_dialog" in the "actions" registry scope,
                // where it can be looked up again.
                InstanceRegistry.scope("actions").put("more_actions_dialog", dialog)
                Analytics.logAction("PageListDialog", "more")
            }
            else -> {}
        }
    }

}
