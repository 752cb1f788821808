package com.valnotix.livedewarp.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.bookshelf.SelectionMode
import app.bookshelf.TrashListViewModel
import app.camera.AppDatabase
import app.databinding.TrashBinding
import app.db.page.PageDao
import app.db.page.TrashBookDao
import app.db.page.TrashDao
import com.google.android.material.button.MaterialButton
import com.valnotix.elvedex.data.db.BookshelfDatabase
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import com.valnotix.elvedex.data.db.bookshelf.entity.TrashBook
import com.valnotix.livedewarp.system.FastScroller
import toast.ToastUtils
import viewmodel.TrashAction
import java.util.WeakHashMap

// The trash list (TrashFragment) written against another shape of its view model, binding and
// database: those names, mapped onto TrashListViewModel, TrashBinding and the trash DAOs.

private val trashActions = WeakHashMap<TrashListViewModel, MutableLiveData<TrashAction>>()

/** What the list is doing (browse, select, restore, delete). */
val TrashListViewModel.action: MutableLiveData<TrashAction>
    get() = synchronized(trashActions) { trashActions.getOrPut(this) { MutableLiveData(TrashAction.NONE) } }

val TrashListViewModel.currentAction: TrashAction
    get() = action.value ?: TrashAction.NONE

/** Sets what the list does; any action but NONE selects (edit mode). */
fun TrashListViewModel.setAction(value: TrashAction) {
    action.value = value
    selectionModeValue = if (value == TrashAction.NONE) SelectionMode.NONE else SelectionMode.UNDECIDED
}

val TrashListViewModel.trashes: LiveData<List<Trash>>
    get() = items

val TrashListViewModel.currentTrashes: List<Trash>
    get() = itemsValue

val TrashListViewModel.itemCount: Int
    get() = sizeValue

fun TrashListViewModel.isSelectionMode(): Boolean = isEditModeValue

fun TrashListViewModel.selectedCount(): Int = selectionCountValue

fun TrashListViewModel.selectedTrashes(): List<Trash> = selectedItemsValue

fun TrashListViewModel.selectAt(index: Int, selected: Boolean) = setItemSelected(index, selected)

/** Whether [trash] is selected now (the list marks it so). */
fun TrashListViewModel.isSelectable(trash: Trash): Boolean = isSelected(trash)

fun TrashListViewModel.isSectionSelected(items: List<Any?>): Boolean = areAllSelected(items.filterIsInstance<Trash>())

fun TrashListViewModel.selectSection(items: List<Any?>) = toggleItems(items.filterIsInstance<Trash>())

fun TrashListViewModel.selectTrash(trash: Trash) = toggleSelection(trash)

fun TrashListViewModel.selectAll() = selectAllItems()

/** The list's parts by the names the trash list uses. */
val TrashBinding.recyclerView: RecyclerView
    get() = list

val TrashBinding.viewFlipper: ViewFlipper
    get() = flipper

/** The restore / delete buttons (shown while browsing or undecided). */
val TrashBinding.actionMenuGroup: Group
    get() = group1

/** The single confirm button (shown while restoring or deleting). */
val TrashBinding.actionButtonGroup: Group
    get() = group2

val TrashBinding.actionButton: MaterialButton
    get() = button

var TrashBinding.viewModel: TrashListViewModel?
    get() = null
    set(value) {
        value?.let { setState(it) }
    }

/** The database as the trash list calls it. */
fun AppDatabase.getDefault(): BookshelfDatabase = get()

/** The trashed folders (trash_book rows) by the trash list's name. */
fun BookshelfDatabase.folderDao(): TrashBookDao = trashBookDao()

/** The trashed folder of the trash entry [trashId], or null. */
fun TrashBookDao.firstOrNull(trashId: Long): TrashBook? = getByTrashId(trashId)

/** The first trash entry listed under [trashPath], or null. */
fun TrashDao.firstOrNull(trashPath: String): Trash? = getByPath(trashPath).firstOrNull()

/** Every trash entry (for emptying the trash). */
fun TrashDao.getAllForExport(): List<Trash> = getAllTrash()

/** The trashed page (with where it came from) of the trash entry [trashId], or null. */
@Suppress("UnusedReceiverParameter")
fun PageDao.findByTrashId(trashId: Long): com.valnotix.elvedex.data.db.bookshelf.entity.TrashPage? =
    AppDatabase.get().trashPageDao().getByTrashId(trashId)

/** The number of pages a trashed folder holds. */
var TrashBook.count: Int
    get() = innerPageCount.toInt()
    set(value) {
        innerPageCount = value.toLong()
    }

/** The drawable [drawableRes] tinted with [colorRes] (uiutil.UiUtils). */
fun ToastUtils.getDrawable(drawableRes: Int, context: Context, colorRes: Int): Drawable? =
    uiutil.UiUtils.getTintedDrawable(drawableRes, context, colorRes)

/** Shows the scroller on [recyclerView]. */
fun FastScroller.attachTo(recyclerView: RecyclerView) = attachToRecyclerView(recyclerView)

/** Strings of the trash list (StringUtils.getString by the list's name). */
object TrashStrings {
    @JvmStatic
    fun getString(context: Context?, res: Int, vararg args: Any?): String =
        context?.getString(res, *args) ?: ""
}

/** The application context, from the coroutine a trash operation runs in. */
@Suppress("UnusedReceiverParameter")
val kotlinx.coroutines.CoroutineScope.context: Context
    get() = com.valnotix.livedewarp.system.ListenerRegistry.appContext

/** Shows [list] (no callback once it is shown). */
fun app.adapter.SectionedListAdapter.submitList(list: List<Any>) = submitList(list, null)

/** Glide's transition of a load (the obfuscated name E of RequestBuilder.transition). */
fun com.bumptech.glide.RequestBuilder<Drawable>.E(
    options: com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions,
): com.bumptech.glide.RequestBuilder<Drawable> = transition(options)

/** The trash screen's notice line (how long items stay) above the list. */
val app.databinding.TrashActivityBinding.notice: android.widget.TextView
    get() = header

/** The trash list as LiveData, typed (for the trash viewer). */
val TrashListViewModel.itemsLiveData: LiveData<List<Trash>>
    get() = items

/** The trashed folder of the trash entry [trashId], or null. */
@Suppress("UnusedReceiverParameter")
fun TrashDao.getFolder(trashId: Long): TrashBook? = AppDatabase.get().trashBookDao().getByTrashId(trashId)

/** Writes a trashed folder's row. */
@Suppress("UnusedReceiverParameter")
fun TrashDao.updateFolder(folder: TrashBook) = AppDatabase.get().trashBookDao().update(folder)

/** How many items a trashed folder holds. */
var TrashBook.itemCount: Long
    get() = innerPageCount
    set(value) {
        innerPageCount = value
    }

