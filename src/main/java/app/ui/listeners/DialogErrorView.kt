/*
 * Lets dialog listeners close the dialog or show an error: the message goes into the binding's
 * label, the error icon appears at once, and the error text is made visible through
 * ViewVisibilityAnimator over 250 ms.
 */
package app.ui.listeners

import android.app.Dialog
import android.content.Context
import android.view.View
import app.auth.view.ViewVisibilityAnimator
import app.databinding.TextFieldDialogBinding

class DialogErrorView(
    val dialog: Dialog,
    val binding: TextFieldDialogBinding,
    val context: Context,
) {

    fun dismiss() = dialog.dismiss()

    fun showErrorResource(resId: Int) = showError(context.getString(resId))

    fun showError(message: String) {
        binding.setLabelText(message)
        binding.errorIcon.visibility = View.VISIBLE
        ViewVisibilityAnimator.setVisibleAnimated(binding.errorText, View.VISIBLE, 250L)
    }

}
