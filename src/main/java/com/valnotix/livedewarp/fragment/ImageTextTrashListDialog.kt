/*
 * Pages through trash entries full screen, one ImageTextTrashDetailFragment per entry, built on
 * ItemListDialog. setupViewModels borrows a TrashListViewModel from the parent fragment, or from
 * the activity when there is none, and adds an EditModeViewModel scoped to the dialog. setupView
 * then builds the adapter and assigns the pager and toolbar that the base class wires up. The
 * adapter reads viewModel.items on each call, so the pages follow that list. Close, back and an
 * emptied list all end in closeDialog.
 */
package com.valnotix.livedewarp.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valnotix.livedewarp.system.FragmentScreenLog as ScreenLogger
import app.camera.AppDatabase
import databinding.DialogImageTextTrashListBinding
import databinding.content
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import ext.observe
import graphics.Drawables
import viewmodel.EditModeViewModel
import app.bookshelf.TrashListViewModel

class ImageTextTrashListDialog :
    ItemListDialog<Trash, DialogImageTextTrashListBinding>(2131558653) {

    companion object
    ;

    inner class ImageTextTrashListAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * getItemId and containsItem both key pages by trash id, so after a list change
         * FragmentStateAdapter keeps or drops each page's fragment by that id.
         */
        override fun containsItem(itemId: Long): Boolean =
            viewModel.items.any { it.id == itemId }

        override fun createFragment(position: Int): Fragment {
            val trash = viewModel.items[position]
            val fragment = ImageTextTrashDetailFragment()
            // The page fragment finds its entry in its arguments under KEY_TRASH.
            fragment.arguments = bundleOf("KEY_TRASH" to trash)
            return fragment
        }

        override fun getItemCount(): Int = viewModel.items.size

        override fun getItemId(position: Int): Long = viewModel.items[position].id
    }

    lateinit var parentViewModel: TrashListViewModel
    lateinit var dialogEditModeViewModel: EditModeViewModel

    /**
     * Resolved from parentViewModel on first read, so it must not be read before setupViewModels
     * has run; the first value is kept afterwards.
     */
    override val viewModel: TrashListViewModel by lazy { parentViewModel }

    override val editModeViewModel: EditModeViewModel by lazy { dialogEditModeViewModel }

    /** The trash entries the pager shows (the trash list's items), as the dialog's binding reads them. */
    inner class TrashItems {
        fun getItems(): List<Trash> = viewModel.currentTrashes
    }

    fun getRepository(): TrashItems = TrashItems()

    /** The entries changed (one was restored or deleted): the pager is redrawn, and closed when empty. */
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        adapter.notifyDataSetChanged()
        if (viewModel.currentTrashes.isEmpty()) closeDialog()
    }

    // The trash item at the position the dialog was opened with.
    val selectedTrash: Trash? by lazy { viewModel.items.getOrNull(position) }

    override fun onCloseRequested() {
        closeDialog()
    }

    override fun onDismissRequested() {
        closeDialog()
    }

    override fun setupView() {
        // The adapter, viewPager and toolbar must be set here, because the base onViewCreated uses
        // them right away.
        adapter = ImageTextTrashListAdapter(childFragmentManager, lifecycle)
        viewBinding.lifecycleOwner = this
        // Initialises the lazily resolved view model.
        viewModel
        viewBinding.setDialog(this)
        viewPager = viewBinding.content.viewPager
        toolbar = viewBinding.content.toolbar
        val context = context
        toolbar.navigationIcon =
            if (context != null) Drawables.tinted(2131231280, context, 2131100517) else null
    }

    override fun setupViewModels() {
        // Taking the TrashListViewModel from the parent's store, or else the activity's, shares
        // that instance with other users of the same store.
        parentViewModel = if (parentFragment != null) {
            val parent = requireParentFragment()
            ViewModelProvider(
                parent.viewModelStore,
                parent.defaultViewModelProviderFactory,
                parent.defaultViewModelCreationExtras
            ).get(TrashListViewModel::class)
        } else {
            val activity = requireActivity()
            ViewModelProvider(
                activity.viewModelStore,
                activity.defaultViewModelProviderFactory,
                activity.defaultViewModelCreationExtras
            ).get(TrashListViewModel::class)
        }
        // Edit mode is scoped to this dialog's own store, so each new dialog starts with its own
        // state.
        dialogEditModeViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        ).get(EditModeViewModel::class)
    }

    /**
     * Dialog.onBackPressed cancels the dialog when it is cancelable without passing through the
     * base key listener, so back handling does not loop. The parent fragment is then logged, or,
     * when there is none, the activity's simple class name.
     */
    fun closeDialog() {
        dialog?.onBackPressed()
        val parent = parentFragment
        if (parent != null) {
            ScreenLogger.logScreen(parent)
            return
        }
        activity?.let { ScreenLogger.logScreenName(it.javaClass.simpleName) }
    }

    /**
     * Lowers by one the item count of the folder found for the selected entry's id and saves it.
     * Nothing happens when there is no selected entry, when the entry is not in a folder, or when
     * no folder is found.
     */
    fun decrementCount() {
        val trash = selectedTrash ?: return
        val dao = AppDatabase.getInstance().trashDao()
        val folder = if (!trash.isInFolder) {
            null
        } else {
            AppDatabase.getInstance().trashDao().getFolder(trash.id)
        }
        if (folder != null) {
            folder.itemCount -= 1L
            dao.updateFolder(folder)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        observe(viewModel.itemsLiveData) { items ->
            if (items.isEmpty()) {
                closeDialog()
            }
        }
        observe(editModeViewModel.isEditMode) {
            viewBinding.invalidateAll()
        }
        // Set after super.onViewCreated has already moved the pager to its opening page.
        onPageChangeListener = ImageTextTrashListDialogOnPageChange(this)
    }
}
