/*
 * Collects the texts for an input dialog and shows it: set the fields or call the setters, then
 * call show. show inflates the input layout into a dialog with no title and a transparent
 * background, sizes its width to the screen, fills the views and wires the listeners. A
 * DialogErrorView wrapping the dialog and binding is passed, along with this builder, to the click
 * listener.
 */
package app.ui.listeners

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import app.R
import app.animation.TaskRunnable
import app.common.TextSpanUtils
import app.databinding.TextFieldDialogBinding
import app.dialog.SwitchFunction
import app.listeners2.ViewClickListener
import app.translate.TextChangeListener
import app.adapter.DataBindingInflater

class ConfirmDialogBuilder(
    val context: Context,
) {
    var title: String? = null

    var message: String? = null

    var hint: String? = null

    var inputText: String? = null

    var positiveText: String? = null

    var negativeText: String? = null

    var callback: Function2<Any?, Any?, Any?> = SwitchFunction(22)

    /**
     * Passed to setCancelable inside show, so it only matters if set before show.
     */
    var cancelable: Boolean = true

    /**
     * Setters resolve strings at call time; fields can also be assigned directly, and any left
     * null are set as null text.
     */
    fun setTitle(resId: Int) {
        title = context.getString(resId)
    }

    fun setMessageDefault() {
        message = context.getString(R.string.edit_label_dialog_message)
    }

    fun setHintDefault() {
        hint = context.getString(R.string.edit_label_dialog_hint)
    }

    fun setNegativeDefault() {
        negativeText = context.getString(R.string.cmn_cancel)
    }

    fun setPositiveText(resId: Int) {
        positiveText = context.getString(resId)
    }

    fun show() {
        val layoutInflater = LayoutInflater.from(context)
        val binding: TextFieldDialogBinding =
            DataBindingInflater.inflate(
                layoutInflater,
                R.layout.dialog_input,
                null,
                false
            ) as TextFieldDialogBinding

        val dialog = Dialog(context)
        with(dialog) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.getRoot())
            setCancelable(cancelable)

            // With no window the dialog keeps its default size and background.
            val dialogWindow: Window? = getWindow()
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val layoutParams: WindowManager.LayoutParams = dialogWindow.getAttributes()
                val displayMetrics = DisplayMetrics()
                // getRealMetrics measures the full display, including the areas of the system
                // bars.
                dialogWindow.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics)
                // Screen width less 96 dp, capped at 560 dp: for example, 1080 px wide with
                // dpToPx(96) = 288 gives 792 px, while a screen where this exceeds dpToPx(560)
                // gets that cap instead.
                val width = displayMetrics.widthPixels - TextSpanUtils.dpToPx(96)
                val maxWidth = TextSpanUtils.dpToPx(560)
                layoutParams.width = if (width > maxWidth) maxWidth else width
                dialogWindow.setAttributes(layoutParams)
            }
        }

        val handler =
            DialogErrorView(
                dialog = dialog,
                binding = binding,
                context = dialog.getContext()
            )

        val clickListener =
            ClickListener(
                binding,
                this,
                handler,
                0
            )

        // The binding's first pass (it writes the label, empty until an error, into titleView)
        // runs now, so it does not clear the title set below when the next frame comes.
        binding.executePendingBindings()
        binding.titleView.setText(title)
        binding.subtitleView.setText(message)
        with(binding.inputField) {
            hint = this@ConfirmDialogBuilder.hint
            binding.setInputText(inputText)
        }
        // The view named negativeButton shows positiveText and gets clickListener; positiveButton
        // shows negativeText.
        binding.negativeButton.setText(positiveText)
        binding.positiveButton.setText(negativeText)

        binding.container.setOnClickListener(ViewClickListener(binding, 13))
        binding.inputField.addTextChangedListener(TextChangeListener(binding, 1))
        // Posted before dialog.show() and run 300 ms later, so it acts on the dialog once it is
        // shown.
        binding.inputField.postDelayed(
            TaskRunnable(binding.inputField, 26),
            300
        )
        binding.negativeButton.setOnClickListener(clickListener)
        binding.positiveButton.setOnClickListener(
            ViewClickListener(dialog, 12)
        )

        dialog.show()
    }

}
