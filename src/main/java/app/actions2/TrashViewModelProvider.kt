/*
 * Returns a dialog view model for code 0 or 1, otherwise the PageState parcelled under KEY_TRASH
 * in the dialog's arguments.
 */
package app.actions2

import app.camera.CommonUtils
import com.valnotix.livedewarp.fragment.ImageTextTrashListDialog
import trash.PageState

class TrashViewModelProvider(private val dialog: ImageTextTrashListDialog, private val code: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (code) {
            0 -> dialog.trashListViewModel
            1 -> dialog.pageModeViewModel
            else -> {
                val arguments = dialog.arguments
                // Without arguments the result is null rather than an error.
                if (arguments != null) {
                    CommonUtils.getParcelableCompat(arguments, "KEY_TRASH", PageState::class.java) as PageState?
                } else {
                    null
                }
            }
        }
    }
}
