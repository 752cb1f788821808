/*
 * Dialog button listener for the OCR text editor that ignores which button was pressed; mode 0
 * saves the edit, and any other mode puts the original text back into the input and logs a
 * "revert" action under "text_edit".
 */
package app.listeners2

import android.content.DialogInterface
import com.valnotix.livedewarp.fragment.AnalyticsBundle as BottomActionBarUtils
import com.valnotix.livedewarp.activity.EditOcrTextDialogFragment
import com.valnotix.livedewarp.system.Analytics2

class EditOcrDialogClickListener(
    private val fragment: EditOcrTextDialogFragment,
    private val mode: Int
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                fragment.saveEdit()
            }

            else -> {
                val textView = fragment.binding.textInput
                val original = fragment.originalContent
                textView.setText(original)
                Analytics2.logEvent(
                    BottomActionBarUtils.toBundle(
                        Pair("action", "revert")
                    ), "text_edit"
                )
            }
        }
    }
}
