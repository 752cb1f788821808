/*
 * Binds a page-list dialog whose switch row is an included binding: the view model is passed down
 * to that include, and the view model's size LiveData decides whether the state switch is locked.
 * Setters store their value, set a bit in mDirtyFlags and request a rebind. executeBindings takes
 * and clears those bits, updates the views whose masks match and then runs the include's own
 * pending bindings. Invalidation, pending-binding checks and the lifecycle owner are forwarded to
 * the include, so the two bindings stay in step.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.bookshelf.PageMoveViewModel
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.PublicIncludedLayouts
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.widget.MultiStateSwitch

/**
 * Receives views that are already resolved, including the include's binding, and passes them all
 * to the base.
 */
class PageListDialogBinding2(
    bindingComponent: DataBindingComponent?,
    view: View,
    composeView: ComposeView,
    switchInclude: ItemListBinding,
    layout: ConstraintLayout,
    stateSwitch: MultiStateSwitch
) : PageListDialogBinding(bindingComponent, view, composeView, switchInclude, layout, stateSwitch) {
    /**
     * Bits: 0x01 the include, 0x02 the size LiveData, 0x04 the position LiveData, 0x08 dialog,
     * 0x20 viewModel, 0x40 pageCount and 0x80 a full rebind.
     */
    @JvmField
    var mDirtyFlags: Long = 0

    /** The mapper's names for the included switch binding and the root layout. */
    @JvmField
    val includeBinding: ViewDataBinding? = switchInclude

    @JvmField
    val layout: ConstraintLayout = layout

    /** Variable 80, the page count; stored as the base expects (no view shows it). */
    @JvmField
    var pageCount: Int? = null

    override fun setPageCount(integer: Int?) {
        pageCount = integer
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(80)
        requestRebind()
    }

    /**
     * Bit 0x20 is part of every executeBindings mask, so a new view model re-registers both
     * LiveData fields and is handed to the include.
     */
    override fun setViewModel(viewModel: PageMoveViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(104)
        requestRebind()
    }

    override fun executeBindings() {
        var mDirtyFlags: Long
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val viewModel: PageMoveViewModel? = viewModel
        var viewModelPageIsLessThanOrEqualToZero: Boolean = false
        if (mDirtyFlags and 0xA6L != 0L) {
            if (mDirtyFlags and 0xA2L != 0L) {
                // safeUnbox turns a null view model or a null size into 0, so the switch is
                // locked; a size of 3 unlocks it, and 0 or less locks it.
                val viewModelPage = if (viewModel != null) viewModel.size else null
                updateLiveDataRegistration(1, viewModelPage)
                if (ViewDataBinding.safeUnbox(viewModelPage?.value) <= 0) {
                    viewModelPageIsLessThanOrEqualToZero = true
                }
            }
            if (mDirtyFlags and 0xA4L != 0L) {
                val position = if (viewModel != null) viewModel.mutablePosition else null
                // Registering position under local id 2 makes its changes set bit 0x04 and
                // schedule another pass.
                updateLiveDataRegistration(2, position)
                if (position != null) {
                    position.value
                }
            }
        }
        if (mDirtyFlags and 0xA0L != 0L) {
            // The include receives the same view model, including null.
            this.switchInclude.setViewModel(viewModel)
        }
        if (mDirtyFlags and 0xA2L != 0L) {
            this.stateSwitch.actionLocked = viewModelPageIsLessThanOrEqualToZero
        }
        // Runs the include after this binding's own writes, so it sees the view model set just
        // above.
        executeBindingsOn(switchInclude)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // The dialog counts as pending while the include still has work, even when its own flags
        // are clear.
        if (switchInclude.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Invalidates the include too, so both bindings fully rebind together.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L
        }
        switchInclude.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        // Id 0 is the include binding itself, and 1 and 2 are the LiveData slots registered in
        // executeBindings.
        when (localFieldId) {
            0 -> return onChangeSwitchInclude(`object` as ItemListBinding?, fieldId)
            1 -> return onChangeViewModelPage(`object` as LiveData<Int?>?, fieldId)
            2 -> return onChangeViewModelPosition(`object` as LiveData<Int?>?, fieldId)
        }
        return false
    }

    private fun onChangeSwitchInclude(
        SwitchInclude: ItemListBinding?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x01L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelPage(
        ViewModelPage: LiveData<Int?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x02L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelPosition(
        ViewModelPosition: LiveData<Int?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x04L
            }
            return true
        }
        return false
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // Gives the include the same owner, so its LiveData observers start and stop with this
        // binding's observers.
        switchInclude.setLifecycleOwner(lifecycleOwner)
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet: Boolean = true
        if (28 == variableId) {
            setDialog((variable as ImageTextPageListDialog?))
        } else if (63 == variableId) {
            // Id 63 is accepted and returns true, but the value is only cast and is not stored.
            variable as Int?
        } else if (104 == variableId) {
            setViewModel((variable as PageMoveViewModel?))
        } else if (80 == variableId) {
            setPageCount((variable as Int?))
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x08 is in no executeBindings mask, so a new dialog touches no view.
     */
    override fun setDialog(Dialog: ImageTextPageListDialog?) {
        this.dialog = Dialog
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x08L
        }
        notifyPropertyChanged(28)
        requestRebind()
    }

    companion object {
        @JvmField
        val sIncludes: PublicIncludedLayouts = PublicIncludedLayouts(4)

        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // The root slot 0 holds one include, the named layout in binding slot 2; sViewsWithIds
            // puts one more view in slot 3, and the four slots cover indexes 0 to 3.
            sIncludes.setIncludes(0, arrayOf("dialog_page_list"), intArrayOf(2), intArrayOf(2131558658))
            sViewsWithIds.put(2131361883, 3)
        }
    }
}
