package listeners

import android.content.DialogInterface

/** A dialog button that only closes the dialog ([kind] names its use). */
class DialogDismissListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
