/*
 * Binds an OCR text editor so that its cancel and save buttons are enabled only while the typed
 * text differs from the dialog's original content. setDialog, the text watcher and invalidateAll
 * each set a bit in dirtyFlags and request a rebind. executeBindings then takes and clears those
 * bits under the lock and recomputes both button states from the current text. The watcher is
 * attached only when bit 4 is set, and only invalidateAll sets it, so edits start marking the text
 * changed only after a full rebind.
 */
package app.databinding

import android.text.Editable
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import androidx.databinding.InverseBindingListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.EditOcrTextDialogFragment

class EditOcrTextBinding2(
    component: DataBindingComponent?,
    view: View?,
    textInput: EditText?,
    cancelButton: MaterialButton?,
    saveButton: MaterialButton?,
    scrollView: ScrollView?,
    toolbar: MaterialToolbar?
) : EditOcrTextBinding(component, view, textInput, cancelButton, saveButton, scrollView, toolbar) {
    /** Each edit of the text marks it changed (bit 2), so the buttons follow the text. */
    @JvmField
    var textWatcher: InverseBindingListener? = InverseBindingListener {
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        requestRebind()
    }

    /**
     * Read and written only inside synchronized(this); executeBindings swaps it to 0, so bits set
     * during a bind schedule another pass.
     */
    @JvmField
    var dirtyFlags: Long = 0

    /** The mapper's names for the cancel and save buttons. */
    @JvmField
    val firstButton: MaterialButton? = cancelButton

    @JvmField
    val secondButton: MaterialButton? = saveButton

    override fun executeBindings() {
        val dirtyFlags: Long
        // Taking the bits and zeroing them under the lock means an edit that arrives mid-bind sets
        // fresh bits, and its requestRebind runs a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val y: EditOcrTextDialogFragment? = this.dialog
        // Mask 7 covers a dialog set (1), a text edit (2) and a full rebind (4).
        val changedFlags = dirtyFlags and 7L
        var z2 = false
        var z3 = false
        if (changedFlags != 0L) {
            val editable: Editable? = textInput.text
            val content: String? = editable?.toString()
            // With no dialog both flags stay false, so any change disables both buttons. Example:
            // original "abc" and text "   " enable cancel only, while text "abcd" enables both.
            if (y != null) {
                // Saving needs a changed, non-blank text; the other button only a changed one.
                z2 = content!! != y.originalContent && !content.isBlank()
                z3 = content != y.originalContent
            }
        }

        if ((dirtyFlags and 4L) != 0L) {
            // Hooks textWatcher into the EditText so that every later edit sets bit 2.
            TextViewBindingAdapter.setTextWatcher(textInput, null, null, null, textWatcher)
        }

        if (changedFlags != 0L) {
            this.cancelButton.isEnabled = z3
            this.saveButton.isEnabled = z2
        }
    }

    /**
     * Any nonzero bit means executeBindings still has work to do.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L
        }

        this.requestRebind()
    }

    /**
     * No observable fields are registered, so no field change ever leads to a rebind.
     */
    override fun onFieldChange(i: Int, obj: Any?, i1: Int): Boolean {
        return false
    }

    override fun setVariable(i: Int, obj: Any?): Boolean {
        // Variable id 28 is the dialog; any other id is refused with false.
        if (28 == i) {
            this.setDialog(obj as EditOcrTextDialogFragment?)
            return true
        }
        return false
    }

    override fun setDialog(y: EditOcrTextDialogFragment?) {
        dialog = y
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }

        // Property 28 is notified before the rebind, so observers of this binding see the new
        // dialog.
        notifyPropertyChanged(28)
        requestRebind()
    }

    companion object {
        @JvmField
        val viewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * Pairs layout view ids with binding-array slot indexes for view lookup.
         */
        init {
            viewsWithIds.put(R.id.text_input, 3)
            viewsWithIds.put(R.id.text_input_border, 4)
            viewsWithIds.put(R.id.scroll_view, 5)
            viewsWithIds.put(R.id.cancel_button, 6)
        }
    }
}
