package pagelist

import android.content.DialogInterface

/** The "run OCR first?" dialog was cancelled: the caller's skip action runs (kind 0). */
class OcrDialogCancelListener(val skipAction: () -> Unit, val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        skipAction()
    }
}
