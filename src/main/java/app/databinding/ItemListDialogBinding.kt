/*
 * Binds a position view model to a list dialog layout, showing the content container or the empty
 * icon and text from its size and isEmpty LiveData values. Setters and LiveData callbacks only OR
 * bits into mDirtyFlags and request a rebind. executeBindings then takes and clears those bits
 * under the lock and updates only the views the set bits touch. Bits: 1 isEmpty changed, 2 size
 * changed, 16 view model replaced, 64 full invalidation.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.viewpager2.widget.ViewPager2
import app.bookshelf.PositionViewModel
import androidx.databinding.ViewDataBinding
import app.view.UiUtils
import com.google.android.material.appbar.MaterialToolbar
import com.valnotix.livedewarp.fragment.ItemListDialog

class ItemListDialogBinding private constructor(
    view: View,
    bindings: Array<Any?>,
) : ItemListBinding(
    null,
    view,
    bindings[0] as ConstraintLayout,
    bindings[2] as ImageView,
    bindings[3] as TextView,
    bindings[4] as MaterialToolbar,
    bindings[6] as TextView,
    bindings[5] as TextView,
    bindings[7] as ViewPager2,
) {

    /**
     * Starts with every bit set. The init block replaces this with 64 through invalidateAll, so
     * the first executeBindings refreshes every view.
     */
    var mDirtyFlags = -1L

    val contentContainer: LinearLayout

    /**
     * Maps 8 binding slots from the inflated tree. The ids in sViewsWithIds fill slots 4 to 7, and
     * the primary constructor casts the slots in the order the base expects.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 8, null, sViewsWithIds))

    init {
        rootLayout.tag = null
        contentContainer = bindings[1] as LinearLayout
        contentContainer.tag = null
        emptyIcon.tag = null
        emptyText.tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun setViewModel(value: PositionViewModel?) {
        this.viewModel = value
        synchronized(this) {
            this.mDirtyFlags = this.mDirtyFlags or 16L
        }
        notifyPropertyChanged(104)
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 64L
        }
        requestRebind()
    }

    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int,
    ): Boolean {
        // Local id 0 is the isEmpty registration and 1 the size registration, both made in
        // executeBindings. Field id 0 means the whole value changed, and returning true lets the
        // base schedule the rebind.
        when (localFieldId) {
            0 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        this.mDirtyFlags = this.mDirtyFlags or 1L
                    }
                    return true
                }
            }
            1 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        this.mDirtyFlags = this.mDirtyFlags or 2L
                    }
                    return true
                }
            }
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Ids 28, 63 and 80 return true after the cast, but only 104 stores a value; any other id
        // returns false.
        when (variableId) {
            28 -> {
                variable as ItemListDialog<*, *>?
                return true
            }
            63 -> {
                variable as Int?
                return true
            }
            104 -> {
                setViewModel(variable as PositionViewModel?)
                return true
            }
            80 -> {
                variable as Int?
                return true
            }
        }
        return false
    }

    override fun executeBindings() {
        // Reads and clears the flags in one locked step. A change that arrives while views are
        // being set therefore leaves fresh bits for the next pass.
        val pendingDirty = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = this.viewModel
        var viewModelGetSizeLiveDataGetValueInt = false
        val viewModelIsEmptyLiveDataGetValueBoolean: Boolean
        // 83 is 64|16|2|1, 81 is 64|16|1 and 82 is 64|16|2. For example, a lone size change (2)
        // skips the isEmpty read and the empty-view update below, and only shows or hides the
        // container.
        if ((pendingDirty and 83L) != 0L) {
            if ((pendingDirty and 81L) != 0L) {
                // Registers the LiveData under local id 0 so its changes reach onFieldChange. With
                // a null view model, safeUnbox turns the missing value into false and the empty
                // views hide.
                val isEmpty = viewModel?.isEmpty
                updateLiveDataRegistration(0, isEmpty)
                viewModelIsEmptyLiveDataGetValueBoolean = ViewDataBinding.safeUnbox(isEmpty?.value)
            } else {
                viewModelIsEmptyLiveDataGetValueBoolean = false
            }
            if ((pendingDirty and 82L) != 0L) {
                val size = viewModel?.size
                updateLiveDataRegistration(1, size)
                // The container shows only for a positive size: 3 shows it, while 0 or a null
                // value hides it.
                if (ViewDataBinding.safeUnbox(size?.value) > 0) {
                    viewModelGetSizeLiveDataGetValueInt = true
                }
            }
        } else {
            viewModelIsEmptyLiveDataGetValueBoolean = false
        }
        if ((pendingDirty and 82L) != 0L) {
            UiUtils.setVisible(contentContainer, viewModelGetSizeLiveDataGetValueInt)
        }
        if ((pendingDirty and 81L) != 0L) {
            UiUtils.setVisible(emptyIcon, viewModelIsEmptyLiveDataGetValueBoolean)
            UiUtils.setVisible(emptyText, viewModelIsEmptyLiveDataGetValueBoolean)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131363711, 4)
            sViewsWithIds.put(2131363716, 5)
            sViewsWithIds.put(2131363714, 6)
            sViewsWithIds.put(2131363779, 7)
        }
    }
}
