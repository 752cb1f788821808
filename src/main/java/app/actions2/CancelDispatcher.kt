/*
 * Handles a dialog being cancelled with one of three routines chosen by actionIndex, casting the
 * untyped target to the type that routine expects.
 */
package app.actions2

import android.content.DialogInterface
import android.os.Bundle
import com.valnotix.livedewarp.fragment.PinInputDialog
import com.valnotix.elvedex.sharelink.ShareLinkCreateActivity

class CancelDispatcher(
    private val target: Any?,
    private val actionIndex: Int,
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        // Any index other than 0 or 1 takes the share-link branch, so a target of the wrong type
        // makes one of the casts throw ClassCastException.
        when (actionIndex) {
            0 -> {
                val onCancel = target as Function0<*>
                onCancel()
            }

            1 -> {
                val dialog = target as PinInputDialog
                val parentFragmentManager = dialog.parentFragmentManager
                val requestKey = dialog.requestKey
                // Report the cancelled PIN entry as a failed attempt
                val bundle = Bundle()
                bundle.putBoolean("KEY_PIN_SUCCESS", false)
                parentFragmentManager.h0(bundle, requestKey)
            }

            else -> {
                val linkCreator = (target as ShareLinkCreateActivity).linkCreator
                // The flag is cleared while holding linkCreator.lock, so the write cannot
                // interleave with any block synchronized on that same object.
                synchronized(linkCreator.lock) {
                    linkCreator.converting = false
                }
            }
        }
    }
}
