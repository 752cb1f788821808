/*
 * Binds the trash screen. Two included action buttons are styled once, enabled from the trash view
 * model and given the fragment as their click target. A button and an empty view show or hide
 * according to whether that button has text. Setters and LiveData callbacks OR bits into
 * mDirtyFlags. executeBindings takes and clears them, then adds derived bits that choose which
 * LiveData to read before it updates views and runs both included passes. Bits: 1 and 4 included
 * bindings, 2 selection count, 8 size, 16 edit mode, 32 fragment, 64 state, 256 full invalidation,
 * 512 and 1024 derived.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.adapters.TextViewBindingAdapter as TextBindingAdapter
import app.bookshelf.TrashListViewModel
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.PublicIncludedLayouts
import androidx.appcompat.content.res.AppCompatResources as UiHelpers
import androidx.databinding.InverseBindingListener as TextChangedListener
import app.view.UiUtils
import com.google.android.material.button.MaterialButton
import com.valnotix.livedewarp.fragment.TrashFragment

class TrashFragmentBinding(
    component: DataBindingComponent?,
    root: View,
    emptyTextView: MaterialButton,
    group: Group,
    emptyView: View,
    actionButtonsLeft: ActionButtonBinding,
    layout: ConstraintLayout,
    secondGroup: Group,
    secondView: View,
    actionButtonsRight: ActionButtonBinding,
    recyclerView: RecyclerView,
    viewFlipper: ViewFlipper,
) : TrashBinding(
    component,
    root,
    emptyTextView,
    group,
    emptyView,
    actionButtonsLeft,
    layout,
    secondGroup,
    secondView,
    actionButtonsRight,
    recyclerView,
    viewFlipper,
) {

    /**
     * Handed to button's text watcher as its change listener on a full pass. It stays null unless
     * assigned from outside.
     */
    var textChangedListener: TextChangedListener? = null

    @JvmField
    var mDirtyFlags = 0L

    /** The mapper's names for the empty view, the two included action buttons and the root layout. */
    @JvmField
    val view: View = emptyView

    @JvmField
    val firstActionBinding: ViewDataBinding? = actionButtonsLeft

    @JvmField
    val secondActionBinding: ViewDataBinding? = actionButtonsRight

    @JvmField
    val layout: ConstraintLayout = layout

    override fun setState(value: TrashListViewModel?) {
        mState = value
        synchronized(this) { mDirtyFlags = mDirtyFlags or 64.toLong() }
        notifyPropertyChanged(104)
        requestRebind()
    }

    override fun setFragment(value: TrashFragment?) {
        this.mFragment = value
        synchronized(this) { mDirtyFlags = mDirtyFlags or 32.toLong() }
        notifyPropertyChanged(28)
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true
        }
        // The included action buttons run inside this binding's pass, so their pending work counts
        // as this binding's.
        return actionButtonsRight.hasPendingBindings() ||
                actionButtonsLeft.hasPendingBindings()
    }

    override fun invalidateAll() {
        // 256 is the full-invalidation bit, and the one-time styling in executeBindings runs only
        // when it is set.
        synchronized(this) { mDirtyFlags = 256.toLong() }
        actionButtonsRight.invalidateAll()
        actionButtonsLeft.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int,
    ): Boolean {
        // Local ids match the registrations in executeBindings: 1 is the selection count, 3 the
        // size and 4 edit mode. Ids 0 and 2 are the two included bindings.
        when (localFieldId) {
            0 -> {
                `object` as ActionButtonBinding?
                if (fieldId == 0) {
                    synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
                    return true
                }
            }
            1 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
                    return true
                }
            }
            2 -> {
                `object` as ActionButtonBinding?
                if (fieldId == 0) {
                    synchronized(this) { mDirtyFlags = mDirtyFlags or 4L }
                    return true
                }
            }
            3 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) { mDirtyFlags = mDirtyFlags or 8L }
                    return true
                }
            }
            4 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) { mDirtyFlags = mDirtyFlags or 16L }
                    return true
                }
            }
        }
        return false
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // Both included bindings get the same owner, so their LiveData follow the screen's
        // lifecycle.
        actionButtonsRight.setLifecycleOwner(lifecycleOwner)
        actionButtonsLeft.setLifecycleOwner(lifecycleOwner)
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            28 -> setFragment(variable as TrashFragment?)
            104 -> setState(variable as TrashListViewModel?)
            else -> return false
        }
        return true
    }

    override fun executeBindings() {
        // Declared var because the derived bits 512 and 1024 are added to it below.
        var pendingDirty = synchronized(this) {
            val local = mDirtyFlags
            mDirtyFlags = 0
            local
        }
        val fragment = this.mFragment
        val trashItem = this.mState
        var hasItems = true
        var actionsEnabled = false

        // 384 is 256|128. With text present, the button and empty view show; with empty or null
        // text, both hide.
        val hasTextViewGetTextLength = (pendingDirty and 384L) != 0L &&
                (button.text?.isNotEmpty() ?: false)

        var selectionCount: LiveData<Int>? = null
        var selectionCountValue: Int? = null
        var editMode = false
        var hasSelection = false
        // 346 is 256|64|16|8|2, so a full invalidation, a new state, or a change in edit mode,
        // size or selection count re-evaluates the mode. 322 (256|64|2) limits the early selection
        // read to a full invalidation, a new state or a selection change.
        val modeMask = pendingDirty and 346L
        if (modeMask != 0L) {
            if ((pendingDirty and 322L) != 0L) {
                selectionCount = trashItem?.selectionCount
                updateLiveDataRegistration(1, selectionCount)
                selectionCountValue = selectionCount?.value
                hasSelection = ViewDataBinding.safeUnbox(selectionCountValue) > 0
            }
            val editModeData = trashItem?.isEditMode
            updateLiveDataRegistration(4, editModeData)
            editMode = ViewDataBinding.safeUnbox(editModeData?.value)
            if (modeMask != 0L) {
                // In edit mode the actions follow the selection, otherwise the item count.
                if (editMode) { pendingDirty = pendingDirty or 1024L }
                else { pendingDirty = pendingDirty or 512L }
            }
        }
        // This is the edit-mode path, which re-reads and re-registers the selection count. For
        // example, edit mode turning on (16) with 3 items selected sets 1024, so hasSelection is
        // true and both actions are enabled.
        if ((pendingDirty and 1024L) != 0L) {
            if (trashItem != null) {
                selectionCount = trashItem.selectionCount
            }
            updateLiveDataRegistration(1, selectionCount)
            hasSelection = ViewDataBinding.safeUnbox(
                if (selectionCount != null) selectionCount.value else selectionCountValue
            ) > 0
        }
        // Size is read only outside edit mode, and a value of 0 or null leaves hasItems false.
        // When size is not read, hasItems is false, but actionsEnabled then follows hasSelection
        // or is not applied.
        if ((pendingDirty and 512L) != 0L) {
            val size = trashItem?.size
            updateLiveDataRegistration(3, size)
            if (ViewDataBinding.safeUnbox(size?.value) <= 0) { hasItems = false }
        } else {
            hasItems = false
        }
        val enabledMask = 346L and pendingDirty
        if (enabledMask != 0L) {
            actionsEnabled = if (editMode) hasSelection else hasItems
        }
        // The button's enabled state tracks the selection only when a bit in 322 is set. A change
        // of edit mode alone leaves the button as it was.
        if ((pendingDirty and 322L) != 0L) {
            button.isEnabled = hasSelection
        }
        if ((pendingDirty and 384L) != 0L) {
            UiUtils.setVisible(button, hasTextViewGetTextLength)
            UiUtils.setVisible(emptyView, hasTextViewGetTextLength)
        }
        // The styling is fixed per full invalidation, and each action uses one string for both its
        // label and its content description.
        if ((pendingDirty and 256L) != 0L) {
            TextBindingAdapter.setTextWatcher(button, null, null, null, textChangedListener)
            actionButtonsLeft.setTintColor(ViewDataBinding.getColorFromResource(root, 2131100479))
            actionButtonsLeft.setContentDescription(root.resources.getString(2132017719))
            actionButtonsLeft.setIcon(UiHelpers.getDrawable(root.context, 2131231376))
            actionButtonsLeft.setText(root.resources.getString(2132017719))
            actionButtonsRight.setTintColor(ViewDataBinding.getColorFromResource(root, 2131100588))
            actionButtonsRight.setContentDescription(root.resources.getString(2132018662))
            actionButtonsRight.setIcon(UiHelpers.getDrawable(root.context, 2131231473))
            actionButtonsRight.setText(root.resources.getString(2132018662))
        }
        if (enabledMask != 0L) {
            actionButtonsLeft.setEnabled(actionsEnabled)
            actionButtonsRight.setEnabled(actionsEnabled)
        }
        // 288 is 256|32, so the click target is reassigned when the fragment changes or everything
        // is invalidated.
        if ((pendingDirty and 288L) != 0L) {
            actionButtonsLeft.setOnClick(fragment)
            actionButtonsRight.setOnClick(fragment)
        }
        // The included passes run last, so the values set on them above apply now.
        executeBindingsOn(actionButtonsRight)
        executeBindingsOn(actionButtonsLeft)
    }

    companion object {
        @JvmField
        val sIncludes: PublicIncludedLayouts = PublicIncludedLayouts(14)

        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Slot 3 includes the same item_action layout twice, as slots 4 and 5. The ids below
            // fill slots 6 to 13, which gives the 14 slots sized above.
            sIncludes.setIncludes(3,
            arrayOf("item_action","item_action"), intArrayOf(4, 5), intArrayOf(2131558733, 2131558733))

            sViewsWithIds.put(2131363656, 6)
            sViewsWithIds.put(2131363347, 7)
            sViewsWithIds.put(2131363063, 8)
            sViewsWithIds.put(2131362874, 9)
            sViewsWithIds.put(2131362876, 10)
            sViewsWithIds.put(2131361875, 11)
            sViewsWithIds.put(2131361886, 12)
            sViewsWithIds.put(2131361888, 13)
        }
    }
}
