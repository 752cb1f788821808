package input

import android.content.Context
import android.text.InputType
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import app.dialog2.ThemedDialogBuilder
import com.valnotix.livedewarp.R

// A dialog asking for one line of text (a folder name, say): set it up, then show(); the confirm
// button hands the entered text to onConfirmListener.
class InputDialog(private val context: Context) {
    private val editText = EditText(context)
    private var titleRes = 0
    private var withCancel = false
    private var withConfirm = false

    /** Gets the entered text when the confirm button is pressed. */
    var onConfirmListener: ((String) -> Unit)? = null

    fun showCancelButton() {
        withCancel = true
    }

    fun showConfirmButton() {
        withConfirm = true
    }

    fun setTitle(resId: Int) {
        titleRes = resId
    }

    fun setHint(resId: Int) {
        editText.setHint(resId)
    }

    fun setSingleLine() {
        editText.isSingleLine = true
        editText.inputType = InputType.TYPE_CLASS_TEXT
    }

    fun setText(text: CharSequence?) {
        editText.setText(text)
        editText.setSelection(editText.text.length)
    }

    fun show(): AlertDialog {
        val container = FrameLayout(context)
        val margin = (20 * context.resources.displayMetrics.density).toInt()
        container.setPadding(margin, margin / 2, margin, 0)
        container.addView(editText)
        val builder = ThemedDialogBuilder(context).setView(container)
        if (titleRes != 0) builder.setTitle(titleRes)
        if (withConfirm) {
            builder.setPositiveButton(R.string.dialog_ok) { _, _ ->
                onConfirmListener?.invoke(editText.text.toString())
            }
        }
        if (withCancel) builder.setNegativeButton(R.string.dialog_cancel, null)
        return builder.show()
    }
}
