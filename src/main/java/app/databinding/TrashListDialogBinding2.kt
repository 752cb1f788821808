/*
 * Binds the trash list dialog's restore and delete action buttons and its included footer, and
 * turns the button clicks into trash actions on the dialog given to setDialog. The constructor
 * maps six slots using sIncludes and sViewsWithIds. init registers the three included bindings and
 * builds one listener per action. Changes on the included bindings set bits 1, 2 and 4, setDialog
 * sets bit 8, and invalidateAll sets bit 128, the only bit that makes executeBindings configure
 * the buttons. onAction restores the page shown in the dialog's pager, or asks for confirmation
 * before a delete.
 */
package app.databinding

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.bookshelf.ScanViewModel
import listeners.ViewActionHandler
import app.camera3.UiHelpers
import androidx.databinding.ViewDataBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import androidx.databinding.ViewDataBinding.IncludedLayouts
import app.listener.DispatchingClickListener
import app.listeners2.DialogClickHandler
import app.camera.CameraSupport
import app.util3.AppUtils2
import com.valnotix.livedewarp.fragment.ImageTextTrashListDialog
import com.valnotix.livedewarp.system.Analytics2
import java.util.Locale

class TrashListDialogBinding2 private constructor(
    view: View,
    bindings: Array<Any?>
) : TrashListDialogBinding(
    null,
    view,
    bindings[4] as ActionButtonBinding?,
    bindings[1] as ConstraintLayout?,
    bindings[3] as ActionButtonBinding?,
    bindings[2] as ToolbarPagerBinding?,
    bindings[0] as ConstraintLayout?
), ViewActionHandler {

    /**
     * Slots 0 and 1 are the two ConstraintLayouts, slot 2 is the included footer, slots 3 and 4
     * are the included action buttons, and slot 5 is the Flow found by id.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 6, sIncludes, sViewsWithIds))

    /**
     * init's invalidateAll replaces this with 128 before any binding pass.
     */
    var mDirtyFlags = (-1).toLong()
    val deleteClickListener: DispatchingClickListener
    val restoreClickListener: DispatchingClickListener

    override fun setDialog(dialog: ImageTextTrashListDialog?) {
        mDialog = dialog
        synchronized(this) {
            // Bit 8 is not tested in executeBindings; onAction reads mDialog when a button is
            // tapped.
            mDirtyFlags = mDirtyFlags or 8L
        }
        notifyPropertyChanged(28)
        requestRebind()
    }

	init {
		val flow = bindings[5] as Flow?
		setContainedBinding(deleteButton)
		actionLayout.setTag(null)
		// Each include is registered as a child, so hasPendingBindings, invalidateAll and
		// setLifecycleOwner below all reach it.
		setContainedBinding(restoreButton)
		setContainedBinding(footer)
		container.setTag(null)

        setRootTag(view)
        // Ids 2 and 1 match the delete and restore branches of onAction.
        deleteClickListener = DispatchingClickListener(this, 2, 4)
        restoreClickListener = DispatchingClickListener(this, 1, 4)
        invalidateAll()
    }

    /**
     * Handles local field 0, the footer; field id 0 on it marks bit 1.
     */
    private fun onChangeFooter(fragment: ToolbarPagerBinding?, i: Int): Boolean {
        if (i == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    /**
     * Handles local field 1; field id 0 marks bit 2.
     */
    private fun onChangeDeleteButton(deleteButton: ActionButtonBinding?, fragment: Int): Boolean {
        if (fragment == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            return true
        }
        return false
    }

    /**
     * Handles local field 2; field id 0 marks bit 4. None of bits 1, 2 or 4 is in the 128 mask, so
     * the resulting pass only flushes the children.
     */
    private fun onChangeDeleteButton1(deleteButton: ActionButtonBinding?, fragment: Int): Boolean {
        if (fragment == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
            }
            return true
        }
        return false
    }

    override fun onAction(actionId: Int, view: View) {
        if (actionId == 1) {
            val dialog = mDialog
            if (dialog != null) {
                val repository = dialog.getRepository()
                val items = repository.getItems()
                // getOrNull returns null when the pager index is past the end of the list, for
                // example index 3 with three items, and then nothing is restored.
                val relevant = items.getOrNull(dialog.viewPager.currentItem)
                if (relevant != null) {
                    val ctx: Context = dialog.requireContext()
                    // Restores a one-item list, then refresh reloads the dialog's data before the
                    // adapter is told to redraw.
                    app.db.page.TrashManager.restore(ctx, CameraSupport.singletonListOf(relevant), "ImageTextTrashListDialog")
                    dialog.refresh()
                    AppUtils2.showToast(ctx, 2132018664)
                    val adapter = dialog.adapter
                    adapter.notifyDataSetChanged()
                    Analytics2.logAction("TrashListDialog", "restore")
                }
            }
        } else if (actionId == 2) {
            val dialog = mDialog
            if (dialog != null) {
                val context: Context = dialog.requireContext()
                // The message is formatted with a count of 1 under Locale.US; the deletion itself
                // is left to the positive button's handler.
                DialogBuilder(context, 2132083712)
                        .setMessage(String.format(Locale.US,
                                dialog.getString(2132019112),
                                1))
                        .setPositiveButton(2132017719, DialogClickHandler(dialog, 9))
                        .setNegativeButton(2132017303, null).show()
                // The delete is logged when the confirmation opens, whether or not the user
                // confirms it.
                Analytics2.logAction("TrashListDialog", "delete")
            }
        }
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Only bit 128 configures the buttons, so this block runs once per full invalidate.
        if (dirtyFlags and 128L != 0L) {
            deleteButton.setTintColor(ViewDataBinding.getColorFromResource(root, 2131100506))
            deleteButton.setContentDescription(root.resources.getString(2132017719))
            deleteButton.setIcon(UiHelpers.loadDrawable(root.context, 2131231376))
            deleteButton.setOnClick(deleteClickListener)
            deleteButton.setText(root.resources.getString(2132017719))
            restoreButton.setTintColor(ViewDataBinding.getColorFromResource(root, 2131100506))
            restoreButton.setContentDescription(root.resources.getString(2132018662))
            restoreButton.setIcon(UiHelpers.loadDrawable(root.context, 2131231473))
            restoreButton.setOnClick(restoreClickListener)
            restoreButton.setText(root.resources.getString(2132018662))
        }
        // The footer and both buttons are flushed on every pass.
        executeBindingsOn(footer)
        executeBindingsOn(restoreButton)
        executeBindingsOn(deleteButton)
    }

    /**
     * Returns true if this binding or any of its three includes still has unapplied changes.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (footer.hasPendingBindings()) {
            return true
        }
        if (restoreButton.hasPendingBindings()) {
            return true
        }
        return if (deleteButton.hasPendingBindings()) {
            true
        } else false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so bits 1 to 8 are dropped in favor of the full-setup bit.
            mDirtyFlags = 128L
        }
        footer.invalidateAll()
        restoreButton.invalidateAll()
        deleteButton.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeFooter(`object` as ToolbarPagerBinding?, fieldId)
            }
            1 -> {
                return onChangeDeleteButton(`object` as ActionButtonBinding?, fieldId)
            }
            2 -> {
                return onChangeDeleteButton1(`object` as ActionButtonBinding?, fieldId)
            }
        }
        return false
    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        footer.setLifecycleOwner(owner)
        restoreButton.setLifecycleOwner(owner)
        deleteButton.setLifecycleOwner(owner)
    }

    override fun setVariable(fieldId: Int, source: Any?): Boolean {
        var variableSet: Boolean = true
        when (fieldId) {
            28 -> setDialog(source as ImageTextTrashListDialog?)
            // Ids 63, 104 and 80 are accepted and cast but not stored, so they return true and
            // change nothing here.
            63 -> source as Int?
            104 -> source as ScanViewModel?
            80 -> source as Int?
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    companion object {
        private val sIncludes: IncludedLayouts = IncludedLayouts(6)
        val sViewsWithIds: SparseIntArray

        init {
            // Index 0, the root, puts the footer layout in slot 2; index 1, actionLayout, puts two
            // action layouts in slots 3 and 4.
            sIncludes.setIncludes(0,
                arrayOf("dialog_trash_list"),
                intArrayOf(2),
                intArrayOf(2131558666))
            sIncludes.setIncludes(1,
                arrayOf("item_action", "item_action"),
                intArrayOf(3, 4),
                intArrayOf(2131558733, 2131558733))
            sViewsWithIds = SparseIntArray()
            // Fills slot 5, which init casts to a Flow, by view id.
            sViewsWithIds.put(2131361885, 5)
        }
    }
}
