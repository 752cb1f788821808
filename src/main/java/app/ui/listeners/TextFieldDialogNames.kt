// The names that the text-field dialog's code (ConfirmDialogBuilder, DialogErrorView) gives the views of app.databinding.TextFieldDialogBinding.
package app.ui.listeners

import app.databinding.TextFieldDialogBinding
import com.google.android.material.button.MaterialButton

/** The confirm button: enabled only while the input has text, it hands the input to the callback. */
val TextFieldDialogBinding.negativeButton: MaterialButton get() = secondaryButton

/** The cancel button: it dismisses the dialog. */
val TextFieldDialogBinding.positiveButton: MaterialButton get() = primaryButton
