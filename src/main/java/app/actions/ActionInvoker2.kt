/*
 * Bundles many small deferred actions behind a single zero-argument function type: the integer id
 * chooses a branch of invoke, and first and second carry that branch's operands. Callers build an
 * instance with matching operands and hand it on as a callback, so the work runs only when the
 * receiver invokes it. Each branch casts its operands to the types it expects, and a mismatch
 * surfaces as a ClassCastException at call time rather than at construction. Most branches return
 * Unit. Branches 13, 15 and 16 return a computed value, and branch 26 builds a further instance
 * with id 27 for a dialog to run later.
 */
package app.actions

import android.content.Context
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.G_2
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.actions2.BooksFragmentCallback
import app.actions2.DispatchingAction
import app.actions3.importImages
import app.billing.client.BillingClientImpl
import app.billing2.BillingManager
import model.Book
import app.bookshelf.BookTarget
import app.bookshelf.CameraViewModel
import app.camera.ui.MoveItemAnimator
import app.camera.ui.PageDragTouchListener
import app.common.PreferenceStore
import app.config.PageEvent
import app.coroutines.ScopeSetCollector
import app.coroutines.SlotTableUtils
import app.coroutines.SnapshotState
import app.coroutines.StateRecordHolder
import kotlinx.coroutines.launch
import app.coroutines2.CoroutineScope
import app.databinding.PageListBinding
import app.datasource.DataSourceFactory
import app.dialog.ComposeDialogFragment
import app.dialog.MultiSuspendLambda
import app.dialog.ShareEvent
import app.dialog.action.PredicateAdapter
import app.events.BookEvent
import app.keypad.KeypadKeys
import app.listeners2.CameraFragmentListener
import app.model.ScheduledDateRange
import app.navigation.ListItemState
import app.navigation.ListStateHolder
import app.prefs.AppPrefs
import app.purchases.firestore.AuthRepository
import app.slots.SlotLookupResult
import app.slots.SlotLookupTask
import app.slots.helpers.SlotTableHelper
import app.ui.compose.ContentState
import app.ui.compose.DispatchLambda2
import app.ui.compose.StateMachineLambda
import app.ui.focus.CompositionHolder
import app.ui.focus.CompositionLayer
import app.ui.state.FragmentReference
import app.util3.AppUtils
import app.work.controllers.ConstraintListener
import app.work.controllers.ConstraintTrackerHolder
import app.work.db.CharSequenceMatcher
import app.work.impl.WorkConstraintsUtils
import app.work.impl.WorkManagerHolder
import app.work.logging.WorkLogger
import app.work.network.NetworkConstraintTracker
import app.work.network.NetworkConstraintTrackerLog
import app.work.runnables.WorkRunnableFactory
import com.google.firebase.auth.FirebaseAuth
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.FolderSelectMenuHandler
import com.valnotix.livedewarp.activity.ImportImageActivity
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.BookPageListFragmentSpanSizeLookup
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.ImportGuideDialog
import com.valnotix.livedewarp.fragment.NewFeatureNotificationBottomSheetDialogFragment
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.widget.dialog.EncourageShareAppDialog
import com.valnotix.livedewarp.widget.dialog.ShareOptionsDialog
import java.util.UUID

/**
 * Each instance is immutable, and the meaning of first and second depends entirely on id, so both
 * must be supplied in the order and types that id's branch casts them to.
 */
class ActionInvoker2(
    @JvmField val id: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : () -> Any? {

    /**
     * Maps list-state truncation onto branch 28, passing the holder as first and the item as
     * second.
     */
    constructor(listStateHolder: ListStateHolder, listItemState: ListItemState, saveState: Boolean) :
        this(28, listStateHolder, listItemState)

    /**
     * Maps the new-feature notice onto branch 9, passing the activity as first and the listener as
     * second.
     */
    constructor(cameraActivity: CameraActivity, cameraFragmentListener: CameraFragmentListener) :
        this(9, cameraActivity, cameraFragmentListener)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any id not listed, including negatives and values above 28, falls to the else branch,
        // which treats the operands as an analytics bundle and event name.
        return when (id) {
            0 -> {
                val cameraViewModel = first as CameraViewModel
                val snapshotState = second as SnapshotState
                // The view model is reset before the snapshot flag is cleared, so observers of the
                // flag see the state after the reset.
                cameraViewModel.reset()
                snapshotState.value = false
                Unit
            }
            1 -> {
                val contentState = first as ContentState
                val function0 = second as () -> Any?
                contentState.hide()
                // The content is hidden before the callback runs, so the callback sees the hidden
                // state.
                function0()
                Unit
            }
            2 -> {
                (first as CoroutineScope).launch(block = StateMachineLambda(second as FragmentReference, null, 0))
                Unit
            }
            3 -> {
                (first as (Any?) -> Any?).invoke(second as Book)
                Unit
            }
            4 -> {
                val scatterSet = first as G_2
                val scopeSetCollector = second as ScopeSetCollector
                val elements = scatterSet.b
                val metadata = scatterSet.a
                // The metadata array is scanned one Long per group of eight slots. A lastIndex
                // below zero means the metadata has fewer than two entries, and then nothing is
                // visited.
                val lastIndex = metadata.size - 2
                // Visits every occupied slot recorded in the set's metadata groups.
                if (lastIndex >= 0) {
                    var groupIndex = 0
                    while (true) {
                        var slotBits = metadata[groupIndex]
                        // Groups that fail this test are skipped whole, without examining their
                        // slots one by one.
                        if (((slotBits.inv() shl 7) and slotBits and -9187201950435737472L) != -9187201950435737472L) {
                            // For every group before the last, groupIndex - lastIndex is negative,
                            // so its inverse shifted right by 31 is 0 and all 8 slots are read. On
                            // the last group the difference is 0, the shift gives 1, and only 7
                            // slots are read.
                            val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                            for (slotIndex in 0 until slotCount) {
                                // The low byte of slotBits describes the current slot, and only
                                // values below 128 pass its element to the collector. Shifting
                                // right by 8 then brings the next slot's byte down.
                                if ((slotBits and 0xffL) < 128L) {
                                    // Elements are laid out eight per group, so group 2, slot 5
                                    // reads elements[21].
                                    scopeSetCollector.collect(elements[(groupIndex shl 3) + slotIndex])
                                }
                                slotBits = slotBits shr 8
                            }
                            // A short slot count happens only on the last group, so the scan ends
                            // after it.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (groupIndex == lastIndex) {
                            break
                        }
                        groupIndex++
                    }
                }
                Unit
            }
            5 -> {
                (first as (Any?) -> Any?).invoke(second as ComposeDialogFragment)
                Unit
            }
            6 -> {
                val function1 = first as (Any?) -> Any?
                val value = (second as SnapshotState).value as Boolean
                function1(value)
                Unit
            }
            7 -> {
                (first as (Any?) -> Any?).invoke(second as ShareEvent)
                Unit
            }
            8 -> {
                (first as CoroutineScope).launch(block = MultiSuspendLambda(second as () -> Any?, null, 3))
                Unit
            }
            9 -> {
                val cameraActivity = first as CameraActivity
                val cameraFragmentListener = second as CameraFragmentListener
                // The flag defaults to true, so the notice appears on the first run and is
                // switched off right after showing. The result listener is registered only on the
                // run that shows it.
                if (PreferenceStore.preferences().getBoolean("KEY_SHOW_NEW_FEATURE_PPTP_NOTIFICATION", true)) {
                    NewFeatureNotificationBottomSheetDialogFragment.show(cameraActivity.getString(R.string.notification_new_feature_title, cameraActivity.getString(R.string.pptp_camera_camera)), cameraActivity.getString(R.string.notification_new_feature_pptp_msg), cameraActivity.getString(R.string.hint_close), cameraActivity.supportFragmentManager)
                    PreferenceStore.preferences().edit().putBoolean("KEY_SHOW_NEW_FEATURE_PPTP_NOTIFICATION", false).apply()
                    cameraActivity.supportFragmentManager.setFragmentResultListener("KEY_NEW_FEATURE_NOTIFICATION_RESULT", cameraActivity, cameraFragmentListener)
                }
                Unit
            }
            10 -> {
                val folderSelectMenuHandler = first as FolderSelectMenuHandler
                val book = second as Book
                // The book is wrapped as a BookTarget so the folder dialog, tagged "folder_list",
                // acts on that one book.
                folderSelectMenuHandler.showDialog(BookTarget(book), "folder_list")
                Unit
            }
            11 -> {
                val importImageActivity = first as ImportImageActivity
                val book2 = second as Book
                // Only the book's id is passed on, not the Book object.
                importImageActivity.onBookSelected(book2.id)
                Unit
            }
            12 -> {
                (first as (Any?) -> Any?).invoke(second as KeypadKeys)
                Unit
            }
            // Builds and returns a new billing client on each call, so callers that invoke this
            // twice get two separate instances.
            13 -> BillingClientImpl(DataSourceFactory(), first as Context, second as BillingManager)
            14 -> {
                val shareOptionsDialog = first as ShareOptionsDialog
                val resolveInfo = second as ResolveInfo
                // The export count is incremented for every chosen share option, before and
                // regardless of the India-operator check below.
                val exportCount = AppPrefs.exportCount() + 1
                PreferenceStore.preferences().edit().putInt("KEY_EXPORT_COUNT", exportCount).apply()
                val list = shareOptionsDialog.recentShareOptionsList
                val hostActivity = shareOptionsDialog.hostActivity
                // Any existing entry matching the chosen option is removed first, so moving it to
                // the front cannot duplicate it.
                list.removeIf(PredicateAdapter(DispatchLambda2(13, shareOptionsDialog, resolveInfo)))
                list.add(0, resolveInfo)
                // The cap is 3 entries in the compact layout and 4 otherwise. Only one entry is
                // dropped, which is enough because a single insert can exceed the cap by at most
                // one.
                if (list.size > (if (shareOptionsDialog.isCompactLayout()) 3 else 4)) {
                    list.removeLast()
                }
                shareOptionsDialog.saveRecentShareOptions()
                shareOptionsDialog.dismiss()
                if (AppUtils.isIndiaOperator(hostActivity)) {
                    val hasAlreadyInvited = PreferenceStore.preferences().getBoolean("KEY_HAS_ALREADY_INVITED", false)
                    val shareCount = PreferenceStore.preferences().getInt("KEY_SHARE_COUNT", 0) + 1
                    PreferenceStore.preferences().edit().putInt("KEY_SHARE_COUNT", shareCount).apply()
                    val savedShareCount = PreferenceStore.preferences().getInt("KEY_SHARE_COUNT", 0)
                    // The invite prompt is considered only on exactly the 5th, 10th and 20th
                    // share, and never once the user has already invited. For example, a stored
                    // count of 9 becomes 10 and qualifies, while 11 does not.
                    if (!hasAlreadyInvited && listOf(5, 10, 20).contains(savedShareCount)) {
                        val popupCase = PageEvent.getInstance().config.getString("popup_case")
                        // An empty remote-config string means no popup variant is set, so no
                        // dialog is shown.
                        if (popupCase.length > 0) {
                            EncourageShareAppDialog.show(hostActivity, popupCase)
                        }
                    }
                }
                Unit
            }
            // Returns the matcher's result for the given text directly to the caller.
            15 -> (first as CharSequenceMatcher).match(second as CharSequence)
            16 -> {
                val slotLookupTask = first as SlotLookupTask
                val target = second
                val owner = slotLookupTask.owner
                val table = owner.slotTable
                // The empty list is the answer when tracking is off or the target is not found.
                var result: Any? = emptyList<Any?>()
                if (owner.isTracking) {
                    var found: SlotLookupResult? = null
                    val reader = table.openReader()
                    // Finds the first group whose node or one of whose slots holds the target.
                    try {
                        var group = 0
                        search@ while (group < table.groupsSize) {
                            // A group's node is checked before its slots, so a target held as a
                            // node reports a null slot index.
                            if (reader.isNode(group)) {
                                val node = reader.node(group)
                                // A match is either the object itself or a StateRecordHolder whose
                                // value is identical to it, compared by reference in both cases.
                                if (node === target || (node as? StateRecordHolder)?.value === target) {
                                    found = SlotLookupResult(group, null)
                                    break
                                }
                            }
                            val groups = reader.groups
                            val slotStart = SlotTableUtils.slotAnchor(group, groups)
                            val nextGroup = group + 1
                            // The slot count runs from this group's anchor to the value stored for
                            // the next group. For the last group it runs to the reader's total
                            // slot size.
                            val slotCount = (if (nextGroup < reader.groupsSize) groups[nextGroup * 5 + 4] else reader.slotsSize) - slotStart
                            var slotIndex = 0
                            while (slotIndex < slotCount) {
                                val slot = reader.slot(group, slotIndex)
                                if (slot === target || (slot as? StateRecordHolder)?.value === target) {
                                    found = SlotLookupResult(group, slotIndex)
                                    break@search
                                }
                                slotIndex++
                            }
                            group = nextGroup
                        }
                    } finally {
                        // The reader is closed in finally, so it is released even when a break or
                        // an exception ends the search early.
                        reader.close()
                    }
                    if (found != null) {
                        val foundGroup = found.group
                        val foundIndex = found.index
                        // Tracking is checked again before the second read. If it has stopped,
                        // result stays empty and only the extra items are appended.
                        if (owner.isTracking) {
                            val dataReader = table.openReader()
                            try {
                                result = SlotTableHelper.readSlots(dataReader, foundGroup, foundIndex)
                            } finally {
                                dataReader.close()
                            }
                        }
                        // The owner's extra items are always appended after the slot data, but
                        // only when a match was found.
                        result = (result as Collection<Any?>) + owner.extraItems()
                    }
                }
                result
            }
            17 -> {
                val dispatchLambda2 = first as DispatchLambda2
                val connectivityManager = second as ConnectivityManager
                // The shared request set and registration fields are changed only under the
                // tracker's lock, so concurrent removals cannot both unregister or leave the
                // fields inconsistent.
                synchronized(NetworkConstraintTracker.lock) {
                    val requests = NetworkConstraintTracker.requests
                    requests.remove(dispatchLambda2)
                    // The shared network callback is unregistered only when the last request
                    // leaves. The cached network and registered flag are then reset so a later
                    // request starts from scratch.
                    if (requests.isEmpty()) {
                        WorkLogger.get().debug(NetworkConstraintTrackerLog.TAG, "NetworkRequestConstraintController unregister shared callback")
                        connectivityManager.unregisterNetworkCallback(NetworkConstraintTracker.sharedCallback)
                        NetworkConstraintTracker.currentNetwork = null
                        NetworkConstraintTracker.isRegistered = false
                    }
                }
                Unit
            }
            18 -> {
                val constraintTrackerHolder = first as ConstraintTrackerHolder
                val constraintListener = second as ConstraintListener
                val constraintTracker = constraintTrackerHolder.tracker
                synchronized(constraintTracker.lock) {
                    // Tracking stops only if this call actually removed the listener and it was
                    // the last one. Removing a listener that was never added leaves tracking
                    // running.
                    if (constraintTracker.listeners.remove(constraintListener) && constraintTracker.listeners.isEmpty()) {
                        constraintTracker.stopTracking()
                    }
                }
                Unit
            }
            19 -> {
                val workManagerHolder = first as WorkManagerHolder
                val uuid = second as UUID
                val workDatabase = workManagerHolder.workDatabase
                // The database work for this UUID runs inside one transaction and finishes before
                // scheduling below, so schedulers see the committed state.
                workDatabase.runInTransaction(DispatchingAction(WorkRunnableFactory(23, workManagerHolder, uuid), 16))
                WorkConstraintsUtils.schedule(workManagerHolder.configuration, workManagerHolder.workDatabase, workManagerHolder.schedulers)
                Unit
            }
            20 -> {
                (first as (Any?) -> Any?).invoke(second as ScheduledDateRange)
                Unit
            }
            21 -> {
                val compositionHolder = first as CompositionHolder
                val function02 = second as () -> Any?
                (compositionHolder as CompositionLayer).clearFocus(8, false, true)
                function02()
                Unit
            }
            22 -> {
                val activity = first as FragmentActivity
                val function1 = second as (Any?) -> Any?
                Toast.makeText(activity, R.string.card_linked_successfully, 0).show()
                FirebaseAuth.getInstance().d(AuthRepository.authStateListener)
                // The callback receives whatever the repository holds as the current user when
                // this line runs.
                function1(AuthRepository.currentUser.value)
                Unit
            }
            23 -> {
                (first as (Any?) -> Any?).invoke(second as BookEvent)
                Unit
            }
            24 -> {
                val bookPageListFragment = first as BookPageListFragment
                val bundle = second as Bundle?
                val context = bookPageListFragment.requireContext()
                val recyclerView = (bookPageListFragment.binding() as PageListBinding).list
                val pageListViewModel = bookPageListFragment.viewModel
                // The drag listener is stored on the fragment before use because the item animator
                // below is built from that same instance.
                bookPageListFragment.pageDragTouchListener = PageDragTouchListener(context, recyclerView, pageListViewModel)
                (bookPageListFragment.binding() as PageListBinding).list.addOnItemTouchListener(bookPageListFragment.pageDragTouchListener!!)
                val recyclerView2 = (bookPageListFragment.binding() as PageListBinding).list
                val gridLayoutManager = GridLayoutManager(context, 3)
                val windowManager = bookPageListFragment.requireActivity().windowManager
                // The value passed is 3 in portrait and 4 in landscape, based on the activity's
                // window manager, and the span lookup is then built from the layout manager's
                // resulting count.
                gridLayoutManager.u(if (!AppUtils.isLandscape(windowManager)) 3 else 4)
                val spanCount = gridLayoutManager.b
                gridLayoutManager.g = BookPageListFragmentSpanSizeLookup(spanCount, bookPageListFragment)
                recyclerView2.layoutManager = gridLayoutManager
                (bookPageListFragment.binding() as PageListBinding).list.itemAnimator = MoveItemAnimator(bookPageListFragment.pageDragTouchListener!!)
                (bookPageListFragment.binding() as PageListBinding).list.adapter = bookPageListFragment.pageAdapter
                // The saved-state check is null only on a fresh creation, so a restored fragment
                // does not reopen the page viewer.
                if (bundle == null) {
                    var num = bookPageListFragment.initialPageIndex
                    if (num != null) {
                        // An initial index of -1 counts as no index at all, so no viewer is
                        // opened.
                        if (num.toInt() == -1) {
                            num = null
                        }
                        if (num != null) {
                            val pageIndex = num.toInt()
                            bookPageListFragment.preparePageViewer()
                            Analytics.trackPageView()
                            ImageTextPageListDialog.show(bookPageListFragment.childFragmentManager, pageIndex, bookPageListFragment.book, null)
                            val arguments = bookPageListFragment.arguments
                            // Removing KEY_INDEX from the arguments keeps a later recreation from
                            // opening the same page again.
                            arguments?.remove("KEY_INDEX")
                        }
                    }
                }
                Unit
            }
            25 -> {
                // The event is logged with the fragment name as its tag before the action runs.
                Analytics2.log("BookPageListFragment", first as String)
                (second as () -> Any?).invoke()
                Unit
            }
            26 -> {
                val book3 = first as Book
                val booksFragment = second as BooksFragment
                val bookId = book3.id
                val childFragmentManager = booksFragment.childFragmentManager
                // A new instance with id 27 carries the fragment and book id, so the import starts
                // only when the guide dialog invokes it.
                val actionInvoker2 = ActionInvoker2(27, booksFragment, bookId)
                ImportGuideDialog.show(childFragmentManager, actionInvoker2)
                Unit
            }
            27 -> {
                val booksFragment2 = first as BooksFragment
                val bookId = second as Long?
                val activity = booksFragment2.requireActivity() as AppCompatActivity
                // The book id may be null, and it is passed to the image import unchanged.
                importImages(activity, bookId, BooksFragmentCallback(booksFragment2, 1), BillingService(21))
                Unit
            }
            28 -> {
                val listStateHolder = first as ListStateHolder
                val listItemState = second as ListItemState
                // The list is rebuilt under the holder's lock so concurrent truncations do not
                // interleave.
                synchronized(listStateHolder.lock) {
                    val entries = listStateHolder.entries
                    val value = entries.value as Iterable<ListItemState>
                    val arrayList = ArrayList<ListItemState>()
                    // Copies items up to, but not including, the first one equal to the given
                    // item. For [A, B, C, D] with C the result is [A, B]. If no item matches, the
                    // whole list is kept.
                    for (item in value) {
                        if (item == listItemState) {
                            break
                        }
                        arrayList.add(item)
                    }
                    entries.updateState(null, arrayList)
                }
                Unit
            }
            else -> {
                val bundle2 = first as Bundle?
                val eventName = second as String
                // Nothing is sent while analytics is disabled.
                if (Analytics.isEnabled()) {
                    // Bundle entries become a LinkedHashMap in keySet iteration order, and a null
                    // bundle sends the event with no properties.
                    val map = if (bundle2 != null) {
                        val keys = bundle2.keySet()
                        val pairs = keys.map { key -> key to bundle2.get(key) }.toTypedArray()
                        linkedMapOf(*pairs)
                    } else {
                        null
                    }
                    Analytics.amplitude.track(eventName, map)
                }
                Unit
            }
        }
    }
}
