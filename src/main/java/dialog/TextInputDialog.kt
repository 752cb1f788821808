package dialog

import android.content.Context
import android.text.InputType
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.valnotix.livedewarp.R

/**
 * A dialog asking for one line of text (an export file name): title, text field, OK / Cancel.
 * [onConfirm] gets the text; with [allowEmptyInput] off, OK is disabled while the field is empty.
 */
class TextInputDialog(private val context: Context) {
    var onConfirm: ((String) -> Unit)? = null
    var allowEmptyInput = true
    private var titleRes = 0
    private var positiveRes = android.R.string.ok
    private var hasInput = false
    private var cancelable = false
    private var hasNegative = false
    private var text = ""

    fun withInput() {
        hasInput = true
    }

    fun withCancel() {
        cancelable = true
    }

    fun setTitle(res: Int) {
        titleRes = res
    }

    fun setPositiveButton(res: Int) {
        positiveRes = res
    }

    fun withNegativeButton() {
        hasNegative = true
    }

    fun setText(value: String) {
        text = value
    }

    fun show(): AlertDialog {
        val field = TextInputEditText(context).apply {
            setText(this@TextInputDialog.text)
            inputType = InputType.TYPE_CLASS_TEXT
            setSingleLine()
            setSelection(this@TextInputDialog.text.length)
        }
        val layout = TextInputLayout(context).apply { addView(field) }
        val padding = (20 * context.resources.displayMetrics.density).toInt()
        val container = FrameLayout(context).apply {
            setPadding(padding, padding / 2, padding, 0)
            addView(layout)
        }
        val builder = MaterialAlertDialogBuilder(context)
            .setCancelable(cancelable)
            .setPositiveButton(positiveRes) { _, _ -> onConfirm?.invoke(field.text?.toString().orEmpty()) }
        if (titleRes != 0) builder.setTitle(titleRes)
        if (hasInput) builder.setView(container)
        if (hasNegative) builder.setNegativeButton(R.string.dialog_cancel, null)
        val dialog = builder.show()
        if (!allowEmptyInput) {
            val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            ok.isEnabled = text.isNotBlank()
            field.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: android.text.Editable?) {
                    ok.isEnabled = !s.isNullOrBlank()
                }
            })
        }
        return dialog
    }
}
