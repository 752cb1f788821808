// Text watcher of the edit dialogs, by kind (1: the text-field dialog of ConfirmDialogBuilder: typing hides the error that DialogErrorView showed).
package app.translate

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.databinding.TextFieldDialogBinding

class TextChangeListener(val target: Any, val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            1 -> {
                val binding = target as TextFieldDialogBinding
                // An error is shown until the input changes.
                if (binding.errorIcon.visibility == View.VISIBLE) {
                    binding.errorIcon.visibility = View.INVISIBLE
                    binding.errorText.visibility = View.INVISIBLE
                }
            }
        }
    }
}
