/*
 * Binds the books screen layout to a BooksFragment and a BookListViewModel2, and handles clicks
 * from the included free-space header and the add button. Setting a variable, or a change in an
 * observed StateFlow or LiveData, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits and updates only the views whose bits are set.
 * The bits are 0x1 warning state, 0x2 size, 0x4 local field 2, 0x8 fragment, 0x10 view model and
 * 0x40 full refresh. The included header binding is invalidated, checked for pending work, given
 * the lifecycle owner and executed along with this one.
 */
package app.databinding

import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.ViewFlipper
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import listeners.ViewActionHandler
import app.camera.setClickListenerWithTag
import androidx.databinding.adapters.TextViewBindingAdapter as TextBindingAdapters
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.LiveData
import app.actions2.BooksFragmentCallback
import app.bookshelf.BookListViewModel2
import app.services.AppBridge
import analytics.EventTracker
import amplitude.LibraryEvent
import app.listener.DispatchingClickListener
import app.storage.FreeSpaceWarningLevel
import app.storage.StorageUtils
import app.storage.ImportUtils
import model.StorageEntry
import app.storagewarning.StorageWarningAction
import app.storagewarning.StorageWarningScreen
import app.storagewarning.StorageWarningType
import app.ui.listeners.ViewLayoutChangeListener
import app.view.UiUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.StorageManagementActivity
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.system.Analytics2

/**
 * The slots filled by mapBindings are passed to the base class in its constructor order. Slot 0 is
 * the root ConstraintLayout, which this class only clears of its tag in init.
 */
class BooksFragmentBinding2 private constructor(
    root: View,
    bindings: Array<Any?>,
) : BooksFragmentBinding(
    null,
    root,
    bindings[4] as MaterialButton?,
    bindings[10] as Group?,
    bindings[3] as View?,
    bindings[14] as ComposeView?,
    bindings[11] as Group?,
    bindings[13] as View?,
    bindings[5] as FloatingActionButton?,
    bindings[6] as SelectableItemBinding3?,
    bindings[12] as ComposeView?,
    bindings[1] as RecyclerView?,
    bindings[2] as LinearLayoutCompat?,
    bindings[7] as ViewFlipper?,
), ViewActionHandler {

    /**
     * mapBindings walks root and fills a 15-slot array, using sIncludes for the included header
     * and sViewsWithIds for views found only by id. The private constructor then casts those
     * slots.
     */
    constructor(root: View) : this(
        root,
        ViewDataBinding.mapBindings(null, root, 15, sIncludes, sViewsWithIds),
    )

    /**
     * Handed to the text watcher adapter on primaryButton during a full-refresh pass. It is built
     * as a field initialiser, so it already exists when init runs invalidateAll.
     */
    @JvmField
    val mCallback: AppBridge = AppBridge(this)

    /**
     * Starts with every bit set, but init's invalidateAll replaces it with 0x40 at once. Every
     * read and write happens under synchronized(this).
     */
    @JvmField
    var mDirtyFlags: Long = -1

    /**
     * Built with source id 1 and attached to the header in executeBindings, so header clicks reach
     * onAction's first branch.
     */
    @JvmField
    val mCallbackDelegateA: DispatchingClickListener

    /**
     * Built with source id 2 and attached to addButton with the tag "fab".
     */
    @JvmField
    val mCallbackDelegateB: DispatchingClickListener

    init {
        // These calls clear the tags that mapBindings used to locate each view.
        this.primaryButton.setTag(null)
        this.emptyView.setTag(null)
        this.addButton.setTag(null)
        // Registers the included header as a child binding of this one.
        setContainedBinding(this.header)
        this.recyclerView.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.toolbarLayout.setTag(null)
        // Stores this binding on the root view so it can be looked up from the view.
        setRootTag(root)
        // Both listeners must exist before invalidateAll, because the 0x40 pass in executeBindings
        // attaches them.
        this.mCallbackDelegateA = DispatchingClickListener(this, 0x1, 0x4)
        this.mCallbackDelegateB = DispatchingClickListener(this, 0x2, 0x4)
        invalidateAll()
    }

    /**
     * Replaces the flags with 0x40 instead of ORing it in. Every mask in executeBindings includes
     * 0x40, so the next pass redoes all of its work. The header is invalidated too.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40
        }
        header.invalidateAll()
        requestRebind()
    }

    /**
     * Returns true when this binding or the header still has unapplied changes. The header is
     * checked outside the lock.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (header.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Passing the owner on to the header ties its LiveData observers to the same lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        header.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Local field ids match the registration slots used in executeBindings: 0 for the warning
     * StateFlow and 1 for the size LiveData. Unknown ids return false, so no rebind is requested.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelFreeSpaceWarningAnimatedFrameId(`object` as StateFlow<*>?, fieldId)
            }
            1 -> {
                return onChangeViewModelSizeLiveData(`object` as LiveData<*>?, fieldId)
            }
            2 -> {
                return onChangeViewModelTransitionHelper(`object` as SelectableItemBinding3?, fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelFreeSpaceWarningAnimatedFrameId(ViewModelFreeSpaceWarningAnimatedFrameId: StateFlow<*>?, fieldId: Int): Boolean {
        // Only fieldId 0, the change of the whole value, marks the binding dirty; any other
        // property id is ignored.
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewModelSizeLiveData(ViewModelSizeLiveData: LiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewModelTransitionHelper(ViewModelTransitionHelper: SelectableItemBinding3?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4
                }
                return true
            }
        }
        return false
    }

    /**
     * Id 28 sets the fragment and id 104 the view model, the same ids their setters pass to
     * notifyPropertyChanged. Any other id returns false so the caller knows the variable is not
     * handled here.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (28 == variableId) {
            setFragment(variable as BooksFragment?)
        }
        else if (104 == variableId) {
            setViewModel(variable as BookListViewModel2?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x8 is in none of executeBindings' masks, so a new fragment changes no view. The
     * fragment is only read when onAction runs.
     */
    override fun setFragment(Fragment: BooksFragment?) {
        this.fragment = Fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8
        }
        notifyPropertyChanged(28)
        super.requestRebind()
    }

    /**
     * Bit 0x10 falls in masks 0x51 and 0x52. A new view model therefore re-registers both the
     * warning StateFlow and the size LiveData and recomputes every view they drive.
     */
    override fun setViewModel(ViewModel: BookListViewModel2?) {
        this.viewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10
        }
        notifyPropertyChanged(104)
        super.requestRebind()
    }

    // Source ids: 1 = free space warning banner, 2 = create folder button.
    override fun onAction(viewId: Int, view: View?) {
        // Ids other than 1 and 2 do nothing. Either branch also does nothing when no fragment is
        // set.
        if (viewId != 1) {
            if (viewId == 2) {
                val fragment = fragment
                if (fragment != null) {
                    val context = fragment.requireContext()
                    // Creates an untitled document with a BooksFragmentCallback that holds this
                    // fragment, then tracks the create-folder event.
                    ImportUtils.createUntitledDocument(context, "BooksFragment", BooksFragmentCallback(fragment, 0))
                    EventTracker.track(LibraryEvent.CREATE_FOLDER)
                    return
                }
            }
        } else {
            val fragment = fragment
            if (fragment != null) {
                val context = fragment.requireContext()
                // Opens storage management marked as entered from the banner. It then logs a
                // storage_warning event carrying the move action, library screen, banner type and
                // current free space.
                fragment.startActivity(
                    StorageManagementActivity.createIntent(context, StorageEntry.BANNER)
                )
                val action = StorageWarningAction.MOVE
                val screen = StorageWarningScreen.LIBRARY
                val type = StorageWarningType.BANNER
                val freeSpace = StorageUtils.getFreeSpace(false)
                val bundle = Bundle()
                bundle.putString("action", action.toString())
                bundle.putString("screen", screen.toString())
                bundle.putString("type", type.toString())
                bundle.putLong("free_space", freeSpace)
                Analytics2.logEvent(bundle, "storage_warning")
            }
        }
    }

    /**
     * Reads and clears the flags in one locked step. A change that arrives mid-pass sets fresh
     * bits and schedules another pass instead of being lost.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = viewModel
        val textDirtyFlags = dirtyFlags and 0x60L
        var hasItems = false
        val hasText: Boolean
        // hasText reads primaryButton's current text only on passes that carry one of these bits.
        // On other passes the false default is never used.
        if (textDirtyFlags != 0L) {
            val text = primaryButton.text
            hasText = (text?.length ?: 0) > 0
        } else {
            hasText = false
        }
        var freeSpaceWarningVisible = false
        var heavyFreeSpaceWarning = false
        // 0x53 joins the refresh, view-model, warning and size bits. The inner checks split it, so
        // a size change alone (0x2) leaves the warning registration untouched and a warning change
        // alone (0x1) leaves the size registration untouched.
        if (((dirtyFlags and 0x53L) != 0L)) {
            if (((dirtyFlags and 0x51L) != 0L)) {
                val freeSpaceWarningState = viewModel?.freeSpaceWarningState
                // Slot 0 here matches case 0 in onFieldChange, so later emissions of this flow set
                // bit 0x1.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, freeSpaceWarningState)
                val level = freeSpaceWarningState?.value
                // Level NONE hides the header. HEAVY_WARN shows it and sets it selected, and any
                // other level shows it unselected.
                freeSpaceWarningVisible = level != FreeSpaceWarningLevel.NONE
                heavyFreeSpaceWarning = level == FreeSpaceWarningLevel.HEAVY_WARN
            }
            if (((dirtyFlags and 0x52L) != 0L)) {
                val sizeLiveData = viewModel?.size
                updateLiveDataRegistration(1, sizeLiveData)
                // safeUnbox turns a null size into 0, so a missing view model or a size of 0
                // leaves primaryButton disabled; a size of 3 enables it.
                hasItems = safeUnbox(sizeLiveData?.value) > 0
            }
        }
        if (((dirtyFlags and 0x52L) != 0L)) {
            primaryButton.isEnabled = hasItems
        }
        if (textDirtyFlags != 0L) {
            UiUtils.setVisible(primaryButton, hasText)
            UiUtils.setVisible(emptyView, hasText)
        }
        // Listeners and the toolbar layout-change listener are attached only on passes that carry
        // 0x40, which only invalidateAll sets.
        if (((dirtyFlags and 0x40L) != 0L)) {
            TextBindingAdapters.setTextWatcher(primaryButton, null, null, null, mCallback)
            addButton.setClickListenerWithTag("fab", mCallbackDelegateB)
            header.setClickListener(mCallbackDelegateA)
            toolbarLayout.addOnLayoutChangeListener(ViewLayoutChangeListener(recyclerView, 0))
        }
        if (((dirtyFlags and 0x51L) != 0L)) {
            UiUtils.setVisible(header.root, freeSpaceWarningVisible)
            header.setSelected(heavyFreeSpaceWarning)
        }
        // The header's own pending bindings run last, after its visibility and selected state have
        // been set.
        executeBindingsOn(header)
    }

    companion object {
        /**
         * The inc_free_space_warning layout is included inside the view at slot 2, and its binding
         * fills slot 6, which becomes header.
         */
        private val sIncludes = ViewDataBinding.IncludedLayouts(15).apply {
            setIncludes(2, arrayOf("inc_free_space_warning"), intArrayOf(6), intArrayOf(2131558720))
        }

        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            this.put(R.id.composeHeader, 7)
            this.put(R.id.toolbar_layout, 8)
            this.put(R.id.recycler_view, 9)
            this.put(R.id.emptyView, 10)
            this.put(R.id.addButton, 11)
            this.put(R.id.composeRoot, 12)
            this.put(R.id.animationTarget, 13)
            this.put(R.id.primaryButton, 14)
        }
    }
}
