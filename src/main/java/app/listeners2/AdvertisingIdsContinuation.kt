package app.listeners2

import android.content.DialogInterface
import com.valnotix.livedewarp.activity.EditOcrTextDialogFragment

/**
 * Dialog buttons of the OCR text editor (EditOcrTextClickListener). Kind 1: "revert" confirmed:
 * the editor goes back to the page's text as it was when the editor opened.
 */
class AdvertisingIdsContinuation(val fragment: EditOcrTextDialogFragment, val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            1 -> {
                fragment.binding.textInput.setText(fragment.originalContent)
                fragment.binding.textInput.setSelection(0)
            }
        }
    }
}
