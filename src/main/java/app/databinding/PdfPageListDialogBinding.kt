/*
 * Binds a page-list dialog that wraps an included header binding: it forwards its position view
 * model to that header and drives the header's pass from its own executeBindings. Setters for the
 * dialog, the state and the page count each OR a bit into mDirtyFlags, post a property change and
 * request a rebind. hasPendingBindings, invalidateAll and setLifecycleOwner also reach the header,
 * so the two behave as one binding. Bits: 1 header changed, 2 position LiveData, 4 dialog, 8
 * state, 16 page count, 32 full invalidation.
 */
package app.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.bookshelf.PositionViewModel
import androidx.databinding.DataBindingComponent
import androidx.databinding.PublicIncludedLayouts
import com.valnotix.livedewarp.fragment.PdfPageListDialog

class PdfPageListDialogBinding(
    component: DataBindingComponent?,
    root: View,
    headerBinding: ItemListBinding,
    pageList: ConstraintLayout,
) : PdfPageListBinding(component, root, headerBinding, pageList) {

    @JvmField
    var mDirtyFlags = 0L

    /** The mapper's names for the included header binding and the root layout. */
    @JvmField
    val includeBinding: androidx.databinding.ViewDataBinding? = headerBinding

    @JvmField
    val layout: ConstraintLayout = pageList

    /** Variable 80, the page count; stored as the base expects (no view shows it). */
    @JvmField
    var pageCount: Int? = null

    override fun setPageCount(value: Int?) {
        pageCount = value
        synchronized(this) { mDirtyFlags = mDirtyFlags or 16.toLong() }
        notifyPropertyChanged(80)
        requestRebind()
    }

    override fun setDialog(value: PdfPageListDialog?) {
        dialog = value
        synchronized(this) { mDirtyFlags = mDirtyFlags or 4.toLong() }
        notifyPropertyChanged(28)
        requestRebind()
    }

    override fun setPageListState(value: PositionViewModel?) {
        pageListState = value
        synchronized(this) { mDirtyFlags = mDirtyFlags or 8.toLong() }
        notifyPropertyChanged(104)
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true
        }
        // Pending work in the header counts too, because this binding runs the header's pass.
        return headerBinding.hasPendingBindings()
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 32.toLong() }
        headerBinding.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int,
    ): Boolean {
        // Local id 0 is the included header binding and 1 the position LiveData registered in
        // executeBindings.
        when (localFieldId) {
            0 -> {
                `object` as ItemListBinding?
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
        }
        return false
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // The header registers LiveData as well, so it needs the same owner to receive updates.
        headerBinding.setLifecycleOwner(lifecycleOwner)
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            28 -> {
                setDialog(variable as PdfPageListDialog?)
                return true
            }
            104 -> {
                setPageListState(variable as PositionViewModel?)
                return true
            }
            80 -> {
                setPageCount(variable as Int?)
                return true
            }
            else -> return false
        }
    }

    override fun executeBindings() {
        val pendingDirty = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0
            flags
        }
        val pageListState = this.pageListState
        // 0x2a is 32|8|2. A new state, a full invalidation or a position change registers
        // mutablePosition again under local id 1, so later position changes set bit 2.
        if ((pendingDirty and 0x2aL) != 0L) {
            val position = pageListState?.mutablePosition
            updateLiveDataRegistration(1, position)
            position?.value
        }
        // 0x28 is 32|8, so the header gets the state only when the state was replaced or
        // everything was invalidated. A position change alone (bit 2) leaves the header as it is.
        if ((pendingDirty and 0x28L) != 0L) {
            headerBinding.setViewModel(pageListState)
        }
        // Runs the header's pass every time. The bits set by setViewModel above, or by the
        // header's own LiveData, therefore apply in this same pass.
        headerBinding.executePendingBindings()
    }

    companion object {
        @JvmField
        val sIncludes: PublicIncludedLayouts = PublicIncludedLayouts(2)

        init {
            // Binding slot 0 includes the dialog_page_list layout as slot 1, which is the header
            // binding.
            sIncludes.setIncludes(0, arrayOf("dialog_page_list"), intArrayOf(1), intArrayOf(2131558658))
        }
    }
}
