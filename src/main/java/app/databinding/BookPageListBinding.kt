/*
 * Binds the book page list layout to a fragment and a bookshelf view model, keeping an included
 * free-space warning banner, the title texts and the click wiring up to date. Setters and change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and updates just the views whose inputs changed. The view
 * model's warning StateFlow and action-mode LiveData are registered as observed fields 0 and 2, so
 * their updates come back through onFieldChange as bits 0x1 and 0x4. Clicks on the banner and the
 * floating button return through onAction as ids 1 and 2, which do anything only after a fragment
 * has been set.
 */
package app.databinding

import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.StateFlow
import androidx.recyclerview.widget.RecyclerView
import app.actions2.PageListAction
import app.actions3.ActionDialogUtils
import app.adapters.ConfigurableHandler
import app.storagewarning.StorageWarningAction
import model.StorageEntry
import app.storagewarning.StorageWarningType
import app.storagewarning.StorageWarningScreen
import app.bookshelf.BookshelfViewModel
import app.camera.setClickListenerWithTag
import app.bookshelf.SelectionMode
import app.listener.DispatchingClickListener
import listeners.ViewActionHandler
import app.databinding.FolderScreenEvent as AnalyticsEvent
import app.premium3.EduPromoAuth
import app.storage.FreeSpaceWarningLevel
import app.storage.StorageUtils
import app.ui.listeners.ViewLayoutChangeListener
import app.view.UiUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.StorageManagementActivity
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.system.Analytics2

/**
 * The bindings array is indexed by the slots that mapBindings assigns. Slot 8 holds the included
 * warning binding (exposed as toolbar) and slot 0 holds the root ConstraintLayout; the other slots
 * are handed to PageListBinding as nullable views.
 */
class BookPageListBinding private constructor(
    root: View,
    bindings: Array<Any?>,
) : PageListBinding(
    null,
    root,
    bindings[6] as MaterialButton?,
    bindings[13] as Group?,
    bindings[5] as View?,
    bindings[17] as ComposeView?,
    bindings[14] as Group?,
    bindings[16] as View?,
    bindings[3] as TextView?,
    bindings[2] as TextView?,
    bindings[7] as FloatingActionButton?,
    bindings[8] as SelectableItemBinding3?,
    bindings[15] as ComposeView?,
    bindings[1] as RecyclerView?,
    bindings[4] as LinearLayoutCompat?,
    bindings[9] as ViewFlipper?,
), ViewActionHandler {
    /**
     * Passed as the last text-watcher argument on primaryButton, and only during the one-time
     * setup pass.
     */
    val callback = ConfigurableHandler(this, 18)

    // Bits: 0x1 free space state, 0x2 included warning, 0x4 action mode state,
    // 0x8 fragment, 0x10 view model, 0x40 one-time setup
    var mDirtyFlags: Long = -1
    /**
     * Both listeners are created in init before the first rebind reads them: this one sends action
     * id 2 from the floating button, and the next sends id 1 from the warning banner.
     */
    val onActionDispatchingClickListener1: DispatchingClickListener
    val onActionDispatchingClickListener: DispatchingClickListener

    /**
     * mapBindings scans the inflated tree into 18 slots, using sIncludes for the included warning
     * layout and sViewsWithIds for views that are found only by resource id.
     */
    constructor(root: View) : this(root, mapBindings(null, root, 18, sIncludes, sViewsWithIds))

    /**
     * Bit 0x8 appears in none of the masks tested by executeBindings, so a new fragment changes no
     * views; it is read only by onAction. Property 28 is the same id that setVariable routes here.
     */
    override fun setFragment(fragment: BookPageListFragment?) {
        mFragment = fragment
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x8L }
        notifyPropertyChanged(28)
        requestRebind()
    }

    /**
     * Bit 0x10 is part of the 0x55, 0x54 and 0x51 masks, so a new view model re-registers both
     * observed fields and refreshes the banner and the titles.
     */
    override fun setViewModel(viewModel: BookshelfViewModel?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x10L }
        notifyPropertyChanged(104)
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = mViewModel
        var isNotOcr = true
        var freeSpaceWarning = false
        val visibilityPrimaryButton1: Boolean
        // This runs on setup or bit 0x20. Visibility follows the button's current text: text ""
        // has length 0, so both primaryButton and emptyView are hidden, while any non-empty text
        // shows both.
        if ((dirtyFlags and 0x60L) != 0L) {
            val primaryButtonText = primaryButton.text
            visibilityPrimaryButton1 = (primaryButtonText?.length ?: 0) > 0
        } else {
            visibilityPrimaryButton1 = false
        }
        val isHeavyWarning: Boolean
        val title: String?
        val subtitle: String?
        if ((dirtyFlags and 0x55L) != 0L) {
            // This re-registers the StateFlow as field 0 on warning, view-model or setup bits, so
            // the flow of a replaced view model stops triggering rebinds.
            if ((dirtyFlags and 0x51L) != 0L) {
                val freeSpaceWarningState = viewModel?.freeSpaceWarningState
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, freeSpaceWarningState)
                // NONE hides the banner. HEAVY_WARN both shows it and marks it selected; any other
                // level shows it unselected.
                val warningLevel = freeSpaceWarningState?.value as FreeSpaceWarningLevel?
                freeSpaceWarning = warningLevel != FreeSpaceWarningLevel.NONE
                isHeavyWarning = warningLevel == FreeSpaceWarningLevel.HEAVY_WARN
            } else {
                isHeavyWarning = false
                freeSpaceWarning = false
            }
            val actionModeDirty = dirtyFlags and 0x54L
            // OCR selection mode switches the title and subtitle to the second string pair. Any
            // other mode, or a null state, keeps the first pair.
            if (actionModeDirty != 0L) {
                val actionModeState = viewModel?.actionModeState
                updateLiveDataRegistration(2, actionModeState)
                if ((actionModeState?.value as SelectionMode?) == SelectionMode.OCR) {
                    isNotOcr = false
                }
                if (actionModeDirty != 0L) {
                    dirtyFlags = dirtyFlags or if (isNotOcr) 1280L else 640L
                }
                title = titleView.resources.getString(if (isNotOcr) 2132018219 else 2132018307)
                subtitle = subtitleView.resources.getString(if (isNotOcr) 2132018220 else 2132018306)
            } else {
                title = null
                subtitle = null
            }
        } else {
            title = null
            subtitle = null
            isHeavyWarning = false
        }
        if ((dirtyFlags and 0x60L) != 0L) {
            UiUtils.setVisible(primaryButton, visibilityPrimaryButton1)
            UiUtils.setVisible(emptyView, visibilityPrimaryButton1)
        }
        // Bit 0x40 is set only by invalidateAll, so listeners are attached once rather than
        // stacked again on every rebind.
        if ((dirtyFlags and 0x40L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(primaryButton, null, null, null, callback)
            fab.setClickListenerWithTag(
                "fab",
                onActionDispatchingClickListener1
            )
            toolbar.setClickListener(onActionDispatchingClickListener)
            val recyclerView: RecyclerView = pageList
            // The bottom bar's layout changes are reported to a listener that holds the page list.
            bottomBar.addOnLayoutChangeListener(ViewLayoutChangeListener(recyclerView, 0))
        }
        if ((dirtyFlags and 0x54L) != 0L) {
            TextViewBindingAdapter.setText(subtitleView, subtitle)
            TextViewBindingAdapter.setText(titleView, title)
        }
        // The banner's visibility and selected state change only when the warning level, the view
        // model or the setup bit is dirty.
        if ((dirtyFlags and 0x51L) != 0L) {
            UiUtils.setVisible(
                toolbar.root,
                freeSpaceWarning
            )
            toolbar.setSelected(isHeavyWarning)
        }
        // The included banner binding runs its own pending bindings after this binding's values
        // are pushed into it.
        executeBindingsOn(toolbar)
    }

    /**
     * Id 1 comes from the banner and id 2 from the floating button. Both are ignored while no
     * fragment is set.
     */
    override fun onAction(viewActionId: Int, sourceView: View) {
        val fragment: BookPageListFragment?
        when (viewActionId) {
            1 -> {
                fragment = mFragment
                if (fragment != null) {
                    val context = fragment.requireContext()
                    fragment.startActivity(
                        StorageManagementActivity.createIntent(context, StorageEntry.BANNER)
                    )
                    // The free space is read after the storage screen is launched and is logged
                    // with the storage_warning event together with its action, screen and type
                    // strings.
                    val freeSpace = StorageUtils.getFreeSpace(false)
                    val bundle = Bundle()
                    bundle.putString("action", StorageWarningAction.MOVE.toString())
                    bundle.putString("screen", StorageWarningScreen.FOLDER.toString())
                    bundle.putString("type", StorageWarningType.BANNER.toString())
                    bundle.putLong("free_space", freeSpace)
                    Analytics2.logEvent(bundle, "storage_warning")
                }
            }

            2 -> {
                fragment = mFragment
                if (fragment != null) {
                    // The fragment's own FAB handler runs first; then a camera-tap event is
                    // logged, and then the premium guide is offered for the fragment's book.
                    fragment.onFabClick()
                    EduPromoAuth.logFolderEvent(AnalyticsEvent.TAP_CAMERA)
                    ActionDialogUtils.showPremiumGuide(
                        fragment.book, fragment.requireActivity(),
                        PageListAction(4, fragment)
                    )
                }
            }
        }
    }

    /**
     * Id 28 carries the fragment and id 104 the view model. Any other id returns false, which
     * tells the caller that this layout has no such variable.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            28 -> {
                setFragment(value as BookPageListFragment?)
                return true
            }

            104 -> {
                this.setViewModel(value as BookshelfViewModel?)
                return true
            }

            else -> return false
        }
    }

    /**
     * Pending work is reported if either this binding or the included banner binding still has
     * dirty bits.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return if (toolbar.hasPendingBindings()) {
            true
        } else false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 0x40 is in every mask tested by executeBindings, so setting only this bit still
            // refreshes every view and repeats the one-time setup.
            mDirtyFlags = 0x40L
        }
        toolbar.invalidateAll()
        requestRebind()
    }

    /**
     * Slots match the registrations: 0 is the warning StateFlow, 1 is the included banner binding
     * and 2 is the action-mode LiveData. Only field id 0, meaning the whole value changed, sets a
     * dirty bit.
     */
    override fun onFieldChange(localFieldId: Int, ref: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChange0ViewModelFreeSpaceWarningState(ref as StateFlow<*>?, fieldId)
            }

            1 -> {
                return onChange1IncFreeSpaceWarning(
                    ref as SelectableItemBinding3?,
                    fieldId
                )
            }

            2 -> {
                return onChange2ViewModelActionModeState(ref as LiveData<*>?, fieldId)
            }
        }
        return false
    }

    private fun onChange0ViewModelFreeSpaceWarningState(freeSpaceWarningState: StateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    private fun onChange1IncFreeSpaceWarning(
        incFreeSpaceWarning: SelectableItemBinding3?,
        fieldId: Int,
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 0x2 is tested by no mask in executeBindings, so it only makes
                // hasPendingBindings report true.
                mDirtyFlags = mDirtyFlags or 0x2L
                return true
            }
        }
        return false
    }

    private fun onChange2ViewModelActionModeState(actionModeState: LiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
                return true
            }
        }
        return false
    }

    /**
     * The lifecycle owner is forwarded so that the included banner observes its LiveData under the
     * same lifecycle as this binding.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        toolbar.setLifecycleOwner(lifecycleOwner)
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts
        private val sViewsWithIds: SparseIntArray

        init {
            sIncludes = ViewDataBinding.IncludedLayouts(18)
            // Layout slot 4 contains the include, which is placed into binding slot 8 and inflated
            // from inc_free_space_warning.
            sIncludes.setIncludes(
                4, arrayOf(
                    "inc_free_space_warning"
                ), intArrayOf(8), intArrayOf(R.layout.inc_free_space_warning)
            )
            // These views have an id but no binding tag, so they are looked up by id and placed
            // into slots 9 to 17.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.guideline, 9)
            sViewsWithIds.put(R.id.loading, 10)
            sViewsWithIds.put(R.id.inflateAll, 11)
            sViewsWithIds.put(R.id.deleteSelected, 12)
            sViewsWithIds.put(R.id.fab, 13)
            sViewsWithIds.put(R.id.containerBtnDeleteSelectedOcrToggle, 14)
            sViewsWithIds.put(R.id.search_empty_layout, 15)
            sViewsWithIds.put(R.id.select_all, 16)
            sViewsWithIds.put(R.id.delete, 17)
        }
    }

    init {
        primaryButton.tag = null
        emptyView.tag = null
        subtitleView.tag = null
        titleView.tag = null
        fab.tag = null
        // This links the banner binding as a child, so it is rebound and reports changes through
        // this binding.
        setContainedBinding(toolbar)
        pageList.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        bottomBar.tag = null
        setRootTag(root)
        onActionDispatchingClickListener1 = DispatchingClickListener(this, 2, 4)
        onActionDispatchingClickListener = DispatchingClickListener(this, 1, 4)
        // This must come after both listeners are assigned, because the first rebind attaches
        // them.
        invalidateAll()
    }
}
