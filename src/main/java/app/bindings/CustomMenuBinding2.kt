/*
 * Data binding for a custom menu screen. It takes views from a mapped bindings array, attaches
 * click listeners to the save and reset buttons and to the toolbar's back button, and sends their
 * clicks to the bound CustomMenuActivity. Dirty bits decide what executeBindings applies. Reset
 * rebuilds both menu lists from the activity's intent extras and logs analytics. Save returns both
 * lists as the activity result.
 */
package app.bindings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.listener.DispatchingClickListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.zz.cm.CustomMenuActivity
import listeners.ViewActionHandler
import model.MenuEntry
import java.util.Collections

/**
 * Slots 1 to 3 and 5, 7 and 8 are cast to the superclass view fields, and slots 0 and 6 are
 * handled in init. Slots 4 to 8 are filled through the ids in sViewsWithIds.
 */
class CustomMenuBinding2 private constructor(
    view: View,
    bindings: Array<Any?>,
) : CustomMenuBinding(
    null,
    view,
    bindings[8] as RecyclerView,
    bindings[7] as MaterialTextView,
    bindings[5] as RecyclerView,
    bindings[4] as MaterialTextView,
    bindings[3] as MaterialButton,
    bindings[2] as MaterialButton,
    bindings[1] as MaterialToolbar,
), ViewActionHandler {

    /**
     * Bit 0x1 marks a changed activity and bit 0x2 marks listeners still to attach. The starting
     * value of -1 sets every bit.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    // listeners
    @JvmField
    val resetListener: DispatchingClickListener

    @JvmField
    val saveListener: DispatchingClickListener

    @JvmField
    val backListener: DispatchingClickListener

    /**
     * Maps 9 binding slots from the view tree before delegating.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 9, null, sViewsWithIds))

    init {
        bindings[6] as MaterialTextView
        positiveButton.setTag(null)
        negativeButton.setTag(null)
        toolbar.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        setRootTag(view)
        // Each listener carries a callback id that onAction switches on: 2 is reset, 3 is save and
        // 1 is back.
        resetListener = DispatchingClickListener(this, 2, 4)
        saveListener = DispatchingClickListener(this, 3, 4)
        backListener = DispatchingClickListener(this, 1, 4)
        invalidateAll()
    }

    /**
     * The flags are read and cleared under the lock, so an invalidation made at the same time is
     * kept for the next pass.
     */
    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Only bit 0x2 attaches the listeners, so changing the activity alone (bit 0x1) attaches
        // nothing.
        if (dirtyFlags and 0x2L != 0L) {
            positiveButton.setOnClickListener(saveListener)
            negativeButton.setOnClickListener(resetListener)
            toolbar.setNavigationOnClickListener(backListener)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * No observable fields are bound, so this never asks for a rebind.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Only variable id 28, the activity, is accepted; any other id returns false.
        if (28 == variableId) {
            setActivity(variable as CustomMenuActivity?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Stores the activity, sets bit 0x1 and notifies observers of property 28 before requesting a
     * rebind.
     */
    override fun setActivity(activity: CustomMenuActivity?) {
        this.activity = activity
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyPropertyChanged(28)
        requestRebind()
    }

    override fun onAction(callbackId: Int, sourceView: View) {
        when (callbackId) {
            1 -> {
                val activity: CustomMenuActivity? = activity
                // Every branch does nothing while no activity is bound.
                if (activity != null) {
                    activity.onBackPressed()
                }
            }
            2 -> {
                val activity = activity
                if (activity != null) {
                    // Each entry from either extra is sorted into current or addable by its
                    // isActive flag, whichever extra it came from. A missing extra makes the !!
                    // throw.
                    activity.currentMenus.clear()
                    activity.addableMenus.clear()
                    val current =
                        activity.intent.getParcelableArrayListExtra<MenuEntry>("KEY_CURRENT_MENUS")
                    val addable =
                        activity.intent.getParcelableArrayListExtra<MenuEntry>("KEY_ADDABLE_MENUS")
                    for (item in current!!) {
                        if (item.isActive) {
                            activity.currentMenus.add(item)
                        } else {
                            activity.addableMenus.add(item)
                        }
                    }
                    for (item in addable!!) {
                        if (item.isActive) {
                            activity.currentMenus.add(item)
                        } else {
                            activity.addableMenus.add(item)
                        }
                    }
                    // Both lists are sorted by MenuEntry's natural order before the adapters
                    // redraw.
                    Collections.sort(activity.currentMenus)
                    Collections.sort(activity.addableMenus)
                    activity.currentAdapter.notifyDataSetChanged()
                    activity.addableAdapter.notifyDataSetChanged()
                    val entry = activity.menuEvent.entry
                    val bundle = Bundle()
                    bundle.putString("entry", entry)
                    bundle.putString("action", "reset")
                    // The reset event is logged with empty menu lists and zero counts.
                    bundle.putString("active_menus", "")
                    bundle.putInt("active_menu_count", 0)
                    bundle.putString("deactive_menus", "")
                    bundle.putInt("deactive_menu_count", 0)
                    Analytics2.logEvent(bundle, "custom_menu")
                }
            }
            3 -> {
                val activity2 = activity
                if (activity2 != null) {
                    val intent2 = Intent()
                    // Returns the lists under the same keys that reset reads, then closes the
                    // screen.
                    intent2.putParcelableArrayListExtra(
                        "KEY_CURRENT_MENUS",
                        activity2.currentMenus
                    )
                    intent2.putParcelableArrayListExtra(
                        "KEY_ADDABLE_MENUS",
                        activity2.addableMenus
                    )
                    activity2.setResult(Activity.RESULT_OK, intent2)
                    activity2.finish()
                }
            }
        }
    }

    companion object {
        // View ids without bindings, mapped to their index in the bindings array
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Maps each view id to its bindings slot, 4 to 8, for mapBindings to fill.
            sViewsWithIds.put(2131362723, 4)
            sViewsWithIds.put(2131362722, 5)
            sViewsWithIds.put(2131362721, 6)
            sViewsWithIds.put(2131362720, 7)
            sViewsWithIds.put(2131362719, 8)
        }
    }
}
